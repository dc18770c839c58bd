/*
 * Lists table entries with one text field per row, reusing the shop settings row layout. Only the
 * name text view is looked up and bound, so the layout's other views keep whatever the layout
 * itself declares.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.DeskModel;
import com.landatia.library.adapter.BaseAbsAdapter;

public class DeskAdapter extends BaseAbsAdapter<DeskModel> {

    public DeskAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomViewHolder holder;
        if (convertView == null) {
            holder = new CustomViewHolder();
            convertView = mInflater.inflate(R.layout.shop_set_item, null);
            holder.txtName = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (CustomViewHolder) convertView.getTag();
        }
        // Shows the item's desk value as the row text.
        holder.txtName.setText(mDataSource.get(position).getDesk());
        return convertView;
    }


    class CustomViewHolder {
        public TextView txtName;
    }
}
