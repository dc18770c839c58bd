/*
 * Shows past search keywords as a plain list of strings. Each row's single text view is found
 * once, kept in the holder stored in the view tag, and set to the keyword at that position on
 * every bind.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.landatia.library.adapter.BaseAbsAdapter;

/**
 * 搜索历史的Adapter
 */
public class KeywordsSearchHistoryAdapter extends BaseAbsAdapter<String> {

    public KeywordsSearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.location_search_item, null);
            holder.mContentTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item is the keyword string itself and is shown unchanged.
        String result = mDataSource.get(position);
        holder.mContentTv.setText(result);
        return convertView;
    }

    private class ViewHolder {
        private TextView mContentTv;
    }
}
