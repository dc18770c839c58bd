/*
 * Holds an envelope of an int code, a message and a nested DataBean whose only value is shop_id,
 * read as a string.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 提现 / 账户变动结果（完整响应）
 */
public class PurchaseRechargeBean implements Serializable {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        private String shop_id;

        public String getShop_id() {
            return shop_id;
        }
    }
}
