/*
 * Shows a dialog pinned to the bottom of the screen with three wheels for year, month and day, and
 * reports the chosen date as a yyyy-MM-dd string. The constructor builds the views and then calls
 * prepareData, which fills the year and month lists once and builds the day list through
 * prepareDayData. When a wheel stops, the fling listener copies that row's mIndex into mCurYear,
 * mCurMonth or mCurDate through the setters. The setters rebuild the day list when the month
 * length can change, and the title then shows getTime(). The set button checks that date against
 * the current time before passing it to the listener.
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
import com.landatia.library.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeDialog extends Dialog implements
		android.view.View.OnClickListener{
	// 每月天数及月份名称
	private static final int[] DAYS_PER_MONTH = { 31, 28, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };
	/**
	 * Two-digit labels for the month wheel, one for each 0-based month index.
	 */
	private static final String[] MONTH_NAME = { "01", "02", "03", "04", "05",
			"06", "07", "08", "09", "10", "11", "12" };
	private WheelView mDateWheel = null; // *日显示区轮子对象
	private WheelView mMonthWheel = null; // *月显示区轮子对象
	private WheelView mYearWheel = null; // *年显示区轮子对象

	private ArrayList<TextInfo> mMonths = new ArrayList<TextInfo>(); // 月显示区数据链表*
	private ArrayList<TextInfo> mYears = new ArrayList<TextInfo>(); // 年显示区数据链表*
	private ArrayList<TextInfo> mDates = new ArrayList<TextInfo>(); // 日显示区数据链表*
	private int mCurDate = 0; // *没有设置初始显示值时*日显示区默认显示值
	/**
	 * Stored 0-based, as passed to the constructor, so January is 0 and getTime adds one.
	 */
	private int mCurMonth = 0; // *没有设置初始显示值时*月显示区默认显示值
	private int mCurYear = 0; // *没有设置初始显示值时*年显示区默认显示值
	// 当前系统时间引用
	private Calendar calendar = Calendar.getInstance();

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
	 * @param year
	 *            初始年
	 * @param month
	 *            初始月（从0开始）
	 * @param day
	 *            初始日
	 */
	public TimeDialog(Context context, int year, int month, int day) {
		super(context, R.style.dialog_style);
		widthPixels = WheelUtils.getWidthPixels(context);
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.triple_wheel, null);
        popSetBorn = (TextView) layout.findViewById(R.id.tv_set);
        popCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        title = (TextView) layout.findViewById(R.id.tv_title);
        mYearWheel = (WheelView) layout.findViewById(R.id.wheel);
		mMonthWheel = (WheelView) layout.findViewById(R.id.wheel2);
		mDateWheel = (WheelView) layout.findViewById(R.id.wheel3);
		// One params object, set to a third of the screen width, is shared by all three wheels so
		// they split the width evenly.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mYearWheel.getLayoutParams();
		layoutParams.width = widthPixels/3;
		mYearWheel.setLayoutParams(layoutParams);   
		mMonthWheel.setLayoutParams(layoutParams);   
		mDateWheel.setLayoutParams(layoutParams);   
        getWindow().setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        // The dialog window spans the full screen width.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = widthPixels;
        getWindow().setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.persondialog);
        
        popCancel.setOnClickListener(this);
        popSetBorn.setOnClickListener(this);

		mDateWheel.setOnEndFlingListener(mListener);
		mMonthWheel.setOnEndFlingListener(mListener);
		mYearWheel.setOnEndFlingListener(mListener);

		mDateWheel.setSoundEffectsEnabled(true);
		mMonthWheel.setSoundEffectsEnabled(true);
		mYearWheel.setSoundEffectsEnabled(true);

		// Adapters must be set before prepareData, which casts each wheel's adapter to
		// WheelTextAdapter to give it data.
		mDateWheel.setAdapter(new WheelTextAdapter(context));
		mMonthWheel.setAdapter(new WheelTextAdapter(context));
		mYearWheel.setAdapter(new WheelTextAdapter(context));
		prepareData(year, month, day);
	}

	/*
	 * 界面轮子OnEndFling事件定义函数
	 */
	private TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
		@Override
		public void onEndFling(TosGallery gallery) {
			// The selected position indexes the list behind that wheel, and mIndex gives the
			// value: the year itself, the 0-based month, or the 1-based day.
			int selectedItemPosition = gallery.getSelectedItemPosition();
			if (gallery == mDateWheel) { 
				TextInfo tinfo = mDates.get(selectedItemPosition);
				setDate(tinfo.mIndex);
			} else if (gallery == mMonthWheel) {
				TextInfo tinfo = mMonths.get(selectedItemPosition);
				setMonth(tinfo.mIndex);
			} else if (gallery == mYearWheel) {
				TextInfo tinfo = mYears.get(selectedItemPosition);
				setYear(tinfo.mIndex);
			}
			// The title is refreshed after every fling, so it follows the wheels as the user
			// scrolls.
			title.setText(getTime());
		}
	};

	/**
	 * 根据传入的年、月、日初始化各轮子的数据和选中项
	 * 
	 * @param year
	 * @param month
	 * @param date
	 */

	private void prepareData(int year, int month, int date) {
		int curyear = calendar.get(Calendar.YEAR);
		mCurDate = date;
		mCurMonth = month;
		mCurYear = year;

		for (int i = 0; i < MONTH_NAME.length; i++) {
			mMonths.add(new TextInfo(i, MONTH_NAME[i], i == mCurMonth));
		}

		// Years run from 1900 up to and including the current year, so a year's list position is
		// the year minus 1900.
		for (int j = 1900; j <= curyear; j++) {
			mYears.add(new TextInfo(j, String.valueOf(j), j == mCurYear));
		}

		((WheelTextAdapter) mMonthWheel.getAdapter()).setData(mMonths);
		((WheelTextAdapter) mYearWheel.getAdapter()).setData(mYears);

		// prepare date data
		prepareDayData(mCurYear, mCurMonth, mCurDate);

		// Selections are set after the data so the positions exist; for example, year 1990 selects
		// position 90 and day 15 selects position 14.
		mMonthWheel.setSelection(mCurMonth);
		mYearWheel.setSelection(mCurYear - 1900);
		mDateWheel.setSelection(mCurDate - 1);
	}

	/**
	 * 生成表示时间的字符串（yyyy-MM-dd）并返回
	 * 
	 * @return 时间字符串
	 */
	public String getTime() {
		
		// The day comes from the date wheel's position, not from mCurDate; for example, year 2020,
		// month index 1 and position 4 give 2020-02-05.
		String monthStr = (mCurMonth + 1) < 10 ? "0" + (mCurMonth + 1) : ""
				+ (mCurMonth + 1);

		String dateStr = (mDateWheel.getSelectedItemPosition() + 1) < 10 ? "0"
				+ (mDateWheel.getSelectedItemPosition() + 1) : ""
				+ (mDateWheel.getSelectedItemPosition() + 1);

		StringBuffer sb = new StringBuffer().append(mCurYear)
				.append(WheelConstants.DATE_SUB).append(monthStr)
				.append(WheelConstants.DATE_SUB).append(dateStr);

		return sb.toString();
	}

	/**
	 * 更新表示日的轮子配置信息
	 * 
	 * @param newday
	 *            最新的日期
	 */
	public void setDate(int newday) {
		if (newday != mCurDate) {
			mCurDate = newday;
		}
	}

	/**
	 * 更新表示年的轮子配置信息
	 * 
	 * @param newyear
	 *            最新的年
	 */
	public void setYear(int newyear) {
		if (newyear != mCurYear) {
			mCurYear = newyear;
			// Only February's length depends on the year, so other months keep their day list; the
			// rebuilt list marks today's day of month as selected.
			if (mCurMonth == 1) {
				int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
				prepareDayData(mCurYear, mCurMonth, d);
			}
		}
	}

	/**
	 * 更新表示月的轮子配置信息
	 * 
	 * @param newmonth
	 *            最新的月
	 */
	public void setMonth(int newmonth) {
		if (newmonth != mCurMonth) {
			mCurMonth = newmonth;
			// Month length changes with the month, so the day list is rebuilt for the new month
			// and the current year.
			int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			prepareDayData(mCurYear, mCurMonth, d);
		}
	}

	/**
	 * 计算某年是否为闰年
	 * 
	 * @param year
	 *            某个年份
	 * @return if leap year return true, return false
	 */
	private boolean isLeapYear(int year) {
		// Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
		if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * 更新表示日的轮子配置信息
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            日
	 */
	public void prepareDayData(int year, int month, int day) {
		// mDates is cleared and refilled in place, so the adapter keeps the same list and setData
		// only signals the change.
		mDates.clear();
		// month is 0-based; a value outside 0..11 throws ArrayIndexOutOfBoundsException.
		int max = DAYS_PER_MONTH[month];
		if (1 == month) {
			max = isLeapYear(year) ? 29 : 28;
		}

		for (int i = 1; i <= max; i++) {
			if (i < 10) {
				// Days below 10 get a leading zero, so 5 shows as 05.
				mDates.add(new TextInfo(i, String.valueOf("0" + i), i == day));
			} else {
				mDates.add(new TextInfo(i, String.valueOf(i), i == day));
			}
		}

		((WheelTextAdapter) mDateWheel.getAdapter()).setData(mDates);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_set:
			// The picked date parses to midnight of that day, so today passes the check while any
			// later day shows the toast.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				long time = df.parse(getTime()).getTime();
				if(time > new Date().getTime()){
	            	Utils.showToast(getContext(), "选择时间不能超过今日");
	            }else{
	            	// setSelectDataListener must be called before the set button is tapped; type
	            	// is always 0 here.
	            	sListener.returnData(getTime(),0);
	            }
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The dialog closes whether the date was accepted, rejected or failed to parse.
			dismiss();
			break;
		}

	}

	public void setSelectDataListener(SelectDataListener sListener) {
		this.sListener = sListener;
	}
}
