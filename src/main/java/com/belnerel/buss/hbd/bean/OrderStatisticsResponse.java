package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 订单统计
 */
public class OrderStatisticsResponse implements Serializable {
    private String totalNum;
    private String totalAmount;
    private String totalAverage;
    private String waiterNum;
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

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalAverage() {
        return totalAverage;
    }

    public void setTotalAverage(String totalAverage) {
        this.totalAverage = totalAverage;
    }

    public String getWaiterNum() {
        return waiterNum;
    }

    public void setWaiterNum(String waiterNum) {
        this.waiterNum = waiterNum;
    }

    public String getWaiterAmount() {
        return waiterAmount;
    }

    public void setWaiterAmount(String waiterAmount) {
        this.waiterAmount = waiterAmount;
    }

    public String getArrivearrNum() {
        return arrivearrNum;
    }

    public void setArrivearrNum(String arrivearrNum) {
        this.arrivearrNum = arrivearrNum;
    }

    public String getArrivearrAmount() {
        return arrivearrAmount;
    }

    public void setArrivearrAmount(String arrivearrAmount) {
        this.arrivearrAmount = arrivearrAmount;
    }

    public String getTakeoutNum() {
        return takeoutNum;
    }

    public void setTakeoutNum(String takeoutNum) {
        this.takeoutNum = takeoutNum;
    }

    public String getTakeoutAmount() {
        return takeoutAmount;
    }

    public void setTakeoutAmount(String takeoutAmount) {
        this.takeoutAmount = takeoutAmount;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    public String getCheckAmount() {
        return checkAmount;
    }

    public void setCheckAmount(String checkAmount) {
        this.checkAmount = checkAmount;
    }
}
