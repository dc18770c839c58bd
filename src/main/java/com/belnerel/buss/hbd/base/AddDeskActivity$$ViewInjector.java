/*
 * Binds AddDeskActivity's layout views to its fields and sends their clicks to one handler,
 * following the ButterKnife injector contract. inject finds each required view in the source by id
 * and casts it to the field's type. For the two buttons and the printer row, it also installs a
 * debouncing listener that calls onViewClicked with the clicked view. reset nulls the same six
 * fields, so the target no longer holds view references after teardown.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.widget.CommonHorizontalItem;

public class AddDeskActivity$$ViewInjector<T extends AddDeskActivity> implements ButterKnife.Injector<T> {
  @SuppressWarnings("unchecked")
  @Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout lacking
    // any of these six views cannot be injected.
    view = (View) finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
    target.btnNextStep = (Button) finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_desk_name, "field 'etDeskName'");
    target.etDeskName = (EditText) finder.castView(view, R.id.et_desk_name, "field 'etDeskName'");
    view = (View) finder.findRequiredView(source, R.id.chi_choose_mark, "field 'chi_choose_mark' and method 'onViewClicked'");
    target.chi_choose_mark = (CommonHorizontalItem) finder.castView(view, R.id.chi_choose_mark, "field 'chi_choose_mark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_desk_number, "field 'etDeskNumber'");
    target.etDeskNumber = (EditText) finder.castView(view, R.id.et_desk_number, "field 'etDeskNumber'");
    view = (View) finder.findRequiredView(source, R.id.btn_waiter_set, "field 'btnWaiterSet' and method 'onViewClicked'");
    target.btnWaiterSet = (Button) finder.castView(view, R.id.btn_waiter_set, "field 'btnWaiterSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override public void reset(T target) {
    target.btnNextStep = null;
    target.etDeskName = null;
    target.chi_choose_mark = null;
    target.etDeskNumber = null;
    target.btnWaiterSet = null;
    target.tvTitle = null;
  }
}
