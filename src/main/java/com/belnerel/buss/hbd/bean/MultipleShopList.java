/*
 * Combines a total-count object with a list of shops. toString prints both.
 */
package com.belnerel.buss.hbd.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多店铺列表
 */
public class MultipleShopList {
	private TotalCount total_count;
	/**
	 * Starts as an empty list, so getShop_list returns non-null unless setShop_list was given
	 * null.
	 */
	private List<ShopList> shop_list=new ArrayList<ShopList>();
	public TotalCount getTotal_count() {
		return total_count;
	}
	public void setTotal_count(TotalCount total_count) {
		this.total_count = total_count;
	}
	public List<ShopList> getShop_list() {
		return shop_list;
	}
	public void setShop_list(List<ShopList> shop_list) {
		this.shop_list = shop_list;
	}
	@Override
	public String toString() {
		return "MultipleShopList [total_count=" + total_count + ", shop_list="
				+ shop_list + "]";
	}
	
	
	
}
