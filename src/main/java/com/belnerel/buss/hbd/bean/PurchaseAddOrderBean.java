/*
 * The outer class holds nothing; the created order's order_id is read through the nested DataBean.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 下单结果
 */
public class PurchaseAddOrderBean implements Serializable {
    public static class DataBean implements Serializable {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
