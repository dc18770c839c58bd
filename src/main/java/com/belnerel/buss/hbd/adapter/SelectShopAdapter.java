/*
 * Binds Shop items to rows that each show a name and a checkbox icon, reusing each row's views
 * through an ItemView kept in its tag. The icon depends only on the item's isClick flag, so the
 * shown state changes when that flag changes and the list is redrawn.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.Shop;
import com.landatia.library.adapter.BaseAbsAdapter;

public class SelectShopAdapter extends BaseAbsAdapter<Shop> {

    public SelectShopAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView;
        // With no row to recycle, the layout is inflated without a parent and its two views are
        // cached in the tag so later calls skip the lookups.
        if (null == convertView) {
            itemView = new ItemView();
            convertView = mInflater.inflate(R.layout.select_shop_item, null);
            itemView.item_name = (TextView) convertView.findViewById(R.id.item_name);
            itemView.item_right_icon = (ImageView) convertView.findViewById(R.id.item_right_icon);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        // With no name the text is cleared.
        if (!TextUtils.isEmpty(mDataSource.get(position).getName())) {
            itemView.item_name.setText(mDataSource.get(position).getName());
        } else {
            itemView.item_name.setText("");
        }
        // Both branches set an image, so a recycled row never keeps the checkbox state of the item
        // it showed before.
        if (mDataSource.get(position).isClick()) {
            itemView.item_right_icon.setImageResource(R.drawable.checkbox_true);
        } else {
            itemView.item_right_icon.setImageResource(R.drawable.checkbox_false);
        }
        return convertView;
    }

    /**
     * Per-row cache of the name text view and the checkbox image.
     */
    class ItemView {
        private TextView item_name;
        private ImageView item_right_icon;
    }
}
