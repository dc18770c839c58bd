/*
 * Holds a read-only pair of a payment method name and its price, both as strings.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 支付方式及金额
 */
public class PayMethodInfo implements Serializable {
    private String pm_name;
    private String pm_price;

    public String getPm_name() {
        return pm_name;
    }

    public String getPm_price() {
        return pm_price;
    }
}
