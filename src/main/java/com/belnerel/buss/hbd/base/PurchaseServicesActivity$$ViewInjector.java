/*
 * Binds four views of the purchase screen to the activity's fields and later unbinds them. inject
 * looks up each id in source through the ButterKnife finder and casts the view to the field's
 * type. reset puts the same four fields back to null.
 */
package com.belnerel.buss.hbd.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belnerel.buss.hbd.R;

public class PurchaseServicesActivity$$ViewInjector<T extends PurchaseServicesActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name when the id is not in the layout, so a
    // layout without any of these four views stops injection there.
    target.mRlPurchase = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_purchase, "field 'mRlPurchase'"), R.id.rl_purchase, "field 'mRlPurchase'");
    target.mBtnEnsure = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_ensure, "field 'mBtnEnsure'"), R.id.btn_ensure, "field 'mBtnEnsure'");
    target.mIvOrderList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_order_list, "field 'mIvOrderList'"), R.id.iv_order_list, "field 'mIvOrderList'");
    target.mIvCostDetail = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_cost_detail, "field 'mIvCostDetail'"), R.id.iv_cost_detail, "field 'mIvCostDetail'");
  }

  @Override
  public void reset(T target) {
    // After reset these fields are null, so click or response handling that touches them must not
    // run until inject is called again.
    target.mRlPurchase = null;
    target.mBtnEnsure = null;
    target.mIvOrderList = null;
    target.mIvCostDetail = null;
  }
}
