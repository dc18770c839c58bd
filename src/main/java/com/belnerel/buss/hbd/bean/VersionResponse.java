/*
 * Holds a read-only version record; version_code is an int for numeric comparison, while the other
 * fields, including the force flag, are strings.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 版本信息；is_force 为 "1" 时强制升级。
 */
public class VersionResponse implements Serializable {
    private int version_code;
    private String version_name;
    private String date;
    private String content;
    private String url;
    /**
     * is_force is compared as text, so only the exact string "1" counts, and null does not.
     */
    private String is_force;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getIs_force() {
        return is_force;
    }
}
