/*
 * Holds a whole response envelope of an int status code, a message and a list of orders; unlike
 * most beans here, it is not Serializable.
 */
package com.belnerel.buss.hbd.bean;

import java.util.List;

/**
 * 订单列表接口的完整响应（Retrofit 直接解析整个信封）。
 */
public class OrderBean {
    private int code;
    private String message;
    private List<OrderResponse> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderResponse> getData() {
        return data;
    }
}
