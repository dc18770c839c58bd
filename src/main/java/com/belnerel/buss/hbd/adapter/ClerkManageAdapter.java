/*
 * Shows clerks in a list with three text fields per row: name, mobile number and shop name.
 * Inflated rows keep their views in a holder stored as the view tag, so a recycled row skips the
 * lookups and is only rebound to the clerk at its position.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.ClerkList;
import com.landatia.library.adapter.BaseAbsAdapter;

public class ClerkManageAdapter extends BaseAbsAdapter<ClerkList> {


    public ClerkManageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView myItem = null;
        if (convertView == null) {
            myItem = new ItemView();
            convertView = mInflater.inflate(R.layout.clerk_manage_list_item, null);
            myItem.clerkName = (TextView) convertView.findViewById(R.id.clerk_name);
            myItem.clerkMobile = (TextView) convertView.findViewById(R.id.clerk_mobile);
            myItem.clerkShopName = (TextView) convertView.findViewById(R.id.clerk_shop_name);
            convertView.setTag(myItem);
        } else {
            myItem = (ItemView) convertView.getTag();
        }
        // getItem comes from the base adapter and returns the clerk at this position.
        ClerkList data = getItem(position);
        // Appending an empty string turns each value into text, so a null value is shown as the
        // word null instead of failing.
        myItem.clerkName.setText(data.getName() + "");
        myItem.clerkMobile.setText(data.getMobile() + "");
        myItem.clerkShopName.setText(data.getShop_name() + "");
        return convertView;
    }

    class ItemView {
        private TextView clerkName;
        private TextView clerkMobile;
        private TextView clerkShopName;
    }
}
