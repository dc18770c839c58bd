/*
 * List adapter for OrderDetail items, built on BaseAbsAdapter with a context; its getView returns
 * null for every position.
 */
package com.belnerel.buss.hbd.modul.orders.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnerel.buss.hbd.bean.OrderDetail;
import com.landatia.library.adapter.BaseAbsAdapter;

public class AllAdapter extends BaseAbsAdapter<OrderDetail> {

	
	public AllAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
