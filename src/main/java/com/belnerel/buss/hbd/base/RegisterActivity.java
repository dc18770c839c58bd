/*
 * Registers a shop account from a mobile number and/or login name plus a password. Submitting
 * first checks the fields in a fixed order, then shows a popup where the user picks a business
 * type. That pick sends registerShop under request code 2, with the submit button disabled while
 * the request is pending. A User answer returns mobile and login name to the caller and finishes
 * the screen; any other answer or a failure re-enables submit. A Handler updates the auth-code
 * button label for a countdown, and endCountdown resets it when a code-1 request fails.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.User;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.DialogUtils;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity implements
        View.OnClickListener, OnHttpListener, TextWatcher {

    /**
     * Mobile number field; it may stay empty when a login name is given.
     */
    private EditText mMobileEt;
    private EditText mPasswordEt;

    /**
     * 注册用户名
     */
    private EditText mRegisterName;

    /**
     * AddRequest 基准值
     */
    private static final int HTTP_REQUEST_CODE_SEND = 1;
    /**
     * AddRequest 基准值
     */
    private static final int HTTP_REQUEST_CODE_MODIFY = HTTP_REQUEST_CODE_SEND + 1;
    /**
     * countdown timer int
     */

    private static final int HANDLER_CODE_TIMING = HTTP_REQUEST_CODE_SEND;
    /**
     * Countdown label format; %s gets whole seconds left, e.g. 45000 ms becomes "45秒后重发".
     */
    private String pattern = "%s秒后重发";
    /**
     * 获取验证码间隔时间
     */
    private static final long MAX_TYR_AGAIN_TIME = 1000 * 60;
    /**
     * 距离下次发送时间
     */
    private long milliseconds = MAX_TYR_AGAIN_TIME;

    /**
     * Read by the handler when the countdown reaches zero to decide whether the resend button is
     * enabled; endCountdown sets it to true.
     */
    private boolean isTryAgain = true;
    private Button mSubmitBtn;
    private Button mSendAuthCodeBtn;
    /**
     * Built again on each submit that passes validation; the cancel item dismisses it.
     */
    private PopupWindow mLoginChoosePop;
    /**
     * These three values are captured when submit is pressed and reused by initRequest after the
     * popup pick, so edits made while the popup is open are not sent.
     */
    private String registerName;
    private String phone;
    private String password;
    private TextView tvTitle;

    /**
     * A Handler built with no Looper argument is tied to the Looper of the thread that constructs
     * the activity.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            // Only HANDLER_CODE_TIMING (1) is handled here, before the normal dispatch; other
            // messages pass straight through.
            if (msg.what == HANDLER_CODE_TIMING) {
                if (milliseconds != 0) {
                    // Integer division truncates, e.g. 59999 ms shows "59秒后重发".
                    mSendAuthCodeBtn.setText(String.format(pattern,
                            String.valueOf(milliseconds / 1000)));
                } else {
                    // At zero the label, enabled state and background colour are restored for a
                    // new request.
                    mSendAuthCodeBtn.setText("重新获取验证码");
                    mSendAuthCodeBtn.setEnabled(isTryAgain);
                    mSendAuthCodeBtn.setBackgroundColor(Color.parseColor("#F2CF66"));
                }
            }
            super.dispatchMessage(msg);
        }
    };
    /**
     * 用户相关请求
     */
    private UserBiz mUserBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extraStrings) {
        setContentView(R.layout.back_password);
    }

    @Override
    protected void findView() {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.register));
        mMobileEt = (EditText) findViewById(R.id.mobile_et);
        mPasswordEt = (EditText) findViewById(R.id.password_et);
        mRegisterName = (EditText) findViewById(R.id.et_register_name);//注册用户名

        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
        mSubmitBtn.setOnClickListener(this);
        mSendAuthCodeBtn = (Button) findViewById(R.id.send_auth_code_btn);
        mSendAuthCodeBtn.setOnClickListener(this);
        // The TextWatcher callbacks are empty, so these registrations have no effect yet.
        mMobileEt.addTextChangedListener(this);
        mPasswordEt.addTextChangedListener(this);
    }

    @Override
    protected void initialize() {
        InputFilter filter = new InputFilter() {
            // Matches any single character that is not an ASCII letter or digit.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");

            @Override
            public CharSequence filter(CharSequence src, int start, int end,
                                       Spanned dst, int dstart, int dend) {
                // src is the whole inserted text, and find() scans all of it rather than only
                // start to end.
                Matcher matcher = pattern.matcher(src);
                if (!matcher.find()) {
                    // Returning null keeps the inserted text unchanged.
                    return null;
                }
                // Returning "" drops the whole insertion, e.g. pasting "ab#1" inserts nothing, not
                // "ab1".
                return "";
            }
        };
        // setFilters replaces any filters from the layout; the character filter runs first, then
        // input is capped at 12 characters.
        mPasswordEt.setFilters(new InputFilter[]{filter,
                new InputFilter.LengthFilter(12)});

        // The activity serves as both context and response listener for the biz.
        mUserBiz = UserBiz.getNewBiz(this, this);
    }

    /**
     * 结束倒计时
     */
    private void endCountdown() {
        mSendAuthCodeBtn.setEnabled(true);
        // Setting the remaining time to 0 makes the handler message below draw the reset label
        // instead of a countdown.
        milliseconds = 0;
        isTryAgain = true;
        handler.sendEmptyMessage(HANDLER_CODE_TIMING);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // The phone is not trimmed, while the login name is.
                phone = mMobileEt.getText().toString();
                registerName = mRegisterName.getText().toString().trim();
                password = mPasswordEt.getText().toString();
                // The checks run in order, and only the first failing one shows a toast.
                if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(registerName)
                        && TextUtils.isEmpty(password)) {
                    ToastUtil.show(this, "请输入注册信息");
                } else if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(registerName)) {
                    ToastUtil.show(this, "手机号和登录名不能同时为空");
                } else if (!TextUtils.isEmpty(phone) && !Utils.isTel(phone)) {
                    ToastUtil.show(this, R.string.faild_register_pattern_phone);
                } else if (!TextUtils.isEmpty(registerName) && validateRegisterName(registerName)) {
                    ToastUtils.showLongTost(this, "请输入长度为4-30的用户名，包括数字、字母、中横线、下划线");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(this, R.string.hint_register_password);
                } else if (password.length() < 8 || password.length() > 12) {
                    ToastUtil.show(this, R.string.hint_register_password);
                } else {
                    // Only a fully valid form reaches the type popup; the request is sent from its
                    // item clicks.
                    initVerificationPopupWindow();
                }
                break;
            case R.id.login_cancel:
                if (mLoginChoosePop != null && mLoginChoosePop.isShowing()) {
                    mLoginChoosePop.dismiss();
                }
                break;
            case R.id.login_restaurant:
                // The restaurant item sends an empty type and the shop item sends "6"; the hotel
                // and KTV ids have no case here, so their clicks reach default and send nothing.
                initRequest("");
                break;
            case R.id.login_shop:
                initRequest("6");
                break;
            default:
                break;
        }
    }

    private void initRequest(String type) {
        showMyProgressDialog(false);
        // Code 2 routes the answer to the registration branch of onResponse and onFailure.
        mUserBiz.addRequestCode(HTTP_REQUEST_CODE_MODIFY);
        mUserBiz.registerShop(phone, registerName, password, type);

        // Disabled to stop duplicate registration while the request is in flight; it is re-enabled
        // by the failure path or an answer that is not a user.
        mSubmitBtn.setEnabled(false);
    }

    @Override
    public void onResponse(Object object, int requestCode) {
        dismissMyProgressDialog();
        // Only the registration code is handled; other codes just close the progress dialog.
        if (HTTP_REQUEST_CODE_MODIFY == requestCode) {
            mSubmitBtn.setEnabled(false);
            if (object instanceof User) {
                ToastUtil.show(this, R.string.regist_success);
                Intent intent = new Intent();
                User user = (User) object;
                // The caller gets the registered mobile and login name in the result intent.
                intent.putExtra("mobile", user.getPhone());
                intent.putExtra("login_name", user.getLogin_name());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // A non-User answer re-enables submit so the user can try again.
                mSubmitBtn.setEnabled(true);
                ToastUtil.show(this, R.string.faild_modify_password);
            }
        }
    }

    @Override
    public void onFailure(String msg, int responseCode, int requestCode) {
        dismissMyProgressDialog();
        // Code 1 resets the countdown button and code 2 re-enables submit; every code still shows
        // the message below.
        switch (requestCode) {
            case HTTP_REQUEST_CODE_SEND:
                endCountdown();
                break;
            case HTTP_REQUEST_CODE_MODIFY:
                dismissProgressDialog();
                mSubmitBtn.setEnabled(true);
                break;
            default:
                break;
        }
        ToastUtil.show(this, msg);
    }

    private void initVerificationPopupWindow() {
        // A new content view and popup are created on each call, with their click listeners set to
        // this activity's onClick.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.login_choose_pop, null);
        TextView rsTv = (TextView) contentView
                .findViewById(R.id.login_restaurant);
        TextView shopTv = (TextView) contentView.findViewById(R.id.login_shop);
        TextView hotelTv = (TextView) contentView.findViewById(R.id.login_hotel);
        TextView ktvTv = (TextView) contentView.findViewById(R.id.login_ktv);
        TextView calcelTv = (TextView) contentView.findViewById(R.id.login_cancel);
        rsTv.setOnClickListener(this);
        shopTv.setOnClickListener(this);
        hotelTv.setOnClickListener(this);
        ktvTv.setOnClickListener(this);
        calcelTv.setOnClickListener(this);
        // The popup covers the full window in both directions.
        mLoginChoosePop = DialogUtils.getPopupWhindow(this, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLoginChoosePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mLoginChoosePop.setFocusable(false);
        if (!mLoginChoosePop.isShowing()) {
            mLoginChoosePop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * @param str 判断用户输入的用户名是否合法
     */
    private boolean validateRegisterName(String str) {
        // Removing the slashes leaves ^[a-zA-Z0-9_-]{4,30}$, i.e. 4 to 30 letters, digits,
        // underscores or hyphens.
        String regEx = "/^[a-zA-Z0-9_-]{4,30}$/".replaceAll("/", "");
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        // Returns true when the name does not match, e.g. "ab" gives true and "shop-01" gives
        // false.
        return !matcher.matches();
    }
}
