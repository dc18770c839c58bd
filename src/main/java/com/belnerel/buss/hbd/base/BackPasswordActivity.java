/*
 * Resets a password using a phone number, an SMS verification code and a new password. The send
 * button asks UserBiz for a code and starts a 60-second CountDownTimer. Each tick posts message 1
 * to the handler, which writes the remaining seconds on the button and restores it once
 * milliseconds reaches 0. Submit validates the inputs and calls reSetPwd. Each call first sets a
 * request code, 1 for sending and 2 for resetting, so onResponse and onFailure can tell the two
 * answers apart.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找回密码
 */
@SuppressLint("HandlerLeak")
public class BackPasswordActivity extends BaseActivity implements View.OnClickListener, OnHttpListener{

    private static final int HTTP_REQUEST_CODE_SEND = 1;

    private static final int HTTP_REQUEST_CODE_MODIFY = 2;

    private EditText mMobileEt;
    private EditText mPasswordEt;
    private EditText verificationCodeEt;
    private Button mSubmitBtn;
    private Button mSendAuthCodeBtn;
    private UserBiz mUserBiz;
    private CountDownTimer mCountDownTimer;

    /**
     * The countdown lasts 60000 ms in 1000 ms steps; the handler divides the remaining time by the
     * step to get whole seconds.
     */
    private static final long MAX_TYR_AGAIN_TIME = 60000L;
    private static final long COUNT_DOWN_INTERVAL = 1000L;

