/*
 * The outer class has no members; the nested DataBean exposes config_info as a single read-only
 * string.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 支付宝支付参数：config_info 为订单字符串
 */
public class PurchaseOnlinePay2Bean implements Serializable {
    public static class DataBean implements Serializable {
        private String config_info;

        public String getConfig_info() {
            return config_info;
        }
    }
}
