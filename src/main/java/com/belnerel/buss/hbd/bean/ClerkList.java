/*
 * Serializable holder for one clerk's id, name, mobile number, shop name, permission ids and
 * password, with getters only. Being Serializable, it can travel inside Intent extras between
 * pages.
 */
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

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getPower_id() {
        return power_id;
    }

    public String getPassword() {
        return password;
    }
}
