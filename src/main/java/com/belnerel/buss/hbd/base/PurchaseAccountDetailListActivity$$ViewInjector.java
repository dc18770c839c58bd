/*
 * Binds the account screen's list, empty-state layout and three text views to the activity's
 * fields by layout id, and clears them again. The inject method looks up each view through the
 * finder as a required view and casts it to the field's type. The reset method nulls the same five
 * fields so the activity no longer holds the views.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnerel.buss.hbd.R;

public class PurchaseAccountDetailListActivity$$ViewInjector<T extends PurchaseAccountDetailListActivity> implements ButterKnife.Injector<T> {
    /**
     * Runs when ButterKnife.inject is called on the activity, which findView does before it
     * attaches click listeners to mTvCash and mTvInvest. Every lookup is required, so a layout
     * without one of these ids fails here rather than leaving a field null.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoData'");
        target.mRlNoData = (RelativeLayout) finder.castView(view, R.id.rl_no_data, "field 'mRlNoData'");
        view = finder.findRequiredView(source, R.id.tv_surplus, "field 'mTvSurplus'");
        target.mTvSurplus = (TextView) finder.castView(view, R.id.tv_surplus, "field 'mTvSurplus'");
        view = finder.findRequiredView(source, R.id.tv_cash, "field 'mTvCash'");
        target.mTvCash = (TextView) finder.castView(view, R.id.tv_cash, "field 'mTvCash'");
        view = finder.findRequiredView(source, R.id.tv_invest, "field 'mTvInvest'");
        target.mTvInvest = (TextView) finder.castView(view, R.id.tv_invest, "field 'mTvInvest'");
    }

    @Override public void reset(T target) {
        target.mListView = null;
        target.mRlNoData = null;
        target.mTvSurplus = null;
        target.mTvCash = null;
        target.mTvInvest = null;
    }
}
