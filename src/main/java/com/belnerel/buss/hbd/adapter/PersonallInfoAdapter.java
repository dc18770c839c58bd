/*
 * Renders personal-info rows, each one text view showing the item's name with its icon drawn on
 * the left. getView reuses rows through a CustomViewHolder tag, then loads the drawable for the
 * model's img_id. It sizes that drawable to its minimum width and height and attaches it as the
 * left compound drawable before setting the text.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PersonalInfoModel;
import com.landatia.library.adapter.BaseAbsAdapter;

public class PersonallInfoAdapter extends BaseAbsAdapter<PersonalInfoModel> {

    public PersonallInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomViewHolder holder;

        if (convertView == null) {
            holder = new CustomViewHolder();
            convertView = mInflater.inflate(R.layout.item_personal_info_adater, null);
            holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            convertView.setTag(holder);
        } else {
            holder = (CustomViewHolder) convertView.getTag();
        }
        //查找一个已定义过的资源  
        Drawable drawable = mContext.getResources().getDrawable(mDataSource.get(position).img_id);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示  
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Passing null for top, right and bottom leaves the left icon as the only image.
        holder.tv_description.setCompoundDrawables(drawable, null, null, null);
        holder.tv_description.setText(mDataSource.get(position).name);
        return convertView;
    }


    class CustomViewHolder {
        public TextView tv_description;
    }
}
