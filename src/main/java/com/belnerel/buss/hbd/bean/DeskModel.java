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

    public void setId(String id) {
        this.id = id;
    }

    public String getDesk() {
        return desk;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIs_guide() {
        return is_guide;
    }

    public void setIs_guide(String is_guide) {
        this.is_guide = is_guide;
    }
}
