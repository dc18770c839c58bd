/*
 * Describes a tag whose only setter is for tag_name; the public hasChecked flag starts false.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 标签（菜品分类）；printer_id / printer_name 为逗号分隔。
 */
public class TagModel implements Serializable {
    private String id;
    private String tag_name;
    /**
     * Both fields are single strings, so matching a printer means splitting on the comma; for
     * example, "3,7" gives "3" and "7".
     */
    private String printer_id;
    private String printer_name;
    /** 是否选中（仅界面使用） */
    public boolean hasChecked;

    public String getId() {
        return id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getPrinter_id() {
        return printer_id;
    }

    public String getPrinter_name() {
        return printer_name;
    }
}
