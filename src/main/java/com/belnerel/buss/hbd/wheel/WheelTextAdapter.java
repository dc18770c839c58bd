/*
 * Supplies rows from a list of TextInfo to a TosGallery wheel, drawing each row as a centered
 * single-line TextView that shows only mText. setData swaps in a list and tells the wheel to
 * redraw. The caller keeps the list and may refill it in place before calling setData again.
 */
package com.belnerel.buss.hbd.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The simple Array adapter to map TextInfo in an array
 */
public class WheelTextAdapter extends BaseAdapter {

    ArrayList<TextInfo> mData = null;
    /**
     * -1 is the Android layout value for MATCH_PARENT, so by default each row fills the wheel's
     * width.
     */
    int mWidth = -1;
    int mHeight = 50;
    Context mContext = null;

    public WheelTextAdapter(Context context) {
        mContext = context;
        // The fixed row height of 50 is converted through dpToPixel and used for every item view.
        mHeight = (int) WheelUtils.dpToPixel(mContext, 50.0f);
    }

    public void setData(ArrayList<TextInfo> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    public void setItemSize(int width, int height) {
        this.mWidth = width;
    }

    @Override
    public int getCount() {
        // With no data set yet, the wheel shows no rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        // A new TextView is styled only when no recycled view is passed in; recycled views keep
        // that style and just get new text.
        if (null == convertView) {
            convertView = new TextView(mContext);
            convertView.setLayoutParams(new TosGallery.LayoutParams(mWidth,
                    mHeight));
            textView = (TextView) convertView;
            textView.setGravity(android.view.Gravity.CENTER);
            textView.setTextSize(15);
            textView.setTextColor(0xff888888);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }
        if (textView == null) {
            textView = (TextView) convertView;
        }
        TextInfo tinfo = mData.get(position);
        textView.setText( tinfo.mText);
        return convertView;
    }

}
