/*
 * Holds read-only basic shop info in nine fields, seven strings plus latitude and longitude as
 * doubles; an unset coordinate reads as 0.0.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 店铺基本信息
 */
public class ShopBasicInfo implements Serializable {
    private String name;
    private String mobile;
    private String login_name;
    private String address;
    private String logo;
    private double latitude;
    private double longitude;
    /**
     * pay_state and pay_state_name are separate strings, and neither is derived from the other
     * here.
     */
    private String pay_state;
    private String pay_state_name;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getAddress() {
        return address;
    }

    public String getLogo() {
        return logo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPay_state() {
        return pay_state;
    }

    public String getPay_state_name() {
        return pay_state_name;
    }
}
