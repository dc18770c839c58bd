/*
 * Holds a read-only branch row of seven string fields, including figures such as amount,
 * people_number and total kept as text.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 分店列表的一项（登录时随 User.shop_list 以 Java 序列化保存）。
 * shop_state: "1" 营业, "0" 休息。
 */
public class ShopList implements Serializable {
    private String shop_id;
    private String shop_name;
    /**
     * shop_state is compared as text, for example "1".equals(getShop_state()), which is false for
     * null.
     */
    private String shop_state;
    /**
     * These figures need parsing before any arithmetic.
     */
    private String amount;
    private String people_number;
    private String total;
    private String shop_image;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_state() {
        return shop_state;
    }

    public String getAmount() {
        return amount;
    }

    public String getPeople_number() {
        return people_number;
    }

    public String getTotal() {
        return total;
    }

    public String getShop_image() {
        return shop_image;
    }
}
