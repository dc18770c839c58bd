/*
 * Edits one dish's stock record received in the intent extra "FoodInfo" and hands it back to the
 * caller. initialize loads the stock field, the warning field (from day_sell_number) and the
 * on-shelf toggle from the record. Both text watchers clamp typed values above 99999 by posting a
 * message that the handler turns into a rewrite of the field. On submit, onClick copies the fields
 * back into the same record and calls onResponse directly, which shows a toast and finishes with
 * RESULT_OK and the record as result data; no network request is made.
 */
package com.belnerel.buss.hbd.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.FoodInventoryInfo;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.Utils;

/**
 * 设置菜的库存
 */
public class FoodManagementSetFoodActivity extends BaseActivity implements
        View.OnClickListener, OnHttpListener {
    private Context mContext;

    // 控件
    private TextView mTitleTv;
    private EditText mFoodNumEt;
    private EditText mFoodWarningNumEt;
    private ToggleButton mIsShelvesBtn;
    private Button mSubmitBtn;
    // option值
    private String mFoodNumEtStr;
    /**
     * Last text read from the warning field by its watcher.
     */
    private String mFoodWarningNumEtStr;
    // 最大库存99999
    public static final int FOOD_MAX_NUM = 99999;
    public static final int FOOD_WARNING_MAX_NUM = 99999;

    /**
     * Scratch value shared by both watchers; it holds the number parsed from whichever field
     * changed most recently.
     */
    private int index = 0;
    /**
     * Also the base of the handler's message codes: 100 rewrites the stock field, 101 the warning
     * field, 102 shows a toast.
     */
    private static final int REQUEST_UPDATE_FOOD_INVENTORY = 100;

    // 数据
    private FoodInventoryInfo foodInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_food_management_set_food);

        mContext = this;
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title);
        mFoodNumEt = (EditText) findViewById(R.id.edit_food_number);
        mFoodNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mFoodNumEtStr = mFoodNumEt.getText().toString();
                // An empty field is left alone; it is not parsed or clamped.
                if (mFoodNumEtStr == null || mFoodNumEtStr.equals("")) {
                    return;
                }
                // For example, typing "100000" parses to 100000, which is above 99999, so message
                // 100 is posted.
                index = Integer.parseInt(mFoodNumEtStr);
                if (index > FOOD_MAX_NUM) {
                    // The rewrite goes through the handler, so setText runs on a later pass of the
                    // main message loop rather than inside this afterTextChanged call.
                    Message msg = new Message();
                    msg.what = REQUEST_UPDATE_FOOD_INVENTORY;
                    handler.sendMessage(msg);
                }
            }
        });

        mFoodWarningNumEt = (EditText) findViewById(R.id.edit_food_warning_number);
        mFoodWarningNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mFoodWarningNumEtStr = mFoodWarningNumEt.getText().toString();
                if (mFoodWarningNumEtStr == null
                        || mFoodWarningNumEtStr.equals("")) {
                    return;
                }
                index = Integer.parseInt(mFoodWarningNumEtStr);
                if (index > FOOD_WARNING_MAX_NUM) {
                    Message msg = new Message();
                    // Code 101 tells the handler to clamp the warning field rather than the stock
                    // field.
                    msg.what = REQUEST_UPDATE_FOOD_INVENTORY+1;
                    handler.sendMessage(msg);
                }
            }
        });

        mIsShelvesBtn = (ToggleButton) findViewById(R.id.is_shelves_tbtn);
        mSubmitBtn = (Button) findViewById(R.id.btnSubmit);

        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // If no record was passed, the fields stay empty and submit does nothing.
        foodInfo = (FoodInventoryInfo) getIntent().getSerializableExtra(
                "FoodInfo");

        if (foodInfo != null) {
            mFoodNumEt.setText(foodInfo.getInventory());
            mFoodWarningNumEt.setText(foodInfo.getDay_sell_number());
            // State "1" means on shelf and checks the toggle; any other value unchecks it.
            if (foodInfo.getState().equals("1")) {
                mIsShelvesBtn.setChecked(true);
            } else {
                mIsShelvesBtn.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // With no record loaded, submit neither saves nor closes the screen.
                if (foodInfo == null) {
                    break;
                }
                // 库存
                if (mFoodNumEt.getText().toString().equals("")) {
                    // An empty stock field is saved as "0", but the warning field below is saved
                    // as typed, even if empty.
                    foodInfo.setInventory("0");
                } else {
                    foodInfo.setInventory(mFoodNumEt.getText().toString());
                }
                // 是否上架
                if (mIsShelvesBtn.isChecked()) {
                    foodInfo.setState("1");
                } else {
                    foodInfo.setState("0");
                }
                foodInfo.setDay_sell_number(mFoodWarningNumEt.getText().toString());
                // Calls the response path directly with code 100, so the success toast and
                // returning the result happen at once.
                onResponse(foodInfo, REQUEST_UPDATE_FOOD_INVENTORY);
                break;
        }
    }

    /**
     * Submit comes here: the edited FoodInfo is returned to the caller as the result.
     */
    @Override
    public void onResponse(Object t, int tag) {
        switch (tag) {
            case REQUEST_UPDATE_FOOD_INVENTORY:
                Utils.showToast(mContext, "修改成功!");

                Intent intent = new Intent(FoodManagementSetFoodActivity.this,
                        FoodManagementActivity.class);
                // The record put into the result is the same object loaded in initialize, now
                // updated by onClick.
                intent.putExtra("FoodInfo", foodInfo);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onFailure(String json, int error, int tag) {
        Utils.showToast(this, json);
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper and its
     * setText calls touch the views on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_UPDATE_FOOD_INVENTORY:
                    // Setting "99999" fires the watcher again; 99999 is not above the limit, so no
                    // further message is posted and the clamp stops.
                    mFoodNumEt.setText("99999");
                    // Moves the cursor to the end of the rewritten text so typing continues after
                    // it.
                    mFoodNumEt.setSelection(mFoodNumEt.getText().length());
                    break;
                case REQUEST_UPDATE_FOOD_INVENTORY+1:
                    mFoodWarningNumEt.setText("99999");
                    mFoodWarningNumEt.setSelection(mFoodWarningNumEt.getText().length());
                    break;
                case REQUEST_UPDATE_FOOD_INVENTORY+2:
                    Utils.showToast(mContext,"预警数量最小数量为1 !");
                    break;
            }
        }
    };
}
