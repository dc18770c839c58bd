/*
 * Holds a read-only printer type, an int type_id paired with a type_name string.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 打印机类型
 */
public class PrinterType implements Serializable {
    private int type_id;
    private String type_name;

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }
}
