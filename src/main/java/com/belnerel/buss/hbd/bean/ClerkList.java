package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 店员（一个店员，尽管类名是 List）。
 * power_id 是逗号分隔的权限 id，例如 "3,7,20"。
 */
public class ClerkList implements Serializable {
    private String id;
    private String name;
    private String mobile;
    private String shop_name;
    private String power_id;
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPower_id() {
        return power_id;
    }

    public void setPower_id(String power_id) {
        this.power_id = power_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
