/*
 * Lists ordered dishes, showing each dish's name, quantity and price. Rows are inflated once and
 * afterwards rebound through the holder kept in the view tag, and every field is rewritten on each
 * bind.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.FoodRankInfo;
import com.landatia.library.adapter.BaseAbsAdapter;

public class FoodListAdapter extends BaseAbsAdapter<FoodRankInfo> {

    public FoodListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.food_list_item, null);
            holder.mTvName = (TextView) convertView.findViewById(R.id.name_tv);
            holder.mTvNum = (TextView) convertView.findViewById(R.id.number_tv);
            holder.mTvMoney = (TextView) convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FoodRankInfo data = mDataSource.get(position);
        holder.mTvName.setText(data.getGoods_name());
        // Prefixes the quantity with x, so an item number of 3 is shown as x3.
        holder.mTvNum.setText("x" + data.getItem_number());
        // Prefixes the yuan sign to the price exactly as the item gives it, with no rounding; a
        // price of 12.5 appears as ￥12.5.
        holder.mTvMoney.setText("￥" + data.getPrice());


        return convertView;
    }

    private class ViewHolder {
        private TextView mTvName;
        private TextView mTvNum;
        private TextView mTvMoney;
    }
}
