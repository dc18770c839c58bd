/*
 * Lets the user pick a start and end date, each with an optional time, checks the range, and hands
 * it on. initialize copies the caller's extras into fields. findView wires four picker buttons
 * whose dialogs write both the button text and a digits-only number, plus a confirm button that
 * validates using those numbers and the button text. On confirm, serarchPath picks which screen
 * receives the range and the copied extras; when serarchPath is empty, the range goes back to the
 * caller as the result. The numeric fields stay 0 until a picker returns.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.wheel.HourTimeDialog;
import com.belnerel.buss.hbd.wheel.SelectDataListener;
import com.belnerel.buss.hbd.wheel.TimeDialog;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectDateActivity extends BaseActivity {

	private Button starttimeBtn, startHourBtn, endtimeBtn, endHourBtn, confirmBtn;
	/**
	 * start and end hold a picked date as the digits left after its dashes are removed, and
	 * startHour and endHour hold a picked time without its colon, e.g. 09:30 becomes 930; each
	 * stays 0 until its picker returns.
	 */
	private long start, end, startHour, endHour;
	/**
	 * Comparable start and end values built on confirm from the fields above; they are used only
	 * for the order check.
	 */
	private long totalStart, totalEnd;
	/**
	 * Values copied from the launching intent in initialize; most are forwarded unchanged on
	 * confirm.
	 */
	private String serarchPath,type,id,shop_type,time_type,tittle,food,table_tur,table_rank,from,pre;
	/**
	 * Keys for the chosen start and end strings, used both in the outgoing intent extras and in
	 * its bundle.
	 */
	public static String START_TIME = "start_time";
	public static String END_TIME = "end_time";



	@Override
	protected void onCreate(Bundle savedInstanceState, String _url) {
		setContentView(R.layout.base_date);
	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
		endtimeBtn = (Button) findViewById(R.id.date_endtime_btn);
		endHourBtn = (Button) findViewById(R.id.date_endHour_btn);
		starttimeBtn = (Button) findViewById(R.id.date_starttime_btn);
		startHourBtn = (Button) findViewById(R.id.date_startHour_btn);
		confirmBtn = (Button) findViewById(R.id.date_confirm_btn);


		starttimeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar c = Calendar.getInstance();
				// The picker opens on today's date; the month comes straight from Calendar, which
				// counts from zero.
				TimeDialog dialog = new TimeDialog(SelectDateActivity.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dialog.setSelectDataListener(new SelectDataListener() {

					@Override
					public void returnData(String data, int type) {
						// The button keeps the formatted text that is sent on confirm, while start
						// keeps the numeric form used for ordering.
						starttimeBtn.setText(data);
						start = Long.valueOf(data.replace("-", ""));
					}
				});
				dialog.show();
			}
		});


		startHourBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar c = Calendar.getInstance();
				// The time picker opens on the current hour and minute.
				HourTimeDialog dialog = new HourTimeDialog(SelectDateActivity.this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
				dialog.setSelectDataListener(new SelectDataListener() {

					@Override
					public void returnData(String data, int type) {
						startHourBtn.setText(data);
						// A time such as 18:05 is stored as 1805.
						startHour = Long.valueOf(data.replace(":", ""));
					}
				});
				dialog.show();
			}
		});


		// The end pickers mirror the start pickers, writing endtimeBtn with end and endHourBtn
		// with endHour.
		endtimeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar c = Calendar.getInstance();
				TimeDialog dialog = new TimeDialog(SelectDateActivity.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				dialog.setSelectDataListener(new SelectDataListener() {

					@Override
					public void returnData(String data, int type) {
						endtimeBtn.setText(data);
						end = Long.valueOf(data.replace("-", ""));
					}
				});
				dialog.show();
			}
		});


		endHourBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar c = Calendar.getInstance();
				HourTimeDialog dialog = new HourTimeDialog(SelectDateActivity.this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
				dialog.setSelectDataListener(new SelectDataListener() {

					@Override
					public void returnData(String data, int type) {
						endHourBtn.setText(data);
						endHour = Long.valueOf(data.replace(":", ""));
					}
				});
				dialog.show();
			}
		});


		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Empty button text means no date was picked; each check stops with a toast before
				// anything is sent.
				if (starttimeBtn.getText().toString().equals("")) {
					ToastUtil.show(SelectDateActivity.this, "请选择起始日期");
					return;
				}

				if (endtimeBtn.getText().toString().equals("")) {
					ToastUtil.show(SelectDateActivity.this, "请选择结束日期");
					return;
				}

				// If either time is blank, only the date numbers are compared.
				if (TextUtils.isEmpty (startHourBtn.getText ().toString ()) || TextUtils.isEmpty (endHourBtn.getText ().toString ())) {
					totalStart = start;
					totalEnd = end;
				}else {
					// With both times set on the same day, each time number is added to the shared
					// date number, so the comparison reduces to the times: date D with 09:30 and
					// 18:00 gives D+930 and D+1800. On different days the times are ignored and
					// the dates decide.
					if(start == end){
						totalStart = start + startHour;
						totalEnd = end + endHour;
					}else {
						totalStart = start ;
						totalEnd = end;
					}
				}

				// Equal values pass, so a range within a single day, or at a single moment, is
				// accepted.
				if (totalEnd < totalStart) {
					ToastUtil.show(SelectDateActivity.this, "结束日期须大于等于起始日期");
					return;
				}


                // The day span comes from the button text: the millisecond difference is divided
                // by 86,400,000 and truncated, so dates 366 days apart give 366 and are rejected
                // while 365 passes. If either text fails to parse, betweenDays stays 0 and the
                // limit check passes.
                long betweenDays=0;
                //获取时间相差天数
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date d1 = format.parse(endtimeBtn.getText().toString());
                    Date d2 = format.parse(starttimeBtn.getText().toString());
                    //比较
                    betweenDays=(d1.getTime()-d2.getTime())/(24*3600*1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(betweenDays>365){
                    ToastUtil.show(SelectDateActivity.this,"抱歉，您只能选择近1年内的时间点");
                    return;
                }

				Bundle bundle=new Bundle();
				Intent intent;
				// serarchPath picks the destination screen. The consumption count path goes to the
				// passenger flow screen only when type is "3"; otherwise it falls through to the
				// general search result screen, as does any unknown path.
				if ("/boss/count/payorder".equals(serarchPath)){
					intent = new Intent(SelectDateActivity.this,PayStatisticsActivitySearch.class);
				}else if ("/boss/count/orderCount".equals(serarchPath)){
					intent = new Intent(SelectDateActivity.this,OrderStatisticsActivitySearch.class);
				}else if ("/boss/SalesvolumeCount/consumptionCount".equals(serarchPath) && type.equals("3")){
					intent = new Intent(SelectDateActivity.this,PassengerFlowActivitySearch.class);
				}else if ("/boss/count/commentList".equals(serarchPath)) {
					intent = new Intent(SelectDateActivity.this, CommentActivitySearch.class);
				}else if ("/boss/showweb/discountStatistics".equals(serarchPath)) {
					intent = new Intent(SelectDateActivity.this, PreferentialStatisticsActivity.class);
				}else if ("/boss/showweb/tableUseRate".equals(serarchPath)) {
					intent = new Intent(SelectDateActivity.this, TableTurnoverRateActivity.class);
				}else if ("MultipleShopActivity".equals(serarchPath)) {
					intent = new Intent(SelectDateActivity.this, MultipleShopActivity.class);
					// Only this destination also gets the extra "where" set to "second".
					bundle.putString("where", "second");
				}else if ("OrderCashierActivity".equals(serarchPath)){
					intent = new Intent(SelectDateActivity.this,OrderCashierActivity.class);
				}else if ("OrderToShopActivity".equals(serarchPath)){
					intent = new Intent(SelectDateActivity.this,OrderToShopActivity.class);
				}else if ("OrderTakeOutActivity".equals(serarchPath)){
					intent = new Intent(SelectDateActivity.this,OrderTakeOutActivity.class);
				}else if ("OrderPaymentActivity".equals(serarchPath)){
					intent = new Intent(SelectDateActivity.this,OrderPaymentActivity.class);
				}
				else{
					intent = new Intent(SelectDateActivity.this, SearchReaultActivity.class);
				}

				// The start string is either the date alone or the date, a space and the time; it
				// is stored both as an intent extra and in bundle.
				if (TextUtils.isEmpty (startHourBtn.getText ().toString ())) {
					intent.putExtra(START_TIME, starttimeBtn.getText().toString());
					bundle.putString(START_TIME, starttimeBtn.getText().toString());
				} else {
					intent.putExtra(START_TIME, starttimeBtn.getText().toString() + " " + startHourBtn.getText().toString());
					bundle.putString(START_TIME, starttimeBtn.getText().toString() + " " + startHourBtn.getText().toString());
				}

				if (TextUtils.isEmpty (endHourBtn.getText ().toString ())) {
					intent.putExtra(END_TIME, endtimeBtn.getText().toString());
					bundle.putString(END_TIME, endtimeBtn.getText().toString());
				} else {
					intent.putExtra(END_TIME, endtimeBtn.getText().toString() + " " + endHourBtn.getText().toString());
					bundle.putString(END_TIME, endtimeBtn.getText().toString() + " " + endHourBtn.getText().toString());
				}

				// The id is sent under both "shop_id" and "id", and only when it is non-empty.
				if (!TextUtils.isEmpty (id)){
					intent.putExtra("shop_id",id);
					intent.putExtra("id",id);
					bundle.putString("shop_id",id);
					bundle.putString("id",id);
				}
				intent.putExtra("type",type);
				intent.putExtra("shop_type",shop_type);
				intent.putExtra("time_type",time_type);
				intent.putExtra("serarchPath",serarchPath);
				intent.putExtra("tittle",tittle);
				intent.putExtra("food",food);
				intent.putExtra("table_tur",table_tur);
				intent.putExtra("table_rank",table_rank);
				intent.putExtra("pre",pre);
				bundle.putString("type",type);
				bundle.putString("shop_type",shop_type);
				bundle.putString("time_type",time_type);
				// putExtras copies the bundle's entries into the intent's extras; keys present in
				// both hold the same strings here.
				intent.putExtras (bundle);
				// With no serarchPath the range goes back to the caller through setResult;
				// otherwise the chosen screen is started. Both paths finish this screen.
				if (TextUtils.isEmpty (serarchPath)){
					SelectDateActivity.this.setResult(RESULT_OK, intent);
					finish();
				}else {
					startActivity(intent);
					finish ();
				}
			}
		});
	}

	@Override
	protected void initialize() {
		// Extras may be absent, in which case every forwarded field stays null.
		Bundle bundle = getIntent ().getExtras ();
		if (bundle != null){
			tittle = bundle.getString("tittle");
			id=bundle.getString("id");
			from = bundle.getString ("from");
			serarchPath = bundle.getString ("serarchPath");
			shop_type = bundle.getString ("shop_type");
			time_type = bundle.getString ("time_type");
			type = bundle.getString ("type");
			food = bundle.getString ("food");
			table_tur = bundle.getString ("table_tur");
			table_rank = bundle.getString ("table_rank");
			pre = bundle.getString ("pre");
		}

		if (bundle == null){
			return;
		}

	}

}
