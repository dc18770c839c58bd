/*
 * Lists PrinterModel items by name, one text view per row, using the shop_set_item layout.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PrinterModel;
import com.landatia.library.adapter.BaseAbsAdapter;

public class PrinterAdapter extends BaseAbsAdapter<PrinterModel> {

    public PrinterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomViewHolder holder;
        // A new row is inflated only when none is offered for reuse, and its text view is cached
        // in a CustomViewHolder tag so later calls skip findViewById.
        if (convertView == null) {
            holder = new CustomViewHolder();
            convertView = mInflater.inflate(R.layout.shop_set_item, null);
            holder.txtName = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (CustomViewHolder) convertView.getTag();
        }
        holder.txtName.setText(mDataSource.get(position).getName());
        return convertView;

    }

    class CustomViewHolder {
        public TextView txtName;
    }
}
