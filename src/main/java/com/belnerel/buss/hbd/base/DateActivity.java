/*
 * Lets the user pick a start and end date, each with an optional hour and minute, then checks the
 * range and passes it on as intent extras. Each picker button opens a dialog whose listener writes
 * the chosen text onto the button and a numeric copy into a field; the confirm handler reads both
 * the button texts and those numbers. Extras read in initialize decide where the range goes:
 * either a screen chosen by the caller tag is started, or the range is returned to the caller as a
 * result. Each check stops at the first failure with a toast and leaves the screen open.
 */
package com.belnerel.buss.hbd.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.wheel.HourTimeDialog;
import com.belnerel.buss.hbd.wheel.SelectDataListener;
import com.belnerel.buss.hbd.wheel.TimeDialog;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateActivity extends BaseActivity {

    private Button starttimeBtn, endtimeBtn, startHourBtn, endHourBtn, confirmBtn;
    private String ids, from,shop_id,shop_name;
    /**
     * Numeric forms of the picks, with dates as yyyyMMdd and times as HHmm, so comparing the
     * numbers orders them like the calendar; totalStart and totalEnd hold the values actually
     * compared on confirm.
     */
    private long start,startHour, end, endHour, totalStart, totalEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.base_date);
    }

    @Override
    protected void findView() {
        endtimeBtn    = (Button) findViewById(R.id.date_endtime_btn);
        endHourBtn    = (Button) findViewById(R.id.date_endHour_btn);
        starttimeBtn  = (Button) findViewById(R.id.date_starttime_btn);
        startHourBtn  = (Button) findViewById(R.id.date_startHour_btn);
        confirmBtn    = (Button) findViewById(R.id.date_confirm_btn);

       
        // The dialog opens on today's date, and the chosen yyyy-MM-dd text is shown on the button
        // and stored in start as an eight-digit number with the dashes removed.
        starttimeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();  
                TimeDialog dateTimePicKDialog = new TimeDialog(DateActivity.this,  
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
                        calendar.get(Calendar.DAY_OF_MONTH));  
                dateTimePicKDialog.setSelectDataListener(new SelectDataListener() {
					
					@Override
					public void returnData(String time, int type) {
						starttimeBtn.setText(time);
                        start = Long.valueOf(time.replace("-", ""));
					}
				});
                dateTimePicKDialog.show(); 
            }
        });
        // The time picker opens at the current hour and minute, and an HH:mm pick such as 09:30 is
        // stored in startHour as 930.
        startHourBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Calendar calendar = Calendar.getInstance();
                HourTimeDialog dateTimePicKDialog = new HourTimeDialog(DateActivity.this,
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)
                         );
                dateTimePicKDialog.setSelectDataListener(new SelectDataListener() {
					
					@Override
					public void returnData(String time, int type) {
						startHourBtn.setText(time);
						startHour = Long.valueOf(time.replace(":", ""));
					}
				});
                dateTimePicKDialog.show(); 
            }
        });
        // Mirrors the start date picker, filling endtimeBtn and end.
        endtimeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Calendar calendar = Calendar.getInstance();  
                TimeDialog dateTimePicKDialog = new TimeDialog(DateActivity.this,  
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
                        calendar.get(Calendar.DAY_OF_MONTH));  
                dateTimePicKDialog.setSelectDataListener(new SelectDataListener() {
					
					@Override
					public void returnData(String time, int type) {
						endtimeBtn.setText(time);
						end = Long.valueOf(time.replace("-", ""));
					}
				});
                dateTimePicKDialog.show(); 
            }
        });
        // Mirrors the start hour picker, filling endHourBtn and endHour.
        endHourBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Calendar calendar = Calendar.getInstance();
                HourTimeDialog dateTimePicKDialog = new HourTimeDialog(DateActivity.this,
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)
                         ); 
                dateTimePicKDialog.setSelectDataListener(new SelectDataListener() {
					
					@Override
					public void returnData(String time, int type) {
						endHourBtn.setText(time);
						endHour = Long.valueOf(time.replace(":", ""));
					}
				});
                dateTimePicKDialog.show(); 
            }
        });

        // Checks run in this order: start date set, end date set, end not before start, and a span
        // of at most 365 days; the first failure toasts and returns without leaving the screen.
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (starttimeBtn.getText().toString().equals("")) {
                    ToastUtil.show(DateActivity.this, "请选择起始日期");
                    return;
                } else if (endtimeBtn.getText().toString().equals("")) {
                    ToastUtil.show(DateActivity.this, "请选择结束日期");
                    return;
                } else {
                    // If either hour is blank, only the dates are compared, so a single filled-in
                    // hour has no effect on the order check.
                    if (TextUtils.isEmpty(startHourBtn.getText().toString()) || TextUtils.isEmpty(endHourBtn.getText().toString())) {
                        totalStart = start;
                        totalEnd = end;
                    } else {
                        // Hours only matter when both dates fall on the same day
                        if (start == end) {
                            // Both sides carry the same day number here, so adding the HHmm values
                            // leaves the outcome to the hours: 930 against 1415 passes, and 1415
                            // against 930 fails.
                            totalStart = startHour+start;
                            totalEnd = endHour+end;
                        } else {
                            totalStart = start;
                            totalEnd = end;
                        }
                    }

                    // Equal totals pass, so a single-day range, or the same minute on both sides,
                    // is accepted.
                    if (totalEnd < totalStart) {
                        ToastUtil.show(DateActivity.this, "结束日期须大于等于起始日期");
                    } else {
                        long betweenDays=0;
            			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            			try
            			{
            				Date date=sdf.parse(endtimeBtn.getText().toString());
            				Date mydate=sdf.parse(starttimeBtn.getText().toString());
            				// Whole days between the dates come from the millisecond difference
            				// divided by one day's 86,400,000 ms, so a span of exactly 365 days
            				// still passes the check below.
            				betweenDays=(date.getTime()-mydate.getTime())/(1000*3600*24);
            			}
            			catch(ParseException e)
            			{
            				e.printStackTrace();
            			}
            			if(betweenDays>365){
                            ToastUtil.show(DateActivity.this, "抱歉，您只能选择近1年内的时间点");
                            return;
            			}
                       
                       
                        Intent intent;
                        // "from" chooses the destination: a GoodsFragment caller gets the goods
                        // results page, the boss dashboards (home, branch_home) their own dashboard
                        // for the range, all others the business volume page.
                        if ("GoodsFragment".equals(from)) {
                            intent= new Intent(DateActivity.this, GoodsSearchResultActivity.class);
                        }else if ("home".equals(from) || "branch_home".equals(from)) {
                            intent= new Intent(DateActivity.this, SearchHomeActivity.class);
                            intent.putExtra("from", from);
                            intent.putExtra("shop_id", shop_id);
                            intent.putExtra("shop_name", shop_name);
                        }else{
                            intent= new Intent(DateActivity.this, SearchBusinessValume.class);
                        }
                        // ids goes on as received, which is null when the caller sent none.
                        intent.putExtra("ids", ids);
                        // Without an hour the extra is the date text alone; with one it becomes
                        // the date, a space, then the HH:mm text.
                        if (TextUtils.isEmpty(startHourBtn.getText().toString())) {
                            intent.putExtra("start_time", starttimeBtn.getText());
                        }else {
                            intent.putExtra("start_time",starttimeBtn.getText().toString()+" "+startHourBtn.getText().toString());
                        }

                        if (TextUtils.isEmpty(endHourBtn.getText().toString())) {
                            intent.putExtra("end_time", endtimeBtn.getText());
                        }else {
                            intent.putExtra("end_time", endtimeBtn.getText().toString()+" "+endHourBtn.getText().toString());
                        }
                        // For the activityForResult caller the same intent and its extras become
                        // the result instead of starting a screen, and in both cases this screen
                        // then closes.
                        if ("activityForResult".equals(from)){
                            setResult(Activity.RESULT_OK, intent);
                        } else {
                            startActivity(intent);
                        }
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void initialize() {
        // Without extras every field stays null, so from matches no tag and confirm later opens
        // the business volume page.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // ids is set only when its key is present, while the other three are read regardless and
        // become null when missing.
        if (bundle.containsKey("ids")) {
            ids = bundle.getString("ids");
        }
        from = bundle.getString("from");
        shop_id= bundle.getString("shop_id");
        shop_name= bundle.getString("shop_name");

    }

    @Override
    public void actionFinish(View view) {
        // Closes this screen after the base class has handled the action.
        super.actionFinish(view);
        finish();
    }

}
