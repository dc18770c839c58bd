/*
 * Binds the three CreateDeskActivity views declared with @InjectView and routes clicks on both
 * buttons to onViewClicked, so a view ID missing from the layout fails here. reset() clears the
 * same three fields.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerel.buss.hbd.R;

public class CreateDeskActivity$$ViewInjector<T extends CreateDeskActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    // DebouncingOnClickListener drops clicks that come too soon after one it has already handled,
    // so a double tap does not add tables twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logo text field is bound without a click listener.
    target.tvLogo = finder.castView((View) finder.findRequiredView(source, R.id.tv_logo, "field 'tvLogo'"), R.id.tv_logo, "field 'tvLogo'");
    view = finder.findRequiredView(source, R.id.btn_waiter_set, "field 'btnWaiterSet' and method 'onViewClicked'");
    target.btnWaiterSet = finder.castView(view, R.id.btn_waiter_set, "field 'btnWaiterSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Drops the view references so the target no longer holds them.
   */
  @Override public void reset(T target) {
    target.btnNextStep = null;
    target.tvLogo = null;
    target.btnWaiterSet = null;
  }
}
