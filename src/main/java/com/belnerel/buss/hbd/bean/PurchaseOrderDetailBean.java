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
        private String order_amount;
        private String account_money;
        private String online_money;
        private String cash_money;
        private String kind;
        private String pay_status;
        private String type;
        private String shipping_status;
        private String shipping_num;
        private String shipping_remark;
        private String shipping_time;
        private List<ProductInfoBean> product_info;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getAccount_money() {
            return account_money;
        }

        public void setAccount_money(String account_money) {
            this.account_money = account_money;
        }

        public String getOnline_money() {
            return online_money;
        }

        public void setOnline_money(String online_money) {
            this.online_money = online_money;
        }

        public String getCash_money() {
            return cash_money;
        }

        public void setCash_money(String cash_money) {
            this.cash_money = cash_money;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public void setShipping_status(String shipping_status) {
            this.shipping_status = shipping_status;
        }

        public String getShipping_num() {
            return shipping_num;
        }

        public void setShipping_num(String shipping_num) {
            this.shipping_num = shipping_num;
        }

        public String getShipping_remark() {
            return shipping_remark;
        }

        public void setShipping_remark(String shipping_remark) {
            this.shipping_remark = shipping_remark;
        }

        public String getShipping_time() {
            return shipping_time;
        }

        public void setShipping_time(String shipping_time) {
            this.shipping_time = shipping_time;
        }

        public List<ProductInfoBean> getProduct_info() {
            return product_info;
        }

        public void setProduct_info(List<ProductInfoBean> product_info) {
            this.product_info = product_info;
        }

        public static class ProductInfoBean implements Serializable {
            private String product_name;
            private String product_info;

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getProduct_info() {
                return product_info;
            }

            public void setProduct_info(String product_info) {
                this.product_info = product_info;
            }
        }
    }
}
