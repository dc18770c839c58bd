/*
 * The outer class has no members; each purchasable service is a nested DataBean of five read-only
 * strings, including total_price, which needs parsing before any arithmetic.
 */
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
        /**
         * product_info and product_extra_info are separate strings, and neither is parsed or
         * combined here.
         */
        private String product_info;
        private String product_extra_info;

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getProduct_info() {
            return product_info;
        }

        public String getProduct_extra_info() {
            return product_extra_info;
        }
    }
}
