/*
 * Lists dishes with their name, a two-decimal price and a button that takes the dish off sale or
 * puts it back. Pressing the button flips the item's state string between "1" and "0" in the
 * shared data list, then passes the whole list and the changed item to a listener registered
 * through SetOnUpdateFoodStateListener. The adapter does not redraw after the flip, so the
 * button's text and colour change only when the listener or another caller refreshes the list. The
 * state string also acts as the row's view type, which holds only while every state is "0" or "1".
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.FoodInventoryInfo;
import com.landatia.library.adapter.BaseAbsAdapter;
import com.landatia.library.utils.MoneyUtil;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品管理列表
 */
public class FoodManagementAdapter extends BaseAbsAdapter<FoodInventoryInfo> {

    private SlideAndDragListView foodListv ;
    private ArrayList<Menu> menuLis ;
    private OnUpdateFoodStateListener onUpdateFoodStateListener ;

    public FoodManagementAdapter(Context context) {
        super(context);
    }

    /**
     * Receives the full data list and the item whose state was just flipped.
     */
    public interface OnUpdateFoodStateListener{
        void setFoodState(List<FoodInventoryInfo> list , FoodInventoryInfo mFoodInventoryInfo);
    }

    /**
     * Parses the state string as the view type. Android accepts only values from 0 up to one less
     * than getViewTypeCount, so a state other than "0" or "1" is out of range, and a non-numeric
     * state throws.
     */
    @Override
    public int getItemViewType(int position) {
        return Integer.valueOf(mDataSource.get(position).getState());
    }

    /**
     * Two types, matching the two valid states "0" and "1".
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FoodInventoryInfo mFoodInventoryInfo = mDataSource.get(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_food_management, null);
            viewHolder.mFoodNameTv = (TextView) convertView.findViewById(R.id.tv_food_name);
            viewHolder.mFoodPriceTv = (TextView) convertView.findViewById(R.id.tv_food_price);
            viewHolder.mFoodStateBtn = (Button) convertView.findViewById(R.id.btn_food_state);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mFoodNameTv.setText(mFoodInventoryInfo.getFood_name());
        // The price is shown to two decimals after the yuan sign and a space.
        viewHolder.mFoodPriceTv.setText("￥ " + MoneyUtil.convertTwoDecimal(mFoodInventoryInfo.getPrice()));
        // State "1" shows the take-off-sale label on a dark background; state "0" shows the
        // put-on-sale label on red. For any other state the button is not updated, so a recycled
        // row keeps the previous item's label.
        if (mFoodInventoryInfo.getState().equals("1")) {
            viewHolder.mFoodStateBtn.setText("下架");
            viewHolder.mFoodStateBtn.setBackgroundResource(R.color.color_2b1002);
        } else if (mFoodInventoryInfo.getState().equals("0")) {
            viewHolder.mFoodStateBtn.setText("上架");
            viewHolder.mFoodStateBtn.setBackgroundResource(R.color.default_red);
        }
        // A new listener is attached on every bind, so it always refers to the item currently
        // bound to this row.
        viewHolder.mFoodStateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state in place, for example "1" becomes "0". Any value other than "1"
                // becomes "1".
                mFoodInventoryInfo.setState(mFoodInventoryInfo.getState().equals("1") ? "0" : "1");
                UpdateFoodState(mDataSource, mFoodInventoryInfo);
            }
        });
        return convertView;
    }

    public void SetOnUpdateFoodStateListener(OnUpdateFoodStateListener listener){
        this.onUpdateFoodStateListener = listener ;
    }


    /**
     * With no listener registered the flip still stays in the data, but nothing else is told about
     * it.
     */
    private void UpdateFoodState(List<FoodInventoryInfo> data, FoodInventoryInfo mFoodInventoryInfo){
       if(onUpdateFoodStateListener != null){
           onUpdateFoodStateListener.setFoodState(data,mFoodInventoryInfo);
       }
    }

    private class ViewHolder {
        private TextView mFoodNameTv;
        private TextView mFoodPriceTv;
        private Button mFoodStateBtn;
    }
}
