/*
 * Describes a table with four string fields; only id and desk have getters, so callers can read
 * just those two.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 桌台
 */
public class DeskModel implements Serializable {
    private String id;
    private String desk;
    private String number;
    private String is_guide;

    public String getId() {
        return id;
    }

    public String getDesk() {
        return desk;
    }
}
