package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 可购买的服务
 */
public class PurchaseServicesBean implements Serializable {
    public static class DataBean implements Serializable {
        private String product_id;
        private String name;
        private String total_price;
        private String product_info;
        private String product_extra_info;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getProduct_info() {
            return product_info;
        }

        public void setProduct_info(String product_info) {
            this.product_info = product_info;
        }

        public String getProduct_extra_info() {
            return product_extra_info;
        }

        public void setProduct_extra_info(String product_extra_info) {
            this.product_extra_info = product_extra_info;
        }
    }
}
