/*
 * Searches orders by order number, by a date range, or by both, then opens the order search
 * results with whatever was entered. Two date buttons open picker dialogs that show the chosen
 * yyyy-MM-dd text and keep a yyyyMMdd number in start or end for the order checks. The confirm
 * handler checks the inputs, builds a bundle and starts the results screen. Each failed check
 * shows a long toast and keeps the screen open.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.wheel.SelectDataListener;
import com.belnerel.buss.hbd.wheel.TimeDialog;
import com.landatia.library.activity.BaseFragmentActivity;
import com.landatia.library.utils.ToastUtils;

import java.util.Calendar;

public class DateSearchLiteActivity extends BaseFragmentActivity {
	private Button date_starttime_btn, date_endtime_btn, date_confirm_btn;
	/**
	 * Date picks as yyyyMMdd numbers, compared on confirm; each stays 0 until its date is chosen.
	 */
	private long start, end;
	private EditText order_id_tx;
	@Override
	protected void onCreate(Bundle savedInstanceState, String name) {
		setContentView(R.layout.activity_date_lite);
	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
		order_id_tx=(EditText) findViewById(R.id.order_id_tx);
		date_starttime_btn = (Button) findViewById(R.id.date_starttime_btn);
		date_endtime_btn = (Button) findViewById(R.id.date_endtime_btn);
		date_confirm_btn = (Button) findViewById(R.id.date_confirm_btn);
	}

	@Override
	protected void initialize() {
		// The picker opens on today's date, and a chosen yyyy-MM-dd date is shown on the button
		// and kept in start with the dashes removed.
		date_starttime_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();  
                TimeDialog dateTimePicKDialog = new TimeDialog(DateSearchLiteActivity.this,  
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
                        calendar.get(Calendar.DAY_OF_MONTH));  
                dateTimePicKDialog.setSelectDataListener(new SelectDataListener() {
					
					@Override
					public void returnData(String time, int type) {
						date_starttime_btn.setText(time);
                        start = Long.valueOf(time.replace("-", ""));
					}
				});
                dateTimePicKDialog.show(); 
            }
        });
        // Mirrors the start picker, filling date_endtime_btn and end.
        date_endtime_btn.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            Calendar calendar = Calendar.getInstance();  
	            TimeDialog dateTimePicKDialog = new TimeDialog(DateSearchLiteActivity.this,  
	                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
	                    calendar.get(Calendar.DAY_OF_MONTH));  
	            dateTimePicKDialog.setSelectDataListener(new SelectDataListener() {
	    			
	    			@Override
	    			public void returnData(String time, int type) {
	    				date_endtime_btn.setText(time);
	    				end = Long.valueOf(time.replace("-", ""));
	    			}
	    		});
	            dateTimePicKDialog.show(); 
	        }
        });

        date_confirm_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Rejects only when all three inputs are blank after trimming, so any one
            	// filled-in input lets the search continue.
            	if(TextUtils.isEmpty(order_id_tx.getText().toString().trim())&&TextUtils.isEmpty(date_starttime_btn.getText().toString().trim())
            	 &&TextUtils.isEmpty(date_endtime_btn.getText().toString().trim()))
            	{
            		ToastUtils.showLongTost(DateSearchLiteActivity.this, "请输入订单号或者日期进行搜索");
            		return;
            	}
            	Bundle bundle =new Bundle();
            	// With an order number the dates are optional and are checked for order only when
            	// both are set, so a single chosen date is passed on without a check.
            	if(!TextUtils.isEmpty(order_id_tx.getText().toString().trim()))
            	{
            	  bundle.putString("order_id", order_id_tx.getText().toString().trim());
            	  if(!date_starttime_btn.getText().toString().equals("")
            			  &&!date_endtime_btn.getText().toString().equals(""))
            	  {
            		  if(end<start)
            		  {
            			  ToastUtils.showLongTost(DateSearchLiteActivity.this, "结束日期须大于等于起始日期");
            			  return;
            		  }
            	  }
            	}else
            	{
            		 // Without an order number both dates are required, and end must not come
            		 // before start.
            		 if(date_starttime_btn.getText().toString().equals("")){
                         ToastUtils.showLongTost(DateSearchLiteActivity.this, "请选择起始日期");
                        return;
            		 }else if(date_endtime_btn.getText().toString().equals("")){
                         ToastUtils.showLongTost(DateSearchLiteActivity.this, "请选择结束日期");
                        return;
                       }
            		 else {

            			 if(end<start)
            			 {
            				 ToastUtils.showLongTost(DateSearchLiteActivity.this, "结束日期须大于等于起始日期");
                 			return;
            			 }
            	 }
            		     bundle.putString("start",date_starttime_btn.getText().toString().trim());
                         bundle.putString("end", date_endtime_btn.getText().toString().trim());
            	 }
                // start and end are put on every path, as empty strings when no date was chosen,
                // so the results screen gets both keys next to any order_id.
                bundle.putString("start",date_starttime_btn.getText().toString().trim());
                bundle.putString("end", date_endtime_btn.getText().toString().trim());
                startIntent(OrderSearchResultActivity.class, bundle);
            }
        });
	}

}
