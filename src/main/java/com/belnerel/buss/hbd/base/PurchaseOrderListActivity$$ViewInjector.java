/*
 * Binds the list activity's ListView and its empty-state container by layout id, with each lookup
 * failing if the view is missing. reset sets both references back to null.
 */
package com.belnerel.buss.hbd.base;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belnerel.buss.hbd.R;

public class PurchaseOrderListActivity$$ViewInjector<T extends com.belnerel.buss.hbd.base.PurchaseOrderListActivity> implements ButterKnife.Injector<T>{

	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
		target.mRlNoData = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoData'"), R.id.rl_no_data, "field 'mRlNoData'");
	}

	public void reset(T target) {
		target.mListView = null;
		target.mRlNoData = null;
	}
}
