/*
 * Holds a shop's home-screen figures: identity and contact fields, shop type and service settings,
 * branch count, settled and unsettled counts, and count/amount pairs for month, day, takeout,
 * arrival, booking and check. Every value is a String except the service name array, so callers
 * parse the numbers themselves. Each field has a plain getter and setter with no checks.
 */
package com.belnerel.buss.hbd.bean;

public class Home {
	private String id;
	private String name;
	private String mobile;
	private String shop_type;//店铺类型
	/**
	 * Kept as received text; no format is enforced here.
	 */
	private String day_time;
	private String chain_store_num;//分店数
	private String closed_account;//已结账
	private String no_account;//未结账
	public String getChain_store_num() {
		return chain_store_num;
	}
	public void setChain_store_num(String chain_store_num) {
		this.chain_store_num = chain_store_num;
	}
	public String getClosed_account() {
		return closed_account;
	}
	public void setClosed_account(String closed_account) {
		this.closed_account = closed_account;
	}
	public String getNo_account() {
		return no_account;
	}
	public void setNo_account(String no_account) {
		this.no_account = no_account;
	}
	/**
	 * Returns the stored array itself, so changes to its elements show up in this object.
	 */
	public String[] getShop_service_name() {
		return shop_service_name;
	}
	/**
	 * Stores the caller's array without copying, so a later edit by the caller also changes this
	 * object.
	 */
	public void setShop_service_name(String[] shop_service_name) {
		this.shop_service_name = shop_service_name;
	}
	/**
	 * Declared after the accessors that use it, which Java allows.
	 */
	private String[] shop_service_name;//服务项数组
	private String service_type;//是否提供服务项
	/**
	 * Counts and amounts come in pairs per period or channel, such as dayNum with dayAmount. Both
	 * stay as text, so adding two amounts directly joins the strings: "10" + "5" gives "105", not
	 * 15.
	 */
	private String monthNum;
	private String monthAmount;
	private String dayNum;
	private String dayAmount;
	private String takeoutNum;
	private String takeoutAmount;
	private String arrivearrNum;
	private String arrivearrAmount;
	private String bookNum;
	private String bookAmount;
	private String checkNum;
	private String checkAmount;
	
	
	
	public String getService_type() {
		return service_type;
	}
	public void setService_type(String service_type) {
		this.service_type = service_type;
	}
	public String getMonthNum() {
		return monthNum;
	}
	public void setMonthNum(String monthNum) {
		this.monthNum = monthNum;
	}
	public String getMonthAmount() {
		return monthAmount;
	}
	public void setMonthAmount(String monthAmount) {
		this.monthAmount = monthAmount;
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
	public String getTakeoutNum() {
		return takeoutNum;
	}
	public void setTakeoutNum(String takeoutNum) {
		this.takeoutNum = takeoutNum;
	}
	public String getTakeoutAmount() {
		return takeoutAmount;
	}
	public void setTakeoutAmount(String takeoutAmount) {
		this.takeoutAmount = takeoutAmount;
	}
	public String getArrivearrNum() {
		return arrivearrNum;
	}
	public void setArrivearrNum(String arrivearrNum) {
		this.arrivearrNum = arrivearrNum;
	}
	public String getArrivearrAmount() {
		return arrivearrAmount;
	}
	public void setArrivearrAmount(String arrivearrAmount) {
		this.arrivearrAmount = arrivearrAmount;
	}
	public String getBookNum() {
		return bookNum;
	}
	public void setBookNum(String bookNum) {
		this.bookNum = bookNum;
	}
	public String getBookAmount() {
		return bookAmount;
	}
	public void setBookAmount(String bookAmount) {
		this.bookAmount = bookAmount;
	}
	public String getCheckNum() {
		return checkNum;
	}
	public void setCheckNum(String checkNum) {
		this.checkNum = checkNum;
	}
	public String getCheckAmount() {
		return checkAmount;
	}
	public void setCheckAmount(String checkAmount) {
		this.checkAmount = checkAmount;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getShop_type() {
		return shop_type;
	}
	public void setShop_type(String shop_type) {
		this.shop_type = shop_type;
	}
	public String getDay_time() {
		return day_time;
	}
	public void setDay_time(String day_time) {
		this.day_time = day_time;
	}
	
	
	
}
