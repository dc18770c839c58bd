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
    private String boss_type;
    private String chain_store_id;
    private String logo;
    private String login_name;
    private String token;
    private String shop_id;
    private String shop_type;
    private String index_url_new;
    private List<ShopList> shop_list;
    private long login_time;
    private boolean is_new;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBoss_type() {
        return boss_type;
    }

    public void setBoss_type(String boss_type) {
        this.boss_type = boss_type;
    }

    public String getChain_store_id() {
        return chain_store_id;
    }

    public void setChain_store_id(String chain_store_id) {
        this.chain_store_id = chain_store_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getIndex_url_new() {
        return index_url_new;
    }

    public void setIndex_url_new(String index_url_new) {
        this.index_url_new = index_url_new;
    }

    public List<ShopList> getShop_list() {
        return shop_list;
    }

    public void setShop_list(List<ShopList> shop_list) {
        this.shop_list = shop_list;
    }

    public long getLogin_time() {
        return login_time;
    }

    public void setLogin_time(long login_time) {
        this.login_time = login_time;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }
}
