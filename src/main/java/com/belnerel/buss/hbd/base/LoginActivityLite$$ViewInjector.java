/*
 * Binds LoginActivityLite's five annotated view fields to views found by id in source, and sends
 * clicks on the forgot-password, register and login views to target.onViewClicked. Each lookup
 * goes through findRequiredView, so a layout that lacks one of these ids fails during injection
 * instead of leaving a null field. The quoted strings only name the field and method for that
 * error message. reset sets the fields back to null so the activity no longer holds the views.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerel.buss.hbd.R;

public class LoginActivityLite$$ViewInjector<T extends LoginActivityLite> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etPhone, "field 'mPhoneEt'");
        target.mPhoneEt = finder.castView(view, R.id.etPhone, "field 'mPhoneEt'");
        view = finder.findRequiredView(source, R.id.etPassword, "field 'mPasswordEt'");
        target.mPasswordEt = finder.castView(view, R.id.etPassword, "field 'mPasswordEt'");
        // The local view is reused for each lookup, so every listener has to be attached before
        // the next findRequiredView replaces it.
        view = finder.findRequiredView(source, R.id.modifiy_password_btn, "field 'modifiyPasswordBtn' and method 'onViewClicked'");
        target.modifiyPasswordBtn = finder.castView(view, R.id.modifiy_password_btn, "field 'modifiyPasswordBtn'");
        // DebouncingOnClickListener ignores taps that come too soon after the previous one, which
        // limits repeated login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void reset(T target) {
        target.mPhoneEt = null;
        target.mPasswordEt = null;
        target.modifiyPasswordBtn = null;
        target.btnRegister = null;
        target.btnLogin = null;
    }
}
