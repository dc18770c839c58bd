/*
 * Binds the ten views of PayPurchaseServicesActivity's layout to its package-visible fields
 * through ButterKnife's Injector interface. inject looks up each id in the given source and casts
 * it to the type of the matching field, and reset clears those same ten fields so the activity
 * stops holding the views. Both methods cover the same fields in the same order, so adding or
 * removing a binding means changing both.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnerel.buss.hbd.R;

public class PayPurchaseServicesActivity$$ViewInjector<T extends com.belnerel.buss.hbd.base.PayPurchaseServicesActivity>  implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids makes injection fail
   * with the quoted field name in the message instead of leaving that field null; castView then
   * converts the view to the TextView, CheckBox, Button or RelativeLayout type the target field
   * declares.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
    target.mTvDetail = finder.castView(view, R.id.tv_detail, "field 'mTvDetail'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'mTvCost'");
    target.mTvCost = finder.castView(view, R.id.tv_cost, "field 'mTvCost'");
    view = finder.findRequiredView(source, R.id.cb_zfb, "field 'mCbZfb'");
    target.mCbZfb = finder.castView(view, R.id.cb_zfb, "field 'mCbZfb'");
    view = finder.findRequiredView(source, R.id.cb_cash, "field 'mCbCash'");
    target.mCbCash = finder.castView(view, R.id.cb_cash, "field 'mCbCash'");
    view = finder.findRequiredView(source, R.id.cb_wx, "field 'mCbWx'");
    target.mCbWx = finder.castView(view, R.id.cb_wx, "field 'mCbWx'");
    view = finder.findRequiredView(source, R.id.btn_ensure, "field 'mBtnEnsure'");
    target.mBtnEnsure = finder.castView(view, R.id.btn_ensure, "field 'mBtnEnsure'");
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'mRlWx'");
    target.mRlWx = finder.castView(view, R.id.rl_wx, "field 'mRlWx'");
    view = finder.findRequiredView(source, R.id.rl_zfb, "field 'mRlZfb'");
    target.mRlZfb = finder.castView(view, R.id.rl_zfb, "field 'mRlZfb'");
    view = finder.findRequiredView(source, R.id.rl_cash, "field 'mRlCash'");
    target.mRlCash = finder.castView(view, R.id.rl_cash, "field 'mRlCash'");
  }

  /**
   * Nulls every field that inject set, one for one, so each new binding above needs a matching
   * line here.
   */
  @Override public void reset(T target) {
    target.mTvName = null;
    target.mTvDetail = null;
    target.mTvCost = null;
    target.mCbZfb = null;
    target.mCbCash = null;
    target.mCbWx = null;
    target.mBtnEnsure = null;
    target.mRlWx = null;
    target.mRlZfb = null;
    target.mRlCash = null;
  }
}
