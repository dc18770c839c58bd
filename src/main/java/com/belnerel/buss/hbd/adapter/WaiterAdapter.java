/*
 * Shows clerk entries as rows of name, mobile number and shop name, filled into three text views
 * of the shop_set_item layout. Each row's views are looked up once and reused from the
 * CustomViewHolder in its tag.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.ClerkList;
import com.landatia.library.adapter.BaseAbsAdapter;

public class WaiterAdapter extends BaseAbsAdapter<ClerkList> {

    class CustomViewHolder {
        public TextView txtName;
        public TextView tvMobile;
        public TextView tvShopName;
    }

    public WaiterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CustomViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new CustomViewHolder();
            // The inflated layout must contain content_mobile and content_shop_name as well as
            // content_tv; findViewById returns null for an id the view lacks, and the setText
            // calls below would then throw.
            convertView = mInflater.inflate(R.layout.shop_set_item, null);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.content_tv);
            viewHolder.tvMobile = (TextView) convertView.findViewById(R.id.content_mobile);
            viewHolder.tvShopName = (TextView) convertView.findViewById(R.id.content_shop_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, so a recycled row carries nothing over from the
        // clerk it showed before.
        viewHolder.txtName.setText(mDataSource.get(position).getName());
        viewHolder.tvMobile.setText(mDataSource.get(position).getMobile());
        viewHolder.tvShopName.setText(mDataSource.get(position).getShop_name());
        return convertView;
    }
}
