/*
 * Describes one permission by id and name, plus a selection flag, all in public fields, with a
 * toString for display.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 *
 * 权限信息
 */

public class Power implements Serializable {
    public int power_id;
    public String power_name;

    public boolean is_checked = false;//是否选中

    @Override
    public String toString() {
        return "Power{" +
                "power_id=" + power_id +
                ", power_name='" + power_name + '\'' +
                ", is_checked=" + is_checked +
                '}';
    }
}
