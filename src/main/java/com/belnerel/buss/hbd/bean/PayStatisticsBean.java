/*
 * Holds one read-only statistics row of payment method id, name, count and money, all as strings;
 * count and money need parsing before rows can be summed.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 支付方式统计的一行
 */
public class PayStatisticsBean implements Serializable {
    private String pay_method_id;
    private String name;
    private String count;
    private String money;

    public String getPay_method_id() {
        return pay_method_id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getMoney() {
        return money;
    }
}
