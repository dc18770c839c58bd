/*
 * Binds the view fields of OrderLiteDetailActivity to views in its layout. inject looks up each
 * view by resource id, casts it to the field's type and assigns it to the target, and reset sets
 * the same fields back to null. Each field is bound by its own findRequiredView and castView pair,
 * and the string passed with each call names the field in the error that ButterKnife raises when a
 * view is missing or has the wrong type.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.widget.ListViewEx;

public class OrderLiteDetailActivity$$ViewInjector<T extends OrderLiteDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Every binding is required, so a layout without one of these ids makes injection fail instead
   * of leaving the field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tv_order_id'");
    target.tv_order_id = (TextView) finder.castView(view, R.id.tv_order_id, "field 'tv_order_id'");
    view = finder.findRequiredView(source, R.id.layout_order_state, "field 'layout_order_state'");
    target.layout_order_state = (LinearLayout) finder.castView(view, R.id.layout_order_state, "field 'layout_order_state'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tv_order_state'");
    target.tv_order_state = (TextView) finder.castView(view, R.id.tv_order_state, "field 'tv_order_state'");
    view = finder.findRequiredView(source, R.id.tv_table_number, "field 'tv_table_number'");
    target.tv_table_number = (TextView) finder.castView(view, R.id.tv_table_number, "field 'tv_table_number'");
    view = finder.findRequiredView(source, R.id.tv_order_create_time, "field 'tv_order_create_time'");
    target.tv_order_create_time = (TextView) finder.castView(view, R.id.tv_order_create_time, "field 'tv_order_create_time'");
    view = finder.findRequiredView(source, R.id.tv_order_item_amount, "field 'tv_order_item_amount'");
    target.tv_order_item_amount = (TextView) finder.castView(view, R.id.tv_order_item_amount, "field 'tv_order_item_amount'");
    view = finder.findRequiredView(source, R.id.layout_order_amount_payable, "field 'layout_order_amount_payable'");
    target.layout_order_amount_payable = (LinearLayout) finder.castView(view, R.id.layout_order_amount_payable, "field 'layout_order_amount_payable'");
    view = finder.findRequiredView(source, R.id.layout_table_number, "field 'layout_table_number'");
    target.layout_table_number = (LinearLayout) finder.castView(view, R.id.layout_table_number, "field 'layout_table_number'");
    view = finder.findRequiredView(source, R.id.tv_order_amount_payable, "field 'tv_order_amount_payable'");
    target.tv_order_amount_payable = (TextView) finder.castView(view, R.id.tv_order_amount_payable, "field 'tv_order_amount_payable'");
    view = finder.findRequiredView(source, R.id.order_food_listView, "field 'order_food_listView'");
    target.order_food_listView = (ListViewEx) finder.castView(view, R.id.order_food_listView, "field 'order_food_listView'");
    view = finder.findRequiredView(source, R.id.order_waiter_listView, "field 'order_waiter_listView'");
    target.order_waiter_listView = (ListViewEx) finder.castView(view, R.id.order_waiter_listView, "field 'order_waiter_listView'");
    view = finder.findRequiredView(source, R.id.order_detail_state_close, "field 'order_detail_state_close'");
    target.order_detail_state_close = (ImageView) finder.castView(view, R.id.order_detail_state_close, "field 'order_detail_state_close'");
    // The field product_food_mark is bound to the id product_mark, so the field name and the id
    // differ here.
    view = finder.findRequiredView(source, R.id.product_mark, "field 'product_food_mark'");
    target.product_food_mark = (TextView) finder.castView(view, R.id.product_mark, "field 'product_food_mark'");
  }

  /**
   * Nulls the same fields that inject sets, so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.tv_order_id = null;
    target.layout_order_state = null;
    target.tv_order_state = null;
    target.tv_table_number = null;
    target.tv_order_create_time = null;
    target.tv_order_item_amount = null;
    target.layout_order_amount_payable = null;
    target.layout_table_number = null;
    target.tv_order_amount_payable = null;
    target.order_food_listView = null;
    target.order_waiter_listView = null;
    target.order_detail_state_close = null;
    target.product_food_mark = null;
  }
}
