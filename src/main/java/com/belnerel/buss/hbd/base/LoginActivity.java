/*
 * Login screen where a boss chooses one of two account types, gets the phone field prefilled from
 * the saved profile when its type matches, and logs in through UserBiz. The chosen type is kept in
 * boss_type, which initialize and the two type tabs set and the login click reads. initialize uses
 * widgets that findView binds, so findView must run first. UserBiz answers through onResponse or
 * onFailure, and both re-enable the login button that was disabled before the request.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.User;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {

	private ImageView chainStoreImg;
	private ImageView chainStoreNoImg;
	private FrameLayout chainStoreLy;
	private FrameLayout chainStoreNoLy;
	private TextView chainStoreTV;
	private TextView chainStoreNoTV;
	private TextView line1;
	private TextView line2;
	private EditText mPhoneEt;// 老板电话号码
	private EditText mPasswordEt;// 老板密码
	private Button mLoginBtn;// 登录按钮
	private TextView modifiy_password_btn;//忘记密码
	private UserBiz mUserBiz;

	private String phone;
	private String password;
	/**
	 * Account type sent with the login request: "1" goes with the chainStore tab and "2" with the
	 * chainStoreNo tab; "1" is the default.
	 */
	private String boss_type="1";

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.login);
	}

	@SuppressLint("ResourceAsColor") @Override
	protected void findView() {
		mLoginBtn = (Button) findViewById(R.id.btnLogin);
		mLoginBtn.setOnClickListener(this);
		mPhoneEt = (EditText) findViewById(R.id.etPhone);
		mPasswordEt = (EditText) findViewById(R.id.etPassword);
		modifiy_password_btn = (TextView) findViewById(R.id.modifiy_password_btn);
		modifiy_password_btn.setOnClickListener(this);
		chainStoreLy = (FrameLayout) findViewById(R.id.login_chainstore_ly);
		chainStoreLy.setOnClickListener(this);
		chainStoreNoLy = (FrameLayout) findViewById(R.id.login_chainstoreno_ly);
		chainStoreNoLy.setOnClickListener(this);
		chainStoreTV = (TextView) findViewById(R.id.chainstoreTV);
		chainStoreNoTV = (TextView) findViewById(R.id.chainstorenoTV);
		line1 = (TextView) findViewById(R.id.login_line1);
		// Only line1 is shown here; initialize then sets both lines to match the selected tab.
		line1.setVisibility(View.VISIBLE);
		line2 = (TextView) findViewById(R.id.login_line2);
		
	}

	@Override
	protected void initialize() {
		mUserBiz = UserBiz.getNewBiz(this, this);
		// An empty or null saved type falls back to type 1 with a blank phone. Any saved value
		// other than "1" counts as type 2, so a saved "3" selects the second tab and still
		// prefills the saved mobile.
		if (!TextUtils.isEmpty(AppInfo.getBossType())) {
			if (AppInfo.getBossType().equals("1")) {
				boss_type="1";
				chainStoreTV.setTextColor(getResources().getColor(R.color.white));
				chainStoreNoTV.setTextColor(getResources().getColor(R.color.color_333));
				mPhoneEt.setText(AppInfo.getMobile());
				// The password field is always cleared, so a stored password is never shown here.
				mPasswordEt.setText("");
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.GONE);
			}else {
				boss_type="2";
				chainStoreTV.setTextColor(getResources().getColor(R.color.color_333));
				chainStoreNoTV.setTextColor(getResources().getColor(R.color.white));
				mPhoneEt.setText(AppInfo.getMobile());
				mPasswordEt.setText("");
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		}else {
			boss_type="1";
			chainStoreTV.setTextColor(getResources().getColor(R.color.white));
			chainStoreNoTV.setTextColor(getResources().getColor(R.color.color_333));
			mPhoneEt.setText("");
			mPasswordEt.setText("");
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:
			
			phone = mPhoneEt.getText().toString();

			password = mPasswordEt.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(this, R.string.faild_login_empty_phone);
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtil.show(this, R.string.faild_input_password);
				return;
			}
			// The length must be between 6 and 12 inclusive: 5 characters is rejected, 6 and 12
			// pass, and 13 is rejected. The empty check runs first so that an empty field gets its
			// own message.
			if (password.length() < 6 || password.length() > 12) {
				ToastUtil.show(this, R.string.password_number);
				return;
			}
			// The button is disabled and the dialog shown before the request so the user cannot
			// submit twice; each callback re-enables the button.
			mLoginBtn.setEnabled(false);
			showLoadingProgressDialog();
			
			mUserBiz.login(phone, password,boss_type);
			break;
			
			case R.id.login_chainstore_ly:
				boss_type="1";
				// The phone is prefilled only when the saved type matches this tab. A null saved
				// type leaves the phone field as it was, while the password is cleared in every
				// case.
				if (AppInfo.getBossType()!=null) {
					if (AppInfo.getBossType().equals("1")) {
						mPhoneEt.setText(AppInfo.getMobile());
					}else {
						mPhoneEt.setText("");
					}
				}
				chainStoreTV.setTextColor(getResources().getColor(R.color.white));
				chainStoreNoTV.setTextColor(getResources().getColor(R.color.color_333));
				mPasswordEt.setText("");
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.GONE);
				
			
			break;

			case R.id.login_chainstoreno_ly:
				boss_type="2";
				if (AppInfo.getBossType()!=null) {
					if (AppInfo.getBossType().equals("2")) {
						mPhoneEt.setText(AppInfo.getMobile());
					}else {
						mPhoneEt.setText("");
					}
				}
				chainStoreTV.setTextColor(getResources().getColor(R.color.color_333));
				chainStoreNoTV.setTextColor(getResources().getColor(R.color.white));
				mPasswordEt.setText("");
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			
			break;
			case R.id.modifiy_password_btn:
				startIntent(BackPasswordActivity.class);
				break;

		default:
			break;
		}
	}

	@Override
	public void onResponse(Object response, int id) {
		dismissProgressDialog();
		// The button is re-enabled even when the response is not a User; in that case nothing else
		// happens.
		mLoginBtn.setEnabled(true);// 恢复登录按钮
		// 登录成功
		if (response instanceof User) {
			
			
			User user = (User) response;
			// The password saved is the one typed at click time, not a value from the response.
			AppInfo.setPwd(password);
			AppInfo.setToken(user.getToken());
			AppInfo.setLoginTime(user.getLogin_time());
			AppInfo.setMobile(user.getMobile());		
			AppInfo.setUserId(user.getId());
			AppInfo.setName(user.getName());
			// The saved type decides which tab initialize selects the next time this screen opens.
			AppInfo.setBossType(user.getBoss_type());
			AppInfo.setChainStoreId(user.getChain_store_id());
			AppInfo.setPutShopList(user.getShop_list());
			AppInfo.setShopLogo(user.getLogo());
			
		
			
			// Shares the logged-in user through a static field for other screens.
			MainApplication.user = user;
			
			ToastUtil.show(this, R.string.success_login);
			
			startIntent(NewHomeActivity.class);
			// Finishing removes the login screen, so going back from the home screen does not
			// return here.
			finish();
			
		}
	}

	@Override
	public void onFailure(String respnseError, int code, int id) {
		dismissProgressDialog();
		mLoginBtn.setEnabled(true);// 恢复登录按钮
		// The server's error text is shown as it is, and the inputs are kept so the user can try
		// again.
		ToastUtil.show(this, respnseError);
	}

}
