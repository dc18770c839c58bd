/*
 * Holds a full envelope of status code, message and a list of account movement rows; each nested
 * DataBean row is read-only.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 账户明细（完整响应）；from_source 为 "5" 表示提现被拒。
 */
public class PurchaseAccountDetailListBean implements Serializable {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String source_name;
        private String create_time;
        /**
         * money stays as the text received, so callers must parse it before any arithmetic.
         */
        private String money;
        private String msg;
        /**
         * from_source is compared as text, so a check must use the string "5", not the number 5.
         */
        private String from_source;

        public String getSource_name() {
            return source_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }

        public String getMsg() {
            return msg;
        }

        public String getFrom_source() {
            return from_source;
        }
    }
}
