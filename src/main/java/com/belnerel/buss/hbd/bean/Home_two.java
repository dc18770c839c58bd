/*
 * Holds daily and monthly order and turnover figures, customer flow, table use rate and branch
 * count. All are strings with plain getters and setters.
 */
package com.belnerel.buss.hbd.bean;

public class Home_two {
	private String dayNum;//日订单
	private String dayAmount;//日营业额
	private String people_number;//顾客流量
	/**
	 * The monthly figures live in the total fields; no field here is named for the month.
	 */
	private String totalNum;//月订单
	private String totalAmount;//月营业额
	/**
	 * This field is public as well as having accessors, so code can read or write it directly; the
	 * other fields are reached only through methods.
	 */
	public String table_use_rate;//桌台使用率
	private String chain_store_num;//分店数
	
	
	
	public String getTable_use_rate() {
		return table_use_rate;
	}
	public void setTable_use_rate(String table_use_rate) {
		this.table_use_rate = table_use_rate;
	}
	public String getDayNum() {
		return dayNum;
	}
	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}
	public String getDayAmount() {
		return dayAmount;
	}
	public void setDayAmount(String dayAmount) {
		this.dayAmount = dayAmount;
	}
	public String getPeople_number() {
		return people_number;
	}
	public void setPeople_number(String people_number) {
		this.people_number = people_number;
	}
	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getChain_store_num() {
		return chain_store_num;
	}
	public void setChain_store_num(String chain_store_num) {
		this.chain_store_num = chain_store_num;
	}
	
	
	
}
