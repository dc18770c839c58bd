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

        public void setWx_account(String wx_account) {
            this.wx_account = wx_account;
        }

        public String getAli_account() {
            return ali_account;
        }

        public void setAli_account(String ali_account) {
            this.ali_account = ali_account;
        }

        public String getBank_account() {
            return bank_account;
        }

        public void setBank_account(String bank_account) {
            this.bank_account = bank_account;
        }
    }
}
