/*
 * Holds a page of orders plus an order_number string; both are read-only through getters, and
 * there are no setters.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单分页列表
 */
public class OrderListResponse implements Serializable {
    private List<OrderResponse> list;
    private String order_number;

    public List<OrderResponse> getList() {
        return list;
    }

    public String getOrder_number() {
        return order_number;
    }
}
