/*
 * Builds a two-wheel picker with 24 hour entries and 60 minute entries, both starting at the given
 * time. mCurHour and mCurMinute hold the shared state: prepareData sets them, each settled fling
 * updates one of them from the wheel's TextInfo, and both the title and getTime read them. Confirm
 * passes getTime() and 0 to the listener and then closes; cancel only closes.
 */
package com.belnerel.buss.hbd.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;

import java.util.ArrayList;

/**
 * Bottom-anchored hour/minute picker, the twin of TimeDialog; the chosen time goes to the
 * listener as "HH:mm".
 */
public class HourTimeDialog extends Dialog implements
		android.view.View.OnClickListener {
	private WheelView mHourWheel = null; // *时显示区轮子对象
	private WheelView mMinuteWheel = null; // *分显示区轮子对象

	private ArrayList<TextInfo> mHours = new ArrayList<TextInfo>(); // 时显示区数据链表*
	private ArrayList<TextInfo> mMinutes = new ArrayList<TextInfo>(); // 分显示区数据链表*
	private int mCurHour = 0;
	private int mCurMinute = 0;

	private int widthPixels;
	public TextView popSetBorn;
	public TextView popCancel;
	private TextView title;

	private SelectDataListener sListener;

	private LinearLayout layout;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param hourOfDay
	 *            初始小时（0-23）
	 * @param minute
	 *            初始分钟（0-59）
	 */
	public HourTimeDialog(Context context, int hourOfDay, int minute) {
		super(context, R.style.dialog_style);
		// The window and both wheels are sized from the full screen width, so 1080 px gives two
		// wheels of 540 px.
		widthPixels = WheelUtils.getWidthPixels(context);
		layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.double_wheel, null);
		popSetBorn = (TextView) layout.findViewById(R.id.tv_set);
		popCancel = (TextView) layout.findViewById(R.id.tv_cancel);
		title = (TextView) layout.findViewById(R.id.tv_title);
		mHourWheel = (WheelView) layout.findViewById(R.id.wheel);
		mMinuteWheel = (WheelView) layout.findViewById(R.id.wheel2);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHourWheel.getLayoutParams();
		// Both wheels share one params object, each half of the screen width.
		layoutParams.width = widthPixels / 2;
		mHourWheel.setLayoutParams(layoutParams);
		mMinuteWheel.setLayoutParams(layoutParams);
		getWindow().setContentView(layout);
		getWindow().setGravity(Gravity.BOTTOM);
		// The window spans the screen width, and the width takes effect only when the attributes
		// are written back with setAttributes.
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = widthPixels;
		getWindow().setAttributes(attributes);
		getWindow().setWindowAnimations(R.style.persondialog);

		popCancel.setOnClickListener(this);
		popSetBorn.setOnClickListener(this);

		// One listener serves both wheels and tells them apart by identity in onEndFling.
		mHourWheel.setOnEndFlingListener(mListener);
		mMinuteWheel.setOnEndFlingListener(mListener);

		mHourWheel.setSoundEffectsEnabled(true);
		mMinuteWheel.setSoundEffectsEnabled(true);

		// The adapters must be set before prepareData, which casts getAdapter() back to
		// WheelTextAdapter to load the lists.
		mHourWheel.setAdapter(new WheelTextAdapter(context));
		mMinuteWheel.setAdapter(new WheelTextAdapter(context));
		prepareData(hourOfDay, minute);
	}

	/*
	 * 界面轮子OnEndFling事件定义函数
	 */
	private TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
		@Override
		public void onEndFling(TosGallery gallery) {
			// The wheel position indexes the same list its adapter got, so that entry's mIndex is
			// the chosen hour or minute.
			int selectedItemPosition = gallery.getSelectedItemPosition();
			if (gallery == mHourWheel) {
				mCurHour = mHours.get(selectedItemPosition).mIndex;
			} else if (gallery == mMinuteWheel) {
				mCurMinute = mMinutes.get(selectedItemPosition).mIndex;
			}
			title.setText(getTime());
		}
	};

	/**
	 * 根据传入的时、分初始化各轮子的数据和选中项
	 */
	private void prepareData(int hourOfDay, int minute) {
		// A value outside 0-23 or 0-59 marks no entry, and setSelection clamps that wheel to its
		// first or last item, while the field keeps the raw value until that wheel is next flung.
		mCurHour = hourOfDay;
		mCurMinute = minute;

		for (int i = 0; i < 24; i++) {
			mHours.add(new TextInfo(i, twoDigits(i), i == mCurHour));
		}
		for (int i = 0; i < 60; i++) {
			mMinutes.add(new TextInfo(i, twoDigits(i), i == mCurMinute));
		}

		((WheelTextAdapter) mHourWheel.getAdapter()).setData(mHours);
		((WheelTextAdapter) mMinuteWheel.getAdapter()).setData(mMinutes);

		// Each list index equals its value, so selecting position mCurHour lands on that hour.
		mHourWheel.setSelection(mCurHour);
		mMinuteWheel.setSelection(mCurMinute);
		title.setText(getTime());
	}

	/**
	 * Pads 0 to 9 with a leading zero: 7 gives "07" and 12 stays "12".
	 */
	private static String twoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * 生成表示时间的字符串（HH:mm）并返回
	 * 
	 * @return 时间字符串
	 */
	public String getTime() {
		// Hour 9 and minute 5 give "09", then WheelConstants.TIME_MINUTE, then "05".
		return new StringBuffer().append(twoDigits(mCurHour))
				.append(WheelConstants.TIME_MINUTE).append(twoDigits(mCurMinute))
				.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			// Cancel closes without calling the listener.
			dismiss();
			break;
		case R.id.tv_set:
			// setSelectDataListener must have been called before confirming, as with TimeDialog.
			sListener.returnData(getTime(), 0);
			dismiss();
			break;
		}
	}

	public void setSelectDataListener(SelectDataListener sListener) {
		this.sListener = sListener;
	}
}
