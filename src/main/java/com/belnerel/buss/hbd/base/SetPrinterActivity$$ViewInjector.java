/*
 * Binds the views of SetPrinterActivity's layout to the activity's fields and sends clicks on five
 * of them to one handler. inject finds each view by id in the source through the Finder, casts it
 * to the field's type and stores it on the target. reset clears the same ten fields. Until inject
 * has run, the target's view fields are null.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.widget.CommonHorizontalItem;

public class SetPrinterActivity$$ViewInjector<T extends SetPrinterActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, using the quoted description, when an id is missing from the source's
   * layout, so all ten ids must exist in that layout. The description strings only name the field
   * and method for that failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_no_visiable, "field 'et_no_visiable'");
    target.et_no_visiable = finder.castView(view, R.id.et_no_visiable, "field 'et_no_visiable'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // starts onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    // Each of the five listeners passes the clicked view to the same onViewClicked, which tells
    // them apart by the view's id.
    view = finder.findRequiredView(source, R.id.btn_waiter_set, "field 'btnWaiterSet' and method 'onViewClicked'");
    target.btnWaiterSet = finder.castView(view, R.id.btn_waiter_set, "field 'btnWaiterSet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.chi_printer_type, "field 'chi_printer_type' and method 'onViewClicked'");
    target.chi_printer_type = finder.castView(view, R.id.chi_printer_type, "field 'chi_printer_type'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.chi_bill_type, "field 'chi_bill_type' and method 'onViewClicked'");
    target.chi_bill_type = finder.castView(view, R.id.chi_bill_type, "field 'chi_bill_type'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    // The last four views are only bound to fields, with no click listener.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_print_set_guide, "field 'printSetGuide'");
    target.printSetGuide = finder.castView(view, R.id.iv_print_set_guide, "field 'printSetGuide'");
    view = finder.findRequiredView(source, R.id.chi_printer_name, "field 'chiPrinterName'");
    target.chiPrinterName = finder.castView(view, R.id.chi_printer_name, "field 'chiPrinterName'");
    view = finder.findRequiredView(source, R.id.chi_printer_ip, "field 'chiPrinterIp'");
    target.chiPrinterIp = finder.castView(view, R.id.chi_printer_ip, "field 'chiPrinterIp'");
  }

  /**
   * Nulls exactly the ten fields inject assigned, so the target stops holding these views. The
   * click listeners set in inject are not removed from the views.
   */
  @Override public void reset(T target) {
    target.et_no_visiable = null;
    target.btnNextStep = null;
    target.btnWaiterSet = null;
    target.btnNext = null;
    target.chi_printer_type = null;
    target.chi_bill_type = null;
    target.tvTitle = null;
    target.printSetGuide = null;
    target.chiPrinterName = null;
    target.chiPrinterIp = null;
  }
}
