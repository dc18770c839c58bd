/*
 * Lists dish comments, one row per entry, showing its content, phone number and creation time. The
 * item is read first, then the row is inflated or taken from the holder stored in its tag, and all
 * three fields are rewritten on every bind so recycled rows show the current entry.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.CommentContent;
import com.belnerel.buss.hbd.bean.Toatal;
import com.landatia.library.adapter.BaseAbsAdapter;

/**
* 菜品点评列表的Adapter
*/
public class CommentAdapter extends BaseAbsAdapter<CommentContent> {
    public Toatal mToatal ;
    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the entry before the view is set up; a position outside the list throws here,
        // before any row is inflated.
        CommentContent  data = mDataSource.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.comment_list_item, null);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.content_tx);
            holder.mTvPhone = (TextView) convertView.findViewById(R.id.phone_tx);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.time_tx);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvContent.setText(data.getContent());
        holder.mTvPhone.setText(data.getPhone());
        holder.mTvTime.setText(data.getCreate_time());

        return convertView;
    }

    private class ViewHolder {
        private TextView mTvContent;
        private TextView mTvPhone;
        private TextView mTvTime;
    }
}
