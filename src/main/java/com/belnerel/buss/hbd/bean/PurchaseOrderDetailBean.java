/*
 * Holds a read-only service order detail inside the nested DataBean: identifiers, times, the total
 * and its three payment parts, status codes, shipping data and a list of products. All codes are
 * strings, so comparisons must use string equality. No setters exist.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务订单详情。
 * kind: "0" 服务, "1" 充值；pay_status: "1" 已支付；type: "0" 微信, "1" 支付宝, "2" 现金, "3" 余额, "4" 混合；
 * shipping_status: "0" 未发货, "1" 已发货。
 */
public class PurchaseOrderDetailBean implements Serializable {
    public static class DataBean implements Serializable {
        private String order_id;
        private String create_time;
        private String mobile;
        private String pay_time;
        /**
         * order_amount and the parts account_money, online_money and cash_money are independent
         * strings; nothing here relates them, so the caller must compute any sum.
         */
        private String order_amount;
        private String account_money;
        private String online_money;
        private String cash_money;
        /**
         * type, kind, pay_status and shipping_status must each be compared as strings, for example
         * "1".equals(getPay_status()), which also returns false for null instead of throwing.
         */
        private String kind;
        private String pay_status;
        private String type;
        private String shipping_status;
        /**
         * The shipping fields are plain strings, independent of shipping_status, and nothing here
         * ties them together.
         */
        private String shipping_num;
        private String shipping_remark;
        private String shipping_time;
        /**
         * Each nested ProductInfoBean row has a name and its own product_info string; that inner
         * field shares the outer list's name but holds text.
         */
        private List<ProductInfoBean> product_info;

        public String getOrder_id() {
            return order_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getAccount_money() {
            return account_money;
        }

        public String getOnline_money() {
            return online_money;
        }

        public String getCash_money() {
            return cash_money;
        }

        public String getKind() {
            return kind;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getType() {
            return type;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public String getShipping_num() {
            return shipping_num;
        }

        public String getShipping_remark() {
            return shipping_remark;
        }

        public String getShipping_time() {
            return shipping_time;
        }

        public List<ProductInfoBean> getProduct_info() {
            return product_info;
        }

        public static class ProductInfoBean implements Serializable {
            private String product_name;
            private String product_info;

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_info() {
                return product_info;
            }
        }
    }
}
