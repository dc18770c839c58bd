/*
 * Pairs an icon resource id with a display name; both are given to the constructor and held in
 * public fields that stay writable afterwards.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 个人中心列表实体类
 * 
 */
public class PersonalInfoModel implements Serializable {
	
	public int img_id;//图标资源id
	public String name;//名称
	
	public PersonalInfoModel(int img_id, String name) {
		this.img_id = img_id;
		this.name = name;
	}
	
	
}