    private String pattern = "%s秒后重发";
    /**
     * Remaining time shown by the handler. A value of 0 means no countdown is running and switches
     * the button back to its retry text.
     */
    private long milliseconds = MAX_TYR_AGAIN_TIME;
    /**
     * True when a new code may be requested; it is false from startCountdown until endCountdown.
     */
    private boolean isTryAgain = true;
    private EditText mRegisterName;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.back_password);
    }

    @Override
    protected void findView() {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
        mMobileEt = (EditText)findViewById(R.id.mobile_et);

        mRegisterName = (EditText) findViewById(R.id.et_register_name);
        // The layout's name field is hidden; only phone, code and password are read.
        mRegisterName.setVisibility(View.GONE);

        verificationCodeEt = (EditText)findViewById(R.id.verificationCode_et);
        mPasswordEt = (EditText)findViewById(R.id.password_et);
        mSubmitBtn = (Button)findViewById(R.id.submit_btn);
        mSubmitBtn.setOnClickListener(this);
        mSendAuthCodeBtn = (Button)findViewById(R.id.send_auth_code_btn);
        mSendAuthCodeBtn.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        InputFilter InputFilter_Space = new InputFilter() {
            // Allows only ASCII letters and digits. If any inserted character falls outside that
            // set, the whole insertion is rejected.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    return "";
                }
            }

        };
        // LengthFilter keeps the field at 12 characters or fewer, which matches the upper bound
        // checked on submit.
        mPasswordEt.setFilters(new InputFilter[]{InputFilter_Space, new InputFilter.LengthFilter(12)});
        mUserBiz = UserBiz.getNewBiz(this, this);
    }

    /**
     * Message 1 is the only one acted on. For example, a tick with 42500 ms left shows "42" in the
     * pattern, because the integer division 42500 / 1000 gives 42.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message message) {
            if (message.what == 1) {
                if (milliseconds != 0) {
                    mSendAuthCodeBtn.setText(String.format(pattern, String.valueOf(milliseconds / COUNT_DOWN_INTERVAL)));
                } else {
                    mSendAuthCodeBtn.setText("重新获取验证码");
                    // isTryAgain decides whether the button is enabled. endCountdown sets it true
                    // before posting, so the retry text and the enabled state arrive together.
                    mSendAuthCodeBtn.setEnabled(isTryAgain);
                    mSendAuthCodeBtn.setBackgroundColor(Color.parseColor("#F2CF66"));
                }
            }
            super.dispatchMessage(message);
        }

    };

    private void startCountdown() {
        // Cleared before the timer starts, so the caller's setEnabled(isTryAgain) disables the
        // button for the whole countdown.
        isTryAgain = false;
        mCountDownTimer = new CountDownTimer(MAX_TYR_AGAIN_TIME, COUNT_DOWN_INTERVAL) {
            @Override
            public void onFinish() {
                endCountdown();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                milliseconds = millisUntilFinished;
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    private void endCountdown() {
        mSendAuthCodeBtn.setEnabled(true);
        // milliseconds must be 0 before the message is posted; otherwise the handler would show a
        // seconds value instead of the retry text.
        milliseconds = 0;
        isTryAgain = true;
        handler.sendEmptyMessage(1);
    }

    private static final int SECURITY_CODE_AULTPWD_TYPE = 2;

    @Override
    public void onClick(View v) {
        String phone = mMobileEt.getText().toString();
        // The phone is checked before the switch for both buttons, so neither a code request nor a
        // reset goes out without a number that passes Utils.isTel.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, R.string.faild_register_empty_phone);
            return;
        }
        if (!Utils.isTel(phone)) {
            ToastUtil.show(this, R.string.faild_register_pattern_phone);
            return;
        }
        switch (v.getId()) {
            case R.id.submit_btn:
                String password = mPasswordEt.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(this, R.string.hint_register_password);
                    return;
                }
                // A length outside 6 to 12 gets the same hint as an empty field.
                if (password.length() < 6 || password.length() > 12) {
                    ToastUtil.show(this, R.string.hint_register_password);
                    return;
                }
                String verificationCode = verificationCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtil.show(this, "请输入验证码");
                    return;
                }
                showMyProgressDialog(false);
                mUserBiz.addRequestCode(HTTP_REQUEST_CODE_MODIFY);
                mUserBiz.reSetPwd(phone, verificationCode, password);
                // Disabled until a failure of type 2 or a false answer re-enables it, which blocks a
                // duplicate reset request.
                mSubmitBtn.setEnabled(false);
                break;
            case R.id.send_auth_code_btn:
                // Clicks during the countdown are ignored, since isTryAgain stays false until
                // endCountdown.
                if (isTryAgain) {
                    mUserBiz.addRequestCode(HTTP_REQUEST_CODE_SEND);
                    mUserBiz.sendMessage(phone);
                    startCountdown();
                    mSendAuthCodeBtn.setEnabled(isTryAgain);
                }
                break;
        }
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        switch (requestCode) {
            case HTTP_REQUEST_CODE_SEND:
                // Re-applies isTryAgain, which keeps the button disabled if the countdown is still
                // running when the answer arrives.
                mSendAuthCodeBtn.setEnabled(isTryAgain);
                break;
            case HTTP_REQUEST_CODE_MODIFY:
                dismissMyProgressDialog();
                // A true result closes the screen, and a false one re-enables the button for a
                // retry. A non-Boolean result leaves it disabled.
                mSubmitBtn.setEnabled(false);
                if (result instanceof Boolean) {
                    boolean success = (Boolean)result;
                    if (success) {
                        ToastUtil.show(this, R.string.success_modify_password);
                        finish();
                    } else {
                        mSubmitBtn.setEnabled(true);
                        ToastUtil.show(this, R.string.faild_modify_password);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String failMsg, int responseCode, int requestCode) {
        dismissMyProgressDialog();
        // A failed code send lifts the lock at once; a failed submit re-enables the button.
        switch (requestCode) {
            case HTTP_REQUEST_CODE_SEND:
                // endCountdown restores the button, and cancel then stops the timer so no later
                // tick writes seconds over the retry text.
                endCountdown();
                mCountDownTimer.cancel();
                break;
            case HTTP_REQUEST_CODE_MODIFY:
                dismissProgressDialog();
                mSubmitBtn.setEnabled(true);
                break;
        }
        ToastUtil.show(this, failMsg);
    }

}
