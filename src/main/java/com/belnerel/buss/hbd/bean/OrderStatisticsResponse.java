/*
 * Holds read-only order statistics: a grand total count, amount and average, plus a count and
 * amount pair for each of four categories. All eleven values are strings with getters only.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 订单统计
 */
public class OrderStatisticsResponse implements Serializable {
    private String totalNum;
    private String totalAmount;
    /**
     * totalAverage arrives as its own value and is not computed here from totalAmount and
     * totalNum.
     */
    private String totalAverage;
    private String waiterNum;
    /**
     * Each category pair, such as waiterNum with waiterAmount, is read separately, and nothing
     * checks that the pairs add up to the totals.
     */
    private String waiterAmount;
    private String arrivearrNum;
    private String arrivearrAmount;
    private String takeoutNum;
    private String takeoutAmount;
    private String checkNum;
    private String checkAmount;

    public String getTotalNum() {
        return totalNum;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalAverage() {
        return totalAverage;
    }

    public String getWaiterNum() {
        return waiterNum;
    }

    public String getWaiterAmount() {
        return waiterAmount;
    }

    public String getArrivearrNum() {
        return arrivearrNum;
    }

    public String getArrivearrAmount() {
        return arrivearrAmount;
    }

    public String getTakeoutNum() {
        return takeoutNum;
    }

    public String getTakeoutAmount() {
        return takeoutAmount;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public String getCheckAmount() {
        return checkAmount;
    }
}
