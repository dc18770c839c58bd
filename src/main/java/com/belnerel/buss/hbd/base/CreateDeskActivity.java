/*
 * Lets the user set how many tables to create: the typed count goes through PrinterBiz.addTable,
 * and the next-step button adds a fixed count of 9. PrinterBiz reports back through this
 * activity's onResponse and onFailure; a true Boolean result moves on to SetPrinterActivity, and
 * any failure message is shown as a toast. The count-submit button is enabled only while the field
 * holds non-blank text.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.biz.PrinterBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;

public class CreateDeskActivity extends BaseActivity implements OnHttpListener {

    @InjectView(R.id.tv_logo)
    EditText tvLogo;
    @InjectView(R.id.btn_waiter_set)
    Button btnWaiterSet;
    @InjectView(R.id.btn_next_step)
    Button btnNextStep;
    /**
     * Created in initialize() with this activity as its listener, so neither button works before
     * initialize() has run.
     */
    private PrinterBiz mPrinterBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String netJson) {
        setContentView(R.layout.activity_create_desk);

    }

    @Override
    protected void findView() {
        // Needs the content view set in onCreate, since it looks up the annotated views in it.
        ButterKnife.inject(this);
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_shop_info, 20);

    }

    @Override
    protected void initialize() {

        mPrinterBiz = PrinterBiz.getNewBiz(this, this);
        btnWaiterSet.setEnabled(false);
        tvLogo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "0", after trimming, is erased at once; "05" or "10" is kept.
                if (s.toString().trim().substring(0).equals("0")) {
                    tvLogo.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button follows the field: enabled for any non-blank text, disabled again
                // when it is cleared.
                if (!TextUtils.isEmpty(tvLogo.getText().toString().trim())) {
                    btnWaiterSet.setEnabled(true);
                } else {
                    btnWaiterSet.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.btn_next_step, R.id.btn_waiter_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                // Skips the field and creates 9 tables.
                mPrinterBiz.addTable("桌台", "9", "1");
                break;
            case R.id.btn_waiter_set:
                String count = tvLogo.getText().toString().trim();
                if (count.equals("0")) {
                    ToastUtils.showLongTost(this, "请输入有效的桌台数量");
                } else {
                    // Example: text " 12 " is trimmed to "12" and sent as addTable("桌台", "12",
                    // "1").
                    mPrinterBiz.addTable("桌台", count, "1");
                }
                break;
        }
    }

    @Override
    public void onResponse(Object result, int code) {
        // Only a Boolean true counts as success; any other result leaves the user on this screen.
        if (result instanceof Boolean && (Boolean) result) {
            // The success toast is shown only when the field holds a count; navigation happens
            // either way.
            if (!TextUtils.isEmpty(tvLogo.getText().toString().trim())) {
                ToastUtils.showShorTost(this, "桌台添加成功");
            }
            startIntent(SetPrinterActivity.class);
        }
    }

    @Override
    public void onFailure(String result, int code, int errorNo) {
        ToastUtils.showShorTost(this, result);
    }
}
