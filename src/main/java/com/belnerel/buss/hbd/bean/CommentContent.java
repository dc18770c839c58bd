/*
 * Holds one review row with its text, phone and creation time, all kept as strings; there are no
 * setters, so outside code can only read these values.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 一条评价；id 是下一页的 lastId 游标。
 */
public class CommentContent implements Serializable {
    private String id;
    private String content;
    private String phone;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreate_time() {
        return create_time;
    }
}
