/*
 * Lets the user change their password: the submit button checks the three fields, then sends the
 * old and new passwords, with the account's boss type and mobile, through UserBiz. The result
 * comes back to this activity as its HTTP listener. The button is disabled while a request is
 * pending and is enabled again by either callback, and only a Boolean true closes the screen.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.Utils;

/**
 * 修改密码Activity
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
    private EditText mFormerPwd;
    private EditText mNewPwd1;
    private EditText mNewPwd2;
    /**
     * Holds the confirmation field's text, which is trimmed.
     */
    private String newPwd;
    private Button mSubmitBtn;

    private UserBiz mUserBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {

        setContentView(R.layout.settings_change_pwd);
    }

    @Override
    protected void findView() {
        mFormerPwd = (EditText) findViewById(R.id.etformerPwd);
        mNewPwd1 = (EditText) findViewById(R.id.etNewPwd);
        mNewPwd2 = (EditText) findViewById(R.id.etNewPwd1);
        mSubmitBtn = (Button) findViewById(R.id.btnSubmit);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mUserBiz = new UserBiz(this);
        // The listener is set here, before any submit, so that the results of changePassword come
        // back to this activity.
        mUserBiz.setHttpListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // The checks run in order: old password empty, new password empty, mismatch, then
                // length. The first check that fails shows its toast and stops the submit.
                String formerPwd = mFormerPwd.getText().toString().trim();
                if (Utils.isStringEmpty(formerPwd)) {
                    Utils.showToast(this, R.string.hint_change_pwd_now_tv);
                    return;
                }
                String newPwd1 = mNewPwd1.getText().toString().trim();
                if (Utils.isStringEmpty(newPwd1)) {
                    Utils.showToast(this, R.string.hint_change_pwd_new_tv);
                    return;
                }
                newPwd = mNewPwd2.getText().toString().trim();
                if (!newPwd1.equals(newPwd)){
                    Utils.showToast(this,R.string.hint_input_same_pad);
                    return;
                }
                // The trimmed length must be between 6 and 12; for example, "abc12" typed in both
                // fields passes the match check but fails here with 5 characters.
                if (newPwd1.length() < 6 || newPwd1.length()>12){
                    Utils.showToast(ModifyPasswordActivity.this,R.string.password_number);
                    return;
                }
                // Disabling the button blocks a repeat submit until onResponse or onFailure
                // enables it again.
                mSubmitBtn.setEnabled(false);
                // The new password is passed twice, once as the new value and once as the
                // confirmation.
                mUserBiz.changePassword(AppInfo.getBossType(),AppInfo.getMobile(),formerPwd,newPwd1,newPwd);

                break;
        }
    }


    @Override
    public void onResponse(Object object, int requestId) {
        mSubmitBtn.setEnabled(true);
        // A response that is not a Boolean only re-enables the button and shows nothing.
        if (object instanceof Boolean) {
            boolean logic = (Boolean) object;
            if (logic) {
                Utils.showToast(this, R.string.success_modify_password);
                finish();
            } else {
                Utils.showToast(this, R.string.faild_modify_password);
            }
        }
    }

    @Override
    public void onFailure(String msg, int errorNo, int requestId) {
        mSubmitBtn.setEnabled(true);
        // The failure message from the request is shown as it was received.
        Utils.showToast(this, msg);
    }
}
