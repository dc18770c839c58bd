/*
 * Holds a mutable order record that list rows, detail views and the cache all share. Every field
 * except shop_id, order_type and state has a getter and setter pair; those three can only be
 * written by reflection or by code inside this class. Money values are strings, so sums or
 * comparisons need parsing first. A new instance has is_refund false until it is set.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 订单（列表行、详情的 order_info、以及 greenDAO 缓存中用 fastjson 存储的订单）。
 * id 是分页游标；金额都是字符串。
 */
public class OrderResponse implements Serializable {
    private String id;
    private String order_id;
    private String shop_id;
    /**
     * order_type and state have no accessors here, so state_name is the only status value
     * available to callers.
     */
    private String order_type;
    private String state;
    private String state_name;
    /**
     * table and table_name are separate strings, so setting one does not change the other.
     */
    private String table;
    private String table_name;
    private String phone;
    private String address;
    private String message;
    /**
     * create_time, update_time and trade_time are kept as received text; no parsing or ordering
     * check happens here.
     */
    private String create_time;
    private String update_time;
    private String trade_time;
    private String pay_method_name;
    /**
     * Amounts such as item_amount, amount_payable, discount_price and coupon_price are plain text;
     * for example, "12.50" must be parsed, such as with BigDecimal, before any arithmetic.
     */
    private String item_amount;
    private String amount_payable;
    private String discount_price;
    private String coupon_price;
    /**
     * package_amount and start_price are also text and are never computed from other fields here.
     */
    private String package_amount;
    private String start_price;
    /**
     * refund_cash and refund_all are independent strings, and nothing here ties them to is_refund.
     */
    private String refund_cash;
    private String refund_all;
    /**
     * This is a primitive boolean, so a new instance starts false and the value can never be null.
     */
    private boolean is_refund;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getPay_method_name() {
        return pay_method_name;
    }

    public void setPay_method_name(String pay_method_name) {
        this.pay_method_name = pay_method_name;
    }

    public String getItem_amount() {
        return item_amount;
    }

    public void setItem_amount(String item_amount) {
        this.item_amount = item_amount;
    }

    public String getAmount_payable() {
        return amount_payable;
    }

    public void setAmount_payable(String amount_payable) {
        this.amount_payable = amount_payable;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getPackage_amount() {
        return package_amount;
    }

    public void setPackage_amount(String package_amount) {
        this.package_amount = package_amount;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getRefund_cash() {
        return refund_cash;
    }

    public void setRefund_cash(String refund_cash) {
        this.refund_cash = refund_cash;
    }

    public String getRefund_all() {
        return refund_all;
    }

    public void setRefund_all(String refund_all) {
        this.refund_all = refund_all;
    }

    /**
     * The getter name applies the JavaBean is-prefix for booleans to the field is_refund, which
     * gives isIs_refund.
     */
    public boolean isIs_refund() {
        return is_refund;
    }

    public void setIs_refund(boolean is_refund) {
        this.is_refund = is_refund;
    }
}
