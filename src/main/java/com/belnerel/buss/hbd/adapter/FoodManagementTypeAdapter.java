/*
 * Lists food category names and highlights one row by setting its selected state. setViewColor
 * picks the highlighted row and getView compares each position with that index. A separate
 * selected position is only stored and returned for callers and has no effect on how rows look.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.landatia.library.adapter.BaseAbsAdapter;

/**
 * 菜品管理类型列表
 */
public class FoodManagementTypeAdapter extends BaseAbsAdapter<String> {
    private TextView mFoodTypeTv;
    private RelativeLayout mReLayout;
    /**
     * Kept only for setSelectPosition and getSelectPosition; getView never reads it.
     */
    private int selectPosition;
    /**
     * Stores the row to highlight without redrawing, so the caller must refresh the list before
     * the change appears.
     */
    public void setViewColor(int position) {
        this.mViewPosition = position;
    }

    /**
     * -1 matches no position, so no row is highlighted until setViewColor is called.
     */
    private int mViewPosition = -1;

    public FoodManagementTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TypeFoodViewHolder typeFoodViewHolder = null;
        if (convertView == null) {
            typeFoodViewHolder = new TypeFoodViewHolder();
            convertView = mInflater.inflate(R.layout.item_food_management_type, null);
            typeFoodViewHolder.mFoodTypeTv = (TextView) convertView.findViewById(R.id.tx_food_type);
            convertView.setTag(typeFoodViewHolder);
        } else {
            typeFoodViewHolder = (TypeFoodViewHolder) convertView.getTag();
        }
        typeFoodViewHolder.mFoodTypeTv.setText(mDataSource.get(position).toString());
        // Sets or clears the selected state on every bind, so a recycled row never keeps another
        // row's highlight.
        if (position == mViewPosition) {
            typeFoodViewHolder.mFoodTypeTv.setSelected(true);
        } else {
            typeFoodViewHolder.mFoodTypeTv.setSelected(false);
        }
        return convertView;
    }



    public void setSelectPosition(int position) {
        selectPosition = position;

    }

    public int getSelectPosition() {
        return selectPosition;
    }

    class TypeFoodViewHolder {
        public TextView mFoodTypeTv;
    }

}
