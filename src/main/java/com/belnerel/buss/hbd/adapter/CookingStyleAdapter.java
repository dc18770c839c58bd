/*
 * Lists cooking styles as rows of text whose look depends on two values on each item. The selected
 * value picks one of three presentations: with 0 the row's selected state follows check_state,
 * with 1 the row gets a gray background and white text, and with any other value only the name is
 * set. The background and text colours the layout starts with are saved once per inflated row and
 * put back before every bind, so a row reused after showing the gray look goes back to normal.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.CookingStyleModel;
import com.landatia.library.adapter.BaseAbsAdapter;

/**
 * 烹饪方式
 */
public class CookingStyleAdapter extends BaseAbsAdapter<CookingStyleModel> {
    private TextView mFoodTypeTv;

    public CookingStyleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder typeFoodViewHolder = null;
        if (convertView == null) {
            typeFoodViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_cooking_style_item, null);
            typeFoodViewHolder.mCookingStyleName = (TextView) convertView.findViewById(R.id.tx_food_type);
            // Captures the layout's own background, which is the baseline restored on each later
            // bind of this row.
            typeFoodViewHolder.mDefaultBackground = typeFoodViewHolder.mCookingStyleName.getBackground();
            // Captures the layout's text colour state list, so restoring it also keeps its
            // per-state colours such as the selected colour.
            typeFoodViewHolder.mDefaultTextColors = typeFoodViewHolder.mCookingStyleName.getTextColors();
            convertView.setTag(typeFoodViewHolder);
        } else {
            typeFoodViewHolder = (ViewHolder) convertView.getTag();
        }
        // Restores the saved defaults first; without this a recycled row last bound to a gray item
        // would keep the gray look.
        typeFoodViewHolder.mCookingStyleName.setBackgroundDrawable(typeFoodViewHolder.mDefaultBackground);
        typeFoodViewHolder.mCookingStyleName.setTextColor(typeFoodViewHolder.mDefaultTextColors);
        switch (Integer.valueOf(mDataSource.get(position).selected)) {
            case 0:
                // Per the item comment, 1 means selected and 2 means not selected.
                switch (mDataSource.get(position).check_state) {//1   选中      2    未选中
                    case 1:
                        typeFoodViewHolder.mCookingStyleName.setSelected(true);
                        typeFoodViewHolder.mCookingStyleName.setText(mDataSource.get(position).name);
                        break;
                    case 2:
                        typeFoodViewHolder.mCookingStyleName.setSelected(false);
                        typeFoodViewHolder.mCookingStyleName.setText(mDataSource.get(position).name);
                        break;
                    // Any other check_state leaves the view's selected state as it was, so a
                    // recycled row keeps whatever the previous item set.
                    default:
                        typeFoodViewHolder.mCookingStyleName.setText(mDataSource.get(position).name);
                        break;
                }
                break;
            case 1:
                // Background and text colour set here replace the defaults restored above for this
                // row only.
                typeFoodViewHolder.mCookingStyleName.setBackgroundResource(R.drawable.gray_background);
                typeFoodViewHolder.mCookingStyleName.setTextColor(mContext.getResources().getColor(R.color.white));
                typeFoodViewHolder.mCookingStyleName.setText(mDataSource.get(position).name);
                break;
            default:
                typeFoodViewHolder.mCookingStyleName.setText(mDataSource.get(position).name);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        TextView mCookingStyleName;
        Drawable mDefaultBackground;
        ColorStateList mDefaultTextColors;
    }
}
