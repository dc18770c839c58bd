/*
 * Holds items of type T in a list that backs an Android adapter, leaving views to subclasses;
 * update copies new items in, while setmDataSource swaps the list itself.
 */
package com.landatia.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAbsAdapter<T> extends BaseAdapter {

	protected Context mContext;

	protected LayoutInflater mInflater;

	protected List<T> mDataSource = new ArrayList<T>();

	public BaseAbsAdapter(Context context) {

		mContext = context;
		mInflater = LayoutInflater.from(mContext);

	}

	public void update(List<T> resultList) {

		// Copy the backing list when it is passed in, or clear() would empty it before addAll;
		// null leaves the adapter empty.
		if (resultList == mDataSource) {
			resultList = new ArrayList<T>(resultList);
		}
		mDataSource.clear();
		if (resultList != null) {
			mDataSource.addAll(resultList);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null is possible after setmDataSource(null).
		return (null == mDataSource) ? 0 : mDataSource.size();
	}

	@Override
	public T getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public List<T> getmDataSource() {
		return mDataSource;
	}

	public void setmDataSource(List<T> mDataSources) {
		mDataSource = mDataSources;
		notifyDataSetChanged();
	}

}
