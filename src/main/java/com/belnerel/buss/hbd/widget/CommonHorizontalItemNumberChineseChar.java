/*
 * Provides the same form row as CommonHorizontalItem, but inflates text_edittext_net_number_item
 * while still reading the CommonHorizontalItem attribute set. The constructor sizes the left label
 * and picks the EditText or the TextView for the center slot from is_enable. It then applies input
 * type, hint, allowed characters, icons and right text, and recycles the attributes. Afterwards
 * setETString and setTVString flip the center slot, and the right-hand setters and getters reveal
 * the image, circular image or text they touch.
 */
package com.belnerel.buss.hbd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommonHorizontalItemNumberChineseChar extends LinearLayout {
	/**
	 * Holds the is_enable attribute (default true), which chooses the edit box over the plain text
	 * in the constructor.
	 */
	private boolean is_enable;
	/**
	 * Holds the is_visible attribute (default false) applied to left_text_hint.
	 */
	private boolean is_visible;
	private TextView left_text_hint;
	private TextView left_text;
	private TextView center_tv;
	private EditText center_et;
	private ImageView righ_tv_logo;
	private TextView right_tv_next;
	private CircleImageView icon_logo;

	/**
	 * This constructor inflates the layout; the other constructors delegate to it.
	 */
	public CommonHorizontalItemNumberChineseChar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true puts the inflated children inside this layout and returns this layout,
		// so v.findViewById searches them.
		View v = LayoutInflater.from(context).inflate(
				R.layout.text_edittext_net_number_item, this, true);

		left_text = (TextView) v.findViewById(R.id.left_text);
		left_text_hint = (TextView) v.findViewById(R.id.left_text_hint);
		center_tv = (TextView) v.findViewById(R.id.center_tv);
		center_et = (EditText) v.findViewById(R.id.center_et);
		righ_tv_logo = (ImageView) v.findViewById(R.id.righ_tv_logo);
		icon_logo = (CircleImageView)v.findViewById(R.id.icon_logo);
		right_tv_next = (TextView) v.findViewById(R.id.right_tv_next);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CommonHorizontalItem);
		if (a != null) {
			// The attribute is converted to whole pixels (60dp at density 3 gives 180); when
			// missing, the WRAP_CONTENT default comes back and selects the first branch.
			float left_text_width_dp = a.getDimensionPixelOffset(
					R.styleable.CommonHorizontalItem_left_text_width,
					LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams leftlp = null;
			if (left_text_width_dp == LayoutParams.WRAP_CONTENT) {
				leftlp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			} else if (left_text_width_dp == LayoutParams.MATCH_PARENT
					|| left_text_width_dp == LayoutParams.FILL_PARENT) {
				leftlp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			} else {
				// The value is already in pixels, so it is used as is.
				int left_text_width = (int) left_text_width_dp;
				leftlp = new LinearLayout.LayoutParams(left_text_width,
						LayoutParams.MATCH_PARENT);
			}
			// The label always fills the row height and is vertically centered, whichever width
			// branch ran.
			leftlp.gravity = Gravity.CENTER_VERTICAL;
			left_text.setLayoutParams(leftlp);
			String left_text_str = a
					.getString(R.styleable.CommonHorizontalItem_left_text);
			left_text.setText(left_text_str);

			is_enable = a.getBoolean(R.styleable.CommonHorizontalItem_is_enable,
					true);
			// The two center views get opposite visibility, so one of them is shown at a time.
			center_et.setVisibility(is_enable ? View.VISIBLE : View.GONE);
			center_tv.setVisibility(!is_enable ? View.VISIBLE : View.GONE);

			is_visible = a.getBoolean(
					R.styleable.CommonHorizontalItem_is_visible, false);
			left_text_hint.setVisibility(is_visible ? View.VISIBLE : View.GONE);

			int default_input_type = center_et.getInputType(); // 获取输入类型
			int input_type = a.getInt(
					R.styleable.CommonHorizontalItem_inputType, -1);
			// A missing inputType reads as -1 and leaves the layout's input type untouched.
			if (input_type != -1) {
				center_et.setInputType(input_type);
			}

			String center_et_hint = a
					.getString(R.styleable.CommonHorizontalItem_hint);
			String digits = a.getString(R.styleable.CommonHorizontalItem_digits);

			if (!TextUtils.isEmpty(center_et_hint)) {
				center_et.setHint(center_et_hint);
			}
			if (!TextUtils.isEmpty(digits)) {
				// Restricts input to these characters; the key listener's own input type replaces
				// the current one, so digits wins over inputType when both are present.
				center_et.setKeyListener(DigitsKeyListener.getInstance(digits));
			}

			center_et.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View arg0, boolean hasFocus) {
					// When focus arrives with non-blank text, the cursor goes to the trimmed text
					// length, which is the end for text without leading or trailing spaces.
					if (hasFocus) {
						String current_text = center_et.getText().toString()
								.trim();
						if (!TextUtils.isEmpty(current_text)) {
							center_et.setSelection(center_et.getText()
									.toString().trim().length());
						}
					}
				}
			});

			boolean righ_tv_logo_isvisible = a.getBoolean(
					R.styleable.CommonHorizontalItem_righ_tv_logo_isvisible,
					false);
			righ_tv_logo
					.setVisibility(righ_tv_logo_isvisible ? View.VISIBLE
							: View.GONE);
			boolean right_tv_next_isvisible = a.getBoolean(
					R.styleable.CommonHorizontalItem_right_tv_next_isvisible,
					false);
			right_tv_next
					.setVisibility(right_tv_next_isvisible ? View.VISIBLE
							: View.GONE);

			int righ_tv_logo_resourceId = a.getResourceId(
					R.styleable.CommonHorizontalItem_righ_tv_logo_background,
					-1);
			if (righ_tv_logo_resourceId != -1) {
				righ_tv_logo
						.setBackgroundResource(righ_tv_logo_resourceId);
			}
			// Uses righ_tv_logo_background again, this time with next_step_icon as the default
			// when the attribute is absent.
			int right_tv_next_resourceId = a
					.getResourceId(
							R.styleable.CommonHorizontalItem_righ_tv_logo_background,
							R.drawable.next_step_icon);
			if (right_tv_next_resourceId != -1) {
				right_tv_next
						.setBackgroundResource(right_tv_next_resourceId);
			}

			int drawableID = a
					.getResourceId(
							R.styleable.CommonHorizontalItem_left_text_drawable,
							-1);
			if (drawableID != -1) {
				Drawable drawable = context.getResources().getDrawable(
						drawableID);
				// Bounds must be set by hand for setCompoundDrawables, since it does not size the
				// drawable itself; here they match its minimum size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				left_text.setCompoundDrawables(drawable, null, null, null);
			}
			
			String right_tv_next_text = a.getString(R.styleable.CommonHorizontalItem_right_tv_next_text);
			if (!TextUtils.isEmpty(right_tv_next_text)) {
				// Because this follows the background code, supplied text ends with a white
				// background instead of the arrow icon.
				setRightText(right_tv_next_text);
			}

			// Recycling returns the array for reuse, so no attribute may be read after it.
			a.recycle();
		}
	}

	public CommonHorizontalItemNumberChineseChar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		this(context, attrs);
	}

	public CommonHorizontalItemNumberChineseChar(Context context) {
		this(context, null);
	}

	public String getETString() {
		return center_et.getText().toString().trim();
	}

	public EditText getEdiTextView() {
		return center_et;
	}

	public void setETString(CharSequence charSequence) {
		center_tv.setVisibility(View.GONE);
		center_et.setVisibility(View.VISIBLE);
		center_et.setText(charSequence);
	}

	public void setLeftText(CharSequence charSequence) {
		left_text.setVisibility(View.VISIBLE);
		left_text.setText(charSequence);
	}

	public String getTVString() {
		return center_tv.getText().toString().trim();
	}

	public void setTVString(CharSequence charSequence) {
		center_et.setVisibility(View.GONE);
		center_tv.setVisibility(View.VISIBLE);
		center_tv.setText(charSequence);
	}

	/**
	 * Sets resID as the logo background.
	 */
	public void setLogo(int resID) {//设置LOGO图片
		// The circular image is hidden so the plain logo is the one shown.
		icon_logo.setVisibility(View.GONE);
		righ_tv_logo.setVisibility(View.VISIBLE);
		righ_tv_logo.setBackgroundResource(resID);
	}

	public ImageView getRightImageView() {//获取LOGO视图
		// Returning the view also turns it visible.
		righ_tv_logo.setVisibility(View.VISIBLE);
		return righ_tv_logo;
	}
	public CircleImageView getRightCircleImageView(){
		// Only turns the circular image visible; righ_tv_logo keeps its current visibility.
		icon_logo.setVisibility(View.VISIBLE);
		return icon_logo;
	}

	public void setRightText(String text) {
		right_tv_next.setVisibility(View.VISIBLE);
		right_tv_next.setText(text);
		// Replaces any icon background from the constructor with the white color.
		right_tv_next.setBackgroundResource(R.color.white);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The +0.5 rounds instead of truncating: 5dp at density 1.5 gives 7.5 + 0.5 = 8.
		return (int) (dpValue * scale + 0.5f);
	}


}
