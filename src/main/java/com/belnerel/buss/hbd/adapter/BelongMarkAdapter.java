/*
 * Lists tags as rows with a checked or unchecked mark and keeps at most one tag checked. Each
 * row's mark comes from that tag's hasChecked flag, and setCheck is the only method here that
 * rewrites those flags.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.TagModel;
import com.landatia.library.adapter.BaseAbsAdapter;

public class BelongMarkAdapter extends BaseAbsAdapter<TagModel> {
	/**
	 * Index most recently passed to setCheck, with -1 until setCheck is first called; getView
	 * reads the flags on the items, not this field.
	 */
	private int check = -1;
	
	public BelongMarkAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomViewHolder holder;
		if (convertView == null) {
			holder = new CustomViewHolder();
			convertView = mInflater.inflate(R.layout.shop_set_item, null);
			holder.txtName = (TextView)convertView.findViewById(R.id.content_tv);
			holder.rl=(RelativeLayout) convertView.findViewById(R.id.rl_about_us);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_adapter_item);
			convertView.setTag(holder);
		} else {
			holder = (CustomViewHolder) convertView.getTag();
		}
		// The background is reset to white on every bind, so a recycled row never keeps a colour
		// set for another row.
		holder.rl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		if (mDataSource.get(position).hasChecked) {
			holder.mImageView.setImageResource(R.drawable.mark_checked);
		} else {
			holder.mImageView.setImageResource(R.drawable.mark_uncheck);
		}
		holder.txtName.setText(mDataSource.get(position).getTag_name());
		return convertView;
	}

	/**
	 * Sets hasChecked to true only on the item at index check and false on all others. With four
	 * items, check 2 marks item 2 alone, and -1 or any index outside the list clears every mark.
	 */
	public void setCheck(int check){
		this.check = check;
		for (int i =0; i<mDataSource.size(); i++) {
			if (check == i) {
				mDataSource.get(i).hasChecked = true;
			} else {
				mDataSource.get(i).hasChecked = false;
			}
		}
		// Redraws the visible rows so the marks match the flags just rewritten.
		notifyDataSetChanged();
	}
	class CustomViewHolder {
		public TextView  txtName;
		public RelativeLayout rl;
		public ImageView mImageView;
	}
	
}
