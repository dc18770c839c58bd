/*
 * Holds a name and an is_submenu flag with getters and setters. The flag is an int rather than a
 * boolean, so any int value can be stored.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 设置类型
 * 
 * 
 */

public class PrinterBillType implements Serializable {
    private int is_submenu;
    private String name;

    public int getIs_submenu() {
        return is_submenu;
    }

    public void setIs_submenu(int is_submenu) {
        this.is_submenu = is_submenu;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
