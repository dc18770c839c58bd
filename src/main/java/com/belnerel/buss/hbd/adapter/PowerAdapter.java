/*
 * Shows each Power item as a text label carrying its power_name, and the label's colours invert
 * when the item is checked. getView reuses rows through a ViewHolder tag and resets both text
 * colour and background from is_checked on every call. Changing the flag and refreshing the
 * adapter therefore redraws the label in its new state.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.Power;
import com.landatia.library.adapter.BaseAbsAdapter;

public class PowerAdapter extends BaseAbsAdapter<Power> {

    public PowerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.power_item, null);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.ppower);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Power content = mDataSource.get(position);
        viewHolder.mTvContent.setText(content.power_name);

        // Both states set colour and background together, because a recycled view may still carry
        // the other state's styling.
        if (content.is_checked) {
            viewHolder.mTvContent.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mTvContent.setBackgroundResource(R.drawable.color_333_bg);
        } else {
            viewHolder.mTvContent.setTextColor(mContext.getResources().getColor(R.color.color_333));
            viewHolder.mTvContent.setBackgroundResource(R.drawable.circle_angle_bg);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView mTvContent;
    }

}
