/*
 * Binds PrinterListActivity's views when inject is called. The next and waiter-set buttons are
 * looked up, cast into their fields and given debounced click listeners that both call
 * onViewClicked. The list field is bound to the tv_logo view. findRequiredView fails if a view is
 * absent, and the quoted text names the field involved. reset nulls all three fields.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerel.buss.hbd.R;

public class PrinterListActivity$$ViewInjector<T extends PrinterListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_waiter_set, "field 'btnWaiterSet' and method 'onViewClicked'");
    target.btnWaiterSet = finder.castView(view, R.id.btn_waiter_set, "field 'btnWaiterSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.tv_logo, "field 'mListView'"), R.id.tv_logo, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.btnNext = null;
    target.btnWaiterSet = null;
    target.mListView = null;
  }
}
