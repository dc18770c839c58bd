/*
 * Lists the shops managed together, showing each shop's logo, name, turnover, visitor count and
 * order count. Each bind first hides the badge and the top layout and clears its click listener,
 * so nothing carries over from a recycled row. Then at most one badge is chosen: open shops (state
 * "1") in the first three positions get the first-, second- or third-place image, and any closed
 * shop (state "0") gets the closed image. The logo is set to a placeholder, then loaded from a
 * fixed host prefix joined to the shop's image path.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.ShopList;
import com.landatia.library.adapter.BaseAbsAdapter;
import com.vendor.library.utils.imageloader.core.ImageLoader;

/**
 * 多店管理店铺列表的Adapter
 */
public class MultipleShopAdapter extends BaseAbsAdapter<ShopList> {

    public MultipleShopAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView myItem = null;
        if (convertView == null) {
            myItem = new ItemView();
            convertView = mInflater.inflate(R.layout.multiple_shop_list_item, null);
            myItem.mus_logo_iv = (ImageView) convertView.findViewById(R.id.mus_logo_iv);
            myItem.mus_name_tv = (TextView) convertView.findViewById(R.id.mus_name_tv);
            myItem.mus_turnover_tv = (TextView) convertView.findViewById(R.id.mus_turnover_tv);
            myItem.mus_footfall_tv = (TextView) convertView.findViewById(R.id.mus_footfall_tv);
            myItem.mus_orders_tv = (TextView) convertView.findViewById(R.id.mus_orders_tv);
            myItem.mus_number_iv = (ImageView) convertView.findViewById(R.id.mus_number_iv);
            myItem.mus_top_ly = (LinearLayout) convertView.findViewById(R.id.mus_top_ly);
            convertView.setTag(myItem);
        } else {
            myItem = (ItemView) convertView.getTag();
        }

        ShopList data = (ShopList) getmDataSource().get(position);
        // Hidden by default on every bind; only the checks below make it visible again.
        myItem.mus_number_iv.setVisibility(View.GONE);
        // The top layout is always hidden and has no click action in this adapter.
        myItem.mus_top_ly.setVisibility(View.GONE);
        myItem.mus_top_ly.setOnClickListener(null);
        // Only open shops at positions 0 to 2 get a place image. An open shop at position 1 shows
        // the second-place image, while an open shop at position 5 shows none. A null shop_state
        // throws here.
        if (position == 0 && data.getShop_state().equals("1")) {
            myItem.mus_number_iv.setVisibility(View.VISIBLE);
            myItem.mus_number_iv.setImageResource(R.drawable.top_one_image);
        } else if (position == 1 && data.getShop_state().equals("1")) {
            myItem.mus_number_iv.setVisibility(View.VISIBLE);
            myItem.mus_number_iv.setImageResource(R.drawable.top_two_image);
        } else if (position == 2 && data.getShop_state().equals("1")) {
            myItem.mus_number_iv.setVisibility(View.VISIBLE);
            myItem.mus_number_iv.setImageResource(R.drawable.top_three_image);
        }

        // Checked separately after the place images. A closed shop shows the closed image at any
        // position, including the first three.
        if (data.getShop_state().equals("0")) {
            myItem.mus_number_iv.setVisibility(View.VISIBLE);
            myItem.mus_number_iv.setImageResource(R.drawable.multiple_shop_close);
        }
        myItem.mus_name_tv.setText(data.getShop_name() + "");
        // Turnover is the amount as given, after the yuan sign.
        myItem.mus_turnover_tv.setText("￥" + data.getAmount());
        myItem.mus_footfall_tv.setText(data.getPeople_number() + "");
        myItem.mus_orders_tv.setText(data.getTotal() + "");
        // Sets the placeholder before the asynchronous load, so a recycled row does not show the
        // previous shop's logo while the new one loads.
        myItem.mus_logo_iv.setImageResource(R.drawable.chain_hidden_line);
        // Joins the fixed host prefix to the shop's image path, so an empty path requests the
        // prefix alone.
        ImageLoader.getInstance().displayImage("http://www.shop-images.example/" + data.getShop_image(), myItem.mus_logo_iv);
        return convertView;
    }

    class ItemView {
        private ImageView mus_logo_iv;
        private TextView mus_name_tv;
        private TextView mus_turnover_tv;
        private TextView mus_footfall_tv;
        private TextView mus_orders_tv;
        private ImageView mus_number_iv;
        private LinearLayout mus_top_ly;

    }
}
