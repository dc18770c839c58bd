/*
 * Fills a list with one string per row, shown in the content_tv text view of the shop_set_item
 * layout. Recycled rows reuse the ViewHolder stored in their tag instead of looking the view up
 * again.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.landatia.library.adapter.BaseAbsAdapter;

/**
 * 设置店铺信息列表适配器
 */

public class ShopSettingAdapter extends BaseAbsAdapter<String> {

    public ShopSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it, find content_tv once and keep it in the
        // tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.shop_set_item, null);
            holder.mContentTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The string at this position is shown as is, and the text of a recycled row is always
        // replaced.
        holder.mContentTv.setText(mDataSource.get(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView mContentTv;
    }
}
