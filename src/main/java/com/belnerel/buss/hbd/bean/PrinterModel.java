/*
 * Describes a printer. id is the only server field with a setter, and type_id and is_submenu are
 * ints that read 0 when unset. The public hasChecked flag starts false and is toggled directly.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 打印机
 */
public class PrinterModel implements Serializable {
    private String id;
    private String name;
    private String ip;
    private int type_id;
    private int is_submenu;
    /** 是否选中（仅界面使用） */
    public boolean hasChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public int getType_id() {
        return type_id;
    }

    public int getIs_submenu() {
        return is_submenu;
    }
}
