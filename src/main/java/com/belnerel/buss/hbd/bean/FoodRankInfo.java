/*
 * Plain holder for one ranked goods row: number, name, price, ranking rule, a rise indicator and
 * payable amount. All six are strings, each with a getter and setter that do no checks.
 */
package com.belnerel.buss.hbd.bean;

public class FoodRankInfo {
	private String item_number;//号码
	private String goods_name;//商品名称
	private String price;//商品价格
	private String sort_key;//排行规则
	private String is_rise;
	private String amount_payable;
	
	
	
	public String getAmount_payable() {
		return amount_payable;
	}
	public void setAmount_payable(String amount_payable) {
		this.amount_payable = amount_payable;
	}
	public String getIs_rise() {
		return is_rise;
	}
	public void setIs_rise(String is_rise) {
		this.is_rise = is_rise;
	}
	public String getItem_number() {
		return item_number;
	}
	public void setItem_number(String item_number) {
		this.item_number = item_number;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSort_key() {
		return sort_key;
	}
	public void setSort_key(String sort_key) {
		this.sort_key = sort_key;
	}
	/**
	 * Prints all six fields, each in single quotes, so a missing price shows as price='null'.
	 */
	@Override
	public String toString() {
		return "FoodRankInfo{" +
				"item_number='" + item_number + '\'' +
				", goods_name='" + goods_name + '\'' +
				", price='" + price + '\'' +
				", sort_key='" + sort_key + '\'' +
				", is_rise='" + is_rise + '\'' +
				", amount_payable='" + amount_payable + '\'' +
				'}';
	}
}
