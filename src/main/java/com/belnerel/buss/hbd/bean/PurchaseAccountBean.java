/*
 * The outer class has no members of its own; the balance data lives in the nested static DataBean
 * and is read-only through getters.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 账户余额
 */
public class PurchaseAccountBean implements Serializable {
    public static class DataBean implements Serializable {
        private String id;
        private String money;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }
    }
}
