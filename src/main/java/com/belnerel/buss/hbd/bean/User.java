/*
 * Holds the read-only user returned at sign-in: identity, token, shop and branch data. Every field
 * has a getter and none has a setter, so values are set only by reflection or by code in this
 * class. login_time is a long and is_new a boolean, so they read 0 and false when unset.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 登录 / 注册返回的用户。
 * boss_type: "1" 连锁, "2" 分店；shop_type: "6" 商品店。
 */
public class User implements Serializable {
    private String id;
    private String mobile;
    private String phone;
    private String name;
    /**
     * boss_type and shop_type are string codes and must be compared as text, for example
     * "2".equals(getBoss_type()).
     */
    private String boss_type;
    private String chain_store_id;
    private String logo;
    private String login_name;
    private String token;
    private String shop_id;
    private String shop_type;
    private String index_url_new;
    /**
     * shop_list holds ShopList rows, which are also Serializable, so the whole user can be written
     * with Java serialization.
     */
    private List<ShopList> shop_list;
    private long login_time;
    private boolean is_new;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getBoss_type() {
        return boss_type;
    }

    public String getChain_store_id() {
        return chain_store_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getToken() {
        return token;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getIndex_url_new() {
        return index_url_new;
    }

    public List<ShopList> getShop_list() {
        return shop_list;
    }

    public long getLogin_time() {
        return login_time;
    }

    public boolean isIs_new() {
        return is_new;
    }
}
