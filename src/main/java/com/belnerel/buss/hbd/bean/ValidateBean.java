/*
 * Pairs a widget string with a content string through getters and setters; no validation takes
 * place here.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 接收包含校验的对象
 * 
 */
public class ValidateBean implements Serializable {
	
    private String widget;
	private String content;

	public String getWidget() {
		return widget;
	}

	public void setWidget(String widget) {
		this.widget = widget;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	
}
