/*
 * Lists dish rankings, showing rank, name, quantity and amount, with an arrow for rising or
 * falling. Each row's arrows are chosen from the is_rise value, and both image views are set
 * explicitly in every case so recycled rows never show an old arrow. Rows are inflated once and
 * then rebound through the holder stored in the view tag.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.FoodRankInfo;
import com.landatia.library.adapter.BaseAbsAdapter;

/**
 * 菜品排行列表的Adapter
 */
public class FoodRankAdapter extends BaseAbsAdapter<FoodRankInfo> {

    public FoodRankAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.food_rank_list_item, null);
            holder.mTvRanking = (TextView) convertView.findViewById(R.id.ranking_tv);
            holder.mTvName = (TextView) convertView.findViewById(R.id.name_tv);
            holder.mTvNum = (TextView) convertView.findViewById(R.id.number_tv);
            holder.mTvMoney = (TextView) convertView.findViewById(R.id.money_tv);
            holder.mImageRise = (ImageView) convertView.findViewById(R.id.ranking_rise_image);
            holder.mImageFalling = (ImageView) convertView.findViewById(R.id.ranking_falling_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FoodRankInfo data = mDataSource.get(position);

        // Rank, name, quantity and amount are shown exactly as the item gives them, with no prefix
        // or formatting.
        holder.mTvRanking.setText(data.getSort_key());
        holder.mTvName.setText(data.getGoods_name());
        holder.mTvNum.setText(data.getItem_number());
        holder.mTvMoney.setText(data.getPrice());
        //1上升，2下降
        if ("1".equals(data.getIs_rise())) {
            holder.mImageRise.setVisibility(View.VISIBLE);
            holder.mImageFalling.setVisibility(View.GONE);
        } else if ("2".equals(data.getIs_rise())) {
            holder.mImageRise.setVisibility(View.GONE);
            holder.mImageFalling.setVisibility(View.VISIBLE);
        } else {
            holder.mImageRise.setVisibility(View.GONE);
            holder.mImageFalling.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView mTvRanking;
        private TextView mTvName;
        private TextView mTvNum;
        private TextView mTvMoney;
        private ImageView mImageRise;
        private ImageView mImageFalling;
    }
}
