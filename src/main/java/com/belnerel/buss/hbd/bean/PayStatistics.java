/*
 * Groups payment counts and money totals for offline, online and overall use, plus one item list
 * for each of the two channels. It only stores values: the totals are neither computed from nor
 * checked against the channel figures or the lists.
 */
package com.belnerel.buss.hbd.bean;

import java.util.List;

/**
 * Unlike most beans in this package, it does not implement Serializable.
 */
public class PayStatistics {

    /**
     * Counts and money amounts are all Strings, so a caller must parse them before adding them,
     * and each is null until set.
     */
    private String off_line_count;

    private String off_line_money;

    private String on_line_count;

    private String on_line_money;

    private String total_count;

    private String total_money;

    /**
     * Both lists are stored and returned by reference without copying, and each is null until its
     * setter runs.
     */
    private List<PayStatisticsBean> on_line;

    private List<PayStatisticsBean> off_line;


    public String getOff_line_count() {
        return off_line_count;
    }

    public void setOff_line_count(String off_line_count) {
        this.off_line_count = off_line_count;
    }

    public String getOff_line_money() {
        return off_line_money;
    }

    public void setOff_line_money(String off_line_money) {
        this.off_line_money = off_line_money;
    }

    public String getOn_line_count() {
        return on_line_count;
    }

    public void setOn_line_count(String on_line_count) {
        this.on_line_count = on_line_count;
    }

    public String getOn_line_money() {
        return on_line_money;
    }

    public void setOn_line_money(String on_line_money) {
        this.on_line_money = on_line_money;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public List<PayStatisticsBean> getOn_line() {
        return on_line;
    }

    public void setOn_line(List<PayStatisticsBean> on_line) {
        this.on_line = on_line;
    }

    public List<PayStatisticsBean> getOff_line() {
        return off_line;
    }

    public void setOff_line(List<PayStatisticsBean> off_line) {
        this.off_line = off_line;
    }
}
