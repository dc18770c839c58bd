/*
 * Binds a TagListActivity's title view and two buttons from the given source, and sends clicks on
 * both buttons to the activity's single onViewClicked handler. reset sets the three fields back to
 * null, so the activity needs a fresh inject before it uses them again.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerel.buss.hbd.R;

public class TagListActivity$$ViewInjector<T extends TagListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is not in the source, and castView converts the found
        // view to the field's declared type.
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
        target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
        // The debouncing listener drops taps that arrive before the previous tap has been handled,
        // so one rapid double tap does not start the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The view variable is reused, and each binding attaches its listener before the variable
        // is overwritten.
        view = (View) finder.findRequiredView(source, R.id.tv_create_food, "field 'tvCreateFood' and method 'onViewClicked'");
        target.tvCreateFood = finder.castView(view, R.id.tv_create_food, "field 'tvCreateFood'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.tvTitle = null;
        target.btnNextStep = null;
        target.tvCreateFood = null;
    }
}
