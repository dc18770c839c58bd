/*
 * Holds a mutable shop entry: name and the click flag both have setters, and click starts false on
 * a new instance until a caller sets it.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 店铺（选择店铺列表）
 */
public class Shop implements Serializable {
    private String name;
    /** 是否选中 */
    private boolean click;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
