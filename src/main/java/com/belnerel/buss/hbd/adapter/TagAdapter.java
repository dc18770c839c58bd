/*
 * Lists TagModel items by their tag name, using the shop_set_item row layout and only its
 * content_tv view. Each row's view lookup is cached in a CustomViewHolder stored in the row's tag.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.TagModel;
import com.landatia.library.adapter.BaseAbsAdapter;

public class TagAdapter extends BaseAbsAdapter<TagModel> {

    /**
     * Stored in the row's tag so recycled rows skip findViewById.
     */
    class CustomViewHolder {
        public TextView txtName;
    }

    public TagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new CustomViewHolder();
            convertView = mInflater.inflate(R.layout.shop_set_item, null);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomViewHolder) convertView.getTag();
        }
        // Only the tag name is shown; every bind overwrites the text, so a recycled row shows the
        // current tag.
        viewHolder.txtName.setText(mDataSource.get(position).getTag_name());
        return convertView;
    }

}
