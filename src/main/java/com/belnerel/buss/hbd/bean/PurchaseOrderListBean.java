/*
 * Holds a full envelope of an int code, a message and a list of read-only order rows; each row
 * carries order_id, time, amount, kind, remark and product names.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务订单列表（完整响应）
 */
public class PurchaseOrderListBean implements Serializable {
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
        private String order_id;
        private String create_time;
        private String order_amount;
        /**
         * kind is a string code, compared as text rather than parsed.
         */
        private String kind;
        private String remark;
        /**
         * Rows list products by name only, through this nested ProductInfoBean, which is a
         * separate class from the detail bean's class of the same name.
         */
        private List<ProductInfoBean> product_info;

        public String getOrder_id() {
            return order_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getKind() {
            return kind;
        }

        public String getRemark() {
            return remark;
        }

        public List<ProductInfoBean> getProduct_info() {
            return product_info;
        }

        public static class ProductInfoBean implements Serializable {
            private String product_name;

            public String getProduct_name() {
                return product_name;
            }
        }
    }
}
