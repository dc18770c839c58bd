/*
 * Fills each row of a location search result list with the place name and its address, taking the
 * item by position from the base adapter's data source. A row view is inflated only when no
 * convertView is offered, and the ViewHolder kept in its tag avoids repeated findViewById lookups.
 */
package com.belnerel.buss.hbd.bmap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.LocationBean;
import com.landatia.library.adapter.BaseAbsAdapter;

/**
 * 地址搜索结果（POI）列表：名称和详细地址
 */
public class SearchPoiAdapter extends BaseAbsAdapter<LocationBean> {

    public SearchPoiAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_search_poi, parent, false);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_poi_name);
            holder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_poi_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are rewritten on every call, so a recycled row never keeps the previous
        // item's name or address.
        LocationBean location = mDataSource.get(position);
        holder.mTvName.setText(location.getLocName());
        holder.mTvAddress.setText(location.getAddStr());
        return convertView;
    }

    private class ViewHolder {
        private TextView mTvName;
        private TextView mTvAddress;
    }
}
