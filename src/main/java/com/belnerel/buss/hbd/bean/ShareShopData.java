/*
 * Holds a share payload of five string fields; only title, content and url have getters, so
 * callers can read just those three.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 分享数据
 */
public class ShareShopData implements Serializable {
    private String title;
    private String content;
    private String url;
    private String image;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
