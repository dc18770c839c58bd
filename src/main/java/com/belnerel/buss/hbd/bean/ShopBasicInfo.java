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
    private String pay_state;
    private String pay_state_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPay_state() {
        return pay_state;
    }

    public void setPay_state(String pay_state) {
        this.pay_state = pay_state;
    }

    public String getPay_state_name() {
        return pay_state_name;
    }

    public void setPay_state_name(String pay_state_name) {
        this.pay_state_name = pay_state_name;
    }
}
