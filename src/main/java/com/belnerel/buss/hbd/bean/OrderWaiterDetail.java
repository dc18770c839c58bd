/*
 * Holds one order's details as a mutable bean of private fields, each with a getter and setter,
 * plus a toString that joins the fields into one line. No method reads or changes any other field,
 * so there is no call order to keep and no value check, and every setter accepts null. It
 * implements Serializable without declaring a serialVersionUID, so Java derives one from the class
 * shape, and adding, removing or retyping a field changes it.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderWaiterDetail implements Serializable {

	/**
	 * Amounts, prices, times and identifiers are all kept as String. Any sum or comparison needs
	 * the caller to parse them first, and each stays null until its setter runs.
	 */
	private String shop_id, order_id, waiter_id, waiter_name, table_name,
			table_id, item_amount, pay_method, create_time, message,
			amount_payable,discount,before_table,payment_order;
	/**
	 * Kept as a String rather than a number, so nothing here checks that the count is numeric or
	 * non-negative.
	 */
	private String book_people_number;
	/**
	 * Like the other list fields, this is stored and returned as the same reference with no copy.
	 * A change a caller makes to the list after set or get shows up in this object, and the field
	 * is null until set.
	 */
	private List<String> activity_ids;
	private List<WaiterBean> waiter_log_list;
	/**
	 * Each entry is a map from string keys to string values. No keys are fixed or checked here, so
	 * readers must handle any key being absent.
	 */
	private List<Map<String,String>> tag_message;
	/**
	 * Both are primitive ints, so they read 0 when never set rather than null.
	 */
	private int state, table_type;
	private String vouchers;
	private String neglect_price,neglect_remark;
	private String float_payable;
	private String float_payable_remark;
	/**
	 * These four are Strings like the other amounts, so an absent value reads null, not zero.
	 */
	private String pay_method_price,full_minus_price,discount_price,pay_method_name;
	private List<PayMethodInfo> pay_method_info;
	
	public List<PayMethodInfo> getPay_method_info() {
		return pay_method_info;
	}



	public List<WaiterBean> getWaiter_log_list() {
		return waiter_log_list;
	}

	public void setWaiter_log_list(List<WaiterBean> waiter_log_list) {
		this.waiter_log_list = waiter_log_list;
	}

	public void setPay_method_info(List<PayMethodInfo> pay_method_info) {
		this.pay_method_info = pay_method_info;
	}

	public List<String> getActivity_ids() {
		return activity_ids;
	}

	public void setActivity_ids(List<String> activity_ids) {
		this.activity_ids = activity_ids;
	}

	public String getNeglect_price() {
		return neglect_price;
	}

	public void setNeglect_price(String neglect_price) {
		this.neglect_price = neglect_price;
	}

	public String getNeglect_remark() {
		return neglect_remark;
	}

	public void setNeglect_remark(String neglect_remark) {
		this.neglect_remark = neglect_remark;
	}

	public String getPay_method_name() {
		return pay_method_name;
	}

	public void setPay_method_name(String pay_method_name) {
		this.pay_method_name = pay_method_name;
	}

	public String getPay_method_price() {
		return pay_method_price;
	}

	public void setPay_method_price(String pay_method_price) {
		this.pay_method_price = pay_method_price;
	}

	public String getFull_minus_price() {
		return full_minus_price;
	}

	public void setFull_minus_price(String full_minus_price) {
		this.full_minus_price = full_minus_price;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public String getBook_people_number() {
		return book_people_number;
	}
	public void setBook_people_number(String book_people_number) {
		this.book_people_number = book_people_number;
	}

	public List<Map<String, String>> getTag_message() {
		return tag_message;
	}

	public void setTag_message(List<Map<String, String>> tag_message) {
		this.tag_message = tag_message;
	}

	public String getPayment_order() {
		return payment_order;
	}

	public void setPayment_order(String payment_order) {
		this.payment_order = payment_order;
	}

	public String getFloat_payable() {
		return float_payable;
	}

	public void setFloat_payable(String float_payable) {
		this.float_payable = float_payable;
	}

	public String getFloat_payable_remark() {
		return float_payable_remark;
	}

	public void setFloat_payable_remark(String float_payable_remark) {
		this.float_payable_remark = float_payable_remark;
	}

	public String getBefore_table() {
		return before_table;
	}

	public void setBefore_table(String before_table) {
		this.before_table = before_table;
	}

	/**
	 * Declared among the methods rather than with the other fields. As a primitive it starts at 0,
	 * and its setter accepts any int, including a negative one.
	 */
	private int printer_times;
	
	public int getPrinter_times() {
		return printer_times;
	}

	public void setPrinter_times(int printer_times) {
		this.printer_times = printer_times;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getVouchers() {
		return vouchers;
	}

	public void setVouchers(String vouchers) {
		this.vouchers = vouchers;
	}

	public int getTable_type() {
		return table_type;
	}

	public void setTable_type(int table_type) {
		this.table_type = table_type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAmount_payable() {
		return amount_payable;
	}

	public void setAmount_payable(String amount_payable) {
		this.amount_payable = amount_payable;
	}

	/**
	 * Starts at -1 instead of the int default 0, so getPay_state returns -1 until setPay_state
	 * runs. A caller testing for 0 will not match a fresh object.
	 */
	private int pay_state = -1;

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getWaiter_id() {
		return waiter_id;
	}

	public void setWaiter_id(String waiter_id) {
		this.waiter_id = waiter_id;
	}

	public String getWaiter_name() {
		return waiter_name;
	}

	public void setWaiter_name(String waiter_name) {
		this.waiter_name = waiter_name;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getTable_id() {
		return table_id;
	}

	public void setTable_id(String table_id) {
		this.table_id = table_id;
	}

	public String getItem_amount() {
		return item_amount;
	}

	public void setItem_amount(String item_amount) {
		this.item_amount = item_amount;
	}

	public String getPay_method() {
		return pay_method;
	}

	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}

	public int getPay_state() {
		return pay_state;
	}

	/**
	 * Stores any int as given, with no range check, so -1 can also be set back explicitly.
	 */
	public void setPay_state(int pay_state) {
		this.pay_state = pay_state;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getState() {
		return state;
	}

	/**
	 * Unlike pay_state, this has no explicit initializer, so an unset state reads 0.
	 */
	public void setState(int state) {
		this.state = state;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so a null field prints as null. List and map
		// fields print through their elements' own toString, and the field order here differs from
		// the declaration order.
		return "OrderWaiterDetail [shop_id=" + shop_id + ", order_id="
				+ order_id + ", waiter_id=" + waiter_id + ", waiter_name="
				+ waiter_name + ", table_name=" + table_name + ", table_id="
				+ table_id + ", item_amount=" + item_amount + ", pay_method="
				+ pay_method + ", pay_state=" + pay_state + ", create_time="
				+ create_time + ", state=" + state + ", message=" + message
				+ ", amount_payable=" + amount_payable + ", tag_message="
				+ tag_message + ", table_type=" + table_type + ", discount="
				+ discount + ", vouchers=" + vouchers + ", printer_times="
				+ printer_times + ", before_table=" + before_table
				+ ", float_payable=" + float_payable + ", float_payable_remark="
				+ float_payable_remark + ", payment_order=" + payment_order
				+ ", book_people_number=" + book_people_number
					+ ", pay_method_price=" + pay_method_price
				+ ", pay_method_info=" + pay_method_info
				+ ", pay_method_name="
				+ pay_method_name + ", activity_ids=" + activity_ids
				+ ", full_minus_price=" + full_minus_price + ", discount_price="
				+ discount_price + ", neglect_price=" + neglect_price
				+ ", neglect_remark=" + neglect_remark
				+ "]";
	}

	
}
