/*
 * Serializable bundle for one order: its header as an OrderResponse, its goods rows as
 * FoodRankInfo, and its waiter log entries as WaiterBean. All three stay null until set.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {
	
	private OrderResponse order_info;
	private List<FoodRankInfo> order_content;
	private List<WaiterBean> waiter_log_list;
	public OrderResponse getOrder_info() {
		return order_info;
	}
	public void setOrder_info(OrderResponse order_info) {
		this.order_info = order_info;
	}
	public List<FoodRankInfo> getOrder_content() {
		return order_content;
	}
	public void setOrder_content(List<FoodRankInfo> order_content) {
		this.order_content = order_content;
	}
	public List<WaiterBean> getWaiter_log_list() {
		return waiter_log_list;
	}
	public void setWaiter_log_list(List<WaiterBean> waiter_log_list) {
		this.waiter_log_list = waiter_log_list;
	}
	/**
	 * Delegates to each part's own toString, so list items print through FoodRankInfo.toString,
	 * and an unset field prints as null.
	 */
	@Override
	public String toString() {
		return "OrderDetail{" +
				"order_info=" + order_info +
				", order_content=" + order_content +
				", waiter_log_list=" + waiter_log_list +
				'}';
	}
}
