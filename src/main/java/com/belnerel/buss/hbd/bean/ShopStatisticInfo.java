/*
 * Carries business statistics: payable totals and order counts split into offline, online, waiter,
 * user and takeout figures, plus a ranking list of goods with their counts. Everything is plain
 * storage filled through setters. Nothing computes total_amount_payable from the parts or checks
 * that the split figures add up. The nested OrderContentRankingBean is the ranking list's element
 * type and is itself Serializable, so an outer object with a filled list can pass through Java
 * serialization.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 营业统计实体类
 *
 */

public class ShopStatisticInfo implements Serializable {
    /**
     * All amounts and counts here are Strings, so a count is not forced to be a whole number. This
     * differs from total_number in the nested bean, which is an int.
     */
    private String total_amount_payable;
    private String offline_amount_payable;
    private String offline_total_number;
    private String online_amount_payable;
    private String online_total_number;
    private String waiter_amount_payable;
    private String waiter_total_number;
    private String user_amount_payable;
    private String user_total_number;
    private String takeout_amount_payable;
    private String takeout_total_number;
    /**
     * The list reference is stored and returned without copying. Its order is whatever the setter
     * was given, since nothing here sorts it.
     */
    private List<OrderContentRankingBean> order_content_ranking;

    public String getTotal_amount_payable() {
        return total_amount_payable;
    }

    public void setTotal_amount_payable(String total_amount_payable) {
        this.total_amount_payable = total_amount_payable;
    }

    public String getOffline_amount_payable() {
        return offline_amount_payable;
    }

    public void setOffline_amount_payable(String offline_amount_payable) {
        this.offline_amount_payable = offline_amount_payable;
    }

    public String getOffline_total_number() {
        return offline_total_number;
    }

    public void setOffline_total_number(String offline_total_number) {
        this.offline_total_number = offline_total_number;
    }

    public String getOnline_amount_payable() {
        return online_amount_payable;
    }

    public void setOnline_amount_payable(String online_amount_payable) {
        this.online_amount_payable = online_amount_payable;
    }

    public String getOnline_total_number() {
        return online_total_number;
    }

    public void setOnline_total_number(String online_total_number) {
        this.online_total_number = online_total_number;
    }

    public String getWaiter_amount_payable() {
        return waiter_amount_payable;
    }

    public void setWaiter_amount_payable(String waiter_amount_payable) {
        this.waiter_amount_payable = waiter_amount_payable;
    }

    public String getWaiter_total_number() {
        return waiter_total_number;
    }

    public void setWaiter_total_number(String waiter_total_number) {
        this.waiter_total_number = waiter_total_number;
    }

    public String getUser_amount_payable() {
        return user_amount_payable;
    }

    public void setUser_amount_payable(String user_amount_payable) {
        this.user_amount_payable = user_amount_payable;
    }

    public String getUser_total_number() {
        return user_total_number;
    }

    public void setUser_total_number(String user_total_number) {
        this.user_total_number = user_total_number;
    }

    public String getTakeout_amount_payable() {
        return takeout_amount_payable;
    }

    public void setTakeout_amount_payable(String takeout_amount_payable) {
        this.takeout_amount_payable = takeout_amount_payable;
    }

    public String getTakeout_total_number() {
        return takeout_total_number;
    }

    public void setTakeout_total_number(String takeout_total_number) {
        this.takeout_total_number = takeout_total_number;
    }

    public List<OrderContentRankingBean> getOrder_content_ranking() {
        return order_content_ranking;
    }

    public void setOrder_content_ranking(List<OrderContentRankingBean> order_content_ranking) {
        this.order_content_ranking = order_content_ranking;
    }

    @Override
    public String toString() {
        // Prints values without quotes, so a null field and the text null look the same. Ranking
        // entries print with Object's default toString, because OrderContentRankingBean does not
        // override it.
        return "ShopStatisticInfo{" +
                "total_amount_payable=" + total_amount_payable +
                ", offline_amount_payable=" + offline_amount_payable +
                ", offline_total_number=" + offline_total_number +
                ", online_amount_payable=" + online_amount_payable +
                ", online_total_number=" + online_total_number +
                ", waiter_amount_payable=" + waiter_amount_payable +
                ", waiter_total_number=" + waiter_total_number +
                ", user_amount_payable=" + user_amount_payable +
                ", user_total_number=" + user_total_number +
                ", takeout_amount_payable=" + takeout_amount_payable +
                ", takeout_total_number=" + takeout_total_number +
                ", order_content_ranking=" + order_content_ranking +
                '}';
    }

    /**
     * Declared static, so it can be created without an outer ShopStatisticInfo instance.
     */
    public static class OrderContentRankingBean implements Serializable {

        private String goods_name;
        /**
         * An int, so it reads 0 when unset and can never be null, unlike the outer class's String
         * counts.
         */
        private int total_number;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getTotal_number() {
            return total_number;
        }

        public void setTotal_number(int total_number) {
            this.total_number = total_number;
        }
    }
}
