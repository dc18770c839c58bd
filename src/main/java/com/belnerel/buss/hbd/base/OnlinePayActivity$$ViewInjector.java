/*
 * Binds the online pay screen's views into the activity's fields and clears them again. inject
 * looks up each view by resource id under source with findRequiredView, casts it to the field's
 * type with castView and stores it on the target. For the seven clickable items it also attaches a
 * click listener that forwards to target.onViewClicked. reset nulls the same 24 fields. inject has
 * to run before the activity reads any of them, and after reset every one of them is null again.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerel.buss.hbd.R;

/**
 * Fields are assigned through T, so the same binder serves OnlinePayActivity and any subclass of
 * it.
 */
public class OnlinePayActivity$$ViewInjector<T extends com.belnerel.buss.hbd.base.OnlinePayActivity> implements ButterKnife.Injector<T> {
  /**
   * The finder decides how views are found under source. Each description string names only the
   * field, and for clickable items also the method, for the error ButterKnife reports when a
   * required id is missing from the inflated layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a listener must be attached before the variable is
    // pointed at the next view.
    View view;
    view = finder.findRequiredView(source, R.id.layout_ToggleButton, "field 'layout_ToggleButton'");
    target.layout_ToggleButton = finder.castView(view, R.id.layout_ToggleButton, "field 'layout_ToggleButton'");
    view = finder.findRequiredView(source, R.id.check_state_hint, "field 'check_state_hint'");
    target.check_state_hint = finder.castView(view, R.id.check_state_hint, "field 'check_state_hint'");
    view = finder.findRequiredView(source, R.id.hint_message, "field 'hint_message'");
    target.hint_message = finder.castView(view, R.id.hint_message, "field 'hint_message'");
    view = finder.findRequiredView(source, R.id.check_pass, "field 'check_pass'");
    target.check_pass = finder.castView(view, R.id.check_pass, "field 'check_pass'");
    view = finder.findRequiredView(source, R.id.dredge_tbtn, "field 'dredge_tbtn'");
    target.dredge_tbtn = finder.castView(view, R.id.dredge_tbtn, "field 'dredge_tbtn'");
    view = finder.findRequiredView(source, R.id.pay_scrollView, "field 'pay_scrollView'");
    target.pay_scrollView = finder.castView(view, R.id.pay_scrollView, "field 'pay_scrollView'");
    view = finder.findRequiredView(source, R.id.account_type, "field 'account_type'");
    target.account_type = finder.castView(view, R.id.account_type, "field 'account_type'");
    view = finder.findRequiredView(source, R.id.rgbtn, "field 'rgbtn'");
    target.rgbtn = finder.castView(view, R.id.rgbtn, "field 'rgbtn'");
    view = finder.findRequiredView(source, R.id.rbtn_company, "field 'rbtn_company'");
    target.rbtn_company = finder.castView(view, R.id.rbtn_company, "field 'rbtn_company'");
    view = finder.findRequiredView(source, R.id.rbtn_person, "field 'rbtn_person'");
    target.rbtn_person = finder.castView(view, R.id.rbtn_person, "field 'rbtn_person'");
    view = finder.findRequiredView(source, R.id.business_license, "field 'business_license' and method 'onViewClicked'");
    target.business_license = finder.castView(view, R.id.business_license, "field 'business_license'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed on so that onViewClicked can switch on its id. The target
          // is final so that this anonymous listener can capture it.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.Corporate_Identity_Card, "field 'Corporate_Identity_Card' and method 'onViewClicked'");
    target.Corporate_Identity_Card = finder.castView(view, R.id.Corporate_Identity_Card, "field 'Corporate_Identity_Card'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bank_card, "field 'bank_card' and method 'onViewClicked'");
    target.bank_card = finder.castView(view, R.id.bank_card, "field 'bank_card'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bank_card_pic, "field 'bank_card_pic' and method 'onViewClicked'");
    target.bank_card_pic = finder.castView(view, R.id.bank_card_pic, "field 'bank_card_pic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_logo_picture, "field 'shop_logo_picture' and method 'onViewClicked'");
    target.shop_logo_picture = finder.castView(view, R.id.shop_logo_picture, "field 'shop_logo_picture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_picture, "field 'shop_picture' and method 'onViewClicked'");
    target.shop_picture = finder.castView(view, R.id.shop_picture, "field 'shop_picture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.online_address, "field 'online_address'");
    target.online_address = finder.castView(view, R.id.online_address, "field 'online_address'");
    view = finder.findRequiredView(source, R.id.online_phone, "field 'online_phone'");
    target.online_phone = finder.castView(view, R.id.online_phone, "field 'online_phone'");
    view = finder.findRequiredView(source, R.id.online_mail, "field 'online_mail'");
    target.online_mail = finder.castView(view, R.id.online_mail, "field 'online_mail'");
    view = finder.findRequiredView(source, R.id.online_bank, "field 'online_bank'");
    target.online_bank = finder.castView(view, R.id.online_bank, "field 'online_bank'");
    view = finder.findRequiredView(source, R.id.online_account_failure, "field 'online_account_failure'");
    target.online_account_failure = finder.castView(view, R.id.online_account_failure, "field 'online_account_failure'");
    // Here the resource id and the field name differ in spelling, as header_ll and headerLl do
    // below, so renaming one of them does not rename the other.
    view = finder.findRequiredView(source, R.id.btn_waiter_set, "field 'btn_WaiterSet' and method 'onViewClicked'");
    target.btn_WaiterSet = finder.castView(view, R.id.btn_waiter_set, "field 'btn_WaiterSet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_btn_waiter_set, "field 'layout_btn_waiter_set'");
    target.layout_btn_waiter_set = finder.castView(view, R.id.layout_btn_waiter_set, "field 'layout_btn_waiter_set'");
    view = finder.findRequiredView(source, R.id.header_ll, "field 'headerLl'");
    target.headerLl = finder.castView(view, R.id.header_ll, "field 'headerLl'");
  }

  /**
   * Every field set in inject is set back to null here; after this call, any use of those fields
   * throws a NullPointerException.
   */
  @Override public void reset(T target) {
    target.layout_ToggleButton = null;
    target.check_state_hint = null;
    target.hint_message = null;
    target.check_pass = null;
    target.dredge_tbtn = null;
    target.pay_scrollView = null;
    target.account_type = null;
    target.rgbtn = null;
    target.rbtn_company = null;
    target.rbtn_person = null;
    target.business_license = null;
    target.Corporate_Identity_Card = null;
    target.bank_card = null;
    target.bank_card_pic = null;
    target.shop_logo_picture = null;
    target.shop_picture = null;
    target.online_address = null;
    target.online_phone = null;
    target.online_mail = null;
    target.online_bank = null;
    target.online_account_failure = null;
    target.btn_WaiterSet = null;
    target.layout_btn_waiter_set = null;
    target.headerLl = null;
  }
}
