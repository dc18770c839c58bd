/*
 * The outer class has no members; the nested DataBean holds three read-only account strings,
 * wx_account, ali_account and bank_account, each read through its own getter.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 公司收款账户
 */
public class PurchaseCompanyInfoBean implements Serializable {
    public static class DataBean implements Serializable {
        private String wx_account;
        private String ali_account;
        private String bank_account;

        public String getWx_account() {
            return wx_account;
        }

        public String getAli_account() {
            return ali_account;
        }

        public String getBank_account() {
            return bank_account;
        }
    }
}
