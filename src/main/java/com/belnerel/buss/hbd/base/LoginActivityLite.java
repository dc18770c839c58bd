/*
 * Lite login screen that prefills the saved login name and logs in through UserBiz. When
 * MainApplication provides validateUtils, it restricts and checks the username and password with
 * the "app-shop-login" rules. A User response is copied into AppInfo and MainApplication.user
 * before MainActivity opens. A CODE_SUCCESS_LOGIN_CHECK failure opens a dialog instead, and its
 * confirm button retries with the last login argument set to false. Register opens
 * RegisterActivity for a result and writes the returned mobile or login name into the phone field.
 */
package com.belnerel.buss.hbd.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.User;
import com.belnerel.buss.hbd.bean.ValidateBean;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.getui.GeTuiService;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.SimpleCustomDialog;
import com.igexin.sdk.PushManager;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.http.Response;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LoginActivityLite extends BaseActivity implements OnHttpListener {

	@InjectView(R.id.etPhone)
	EditText mPhoneEt;// 老板电话号码
	@InjectView(R.id.etPassword)
	EditText mPasswordEt;// 老板密码
	@InjectView(R.id.modifiy_password_btn)
	TextView modifiyPasswordBtn;//忘记密码
	@InjectView(R.id.btn_register)
	Button btnRegister;
	@InjectView(R.id.btn_login)
	Button btnLogin;// 登录按钮

	private UserBiz mUserBiz;

	private String phone;
	private String password;

	/**
	 * Request code that onActivityResult matches to recognise the result from RegisterActivity.
	 */
	private static final int REGIST_SHOP_FLAG = 110;

	private SimpleCustomDialog mCustomDialog;

	private String forceExitMsg = "该帐号已在其它设备登录，当前设备已退出。";

	/**
	 * initDialog compares its message with this string to decide whether confirm retries the
	 * login; with forceExitMsg, confirm only closes the dialog.
	 */
	private String relistMsg = "该帐号已在其它设备登录，是否继续登录？";

	private boolean mRelist = false;

	private String msg = "";

	private List<ValidateBean> list = new ArrayList<ValidateBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.login_lite);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If the extra is present, whatever its value, a confirm-only forced-exit dialog is
			// shown.
			if (getIntent().getExtras().containsKey("relist")) {
				mRelist = getIntent().getExtras().getBoolean("relist");
				msg = forceExitMsg;// 默认【强制退出】

				initDialog(msg);// 初始化弹出对话框
				mCustomDialog.setCancelBtnVisiable(false);// 隐藏取消按钮
				mCustomDialog.show();// 弹出对话框
			}
			if(bundle.containsKey("show")){
				// A "show" value of false calls moveTaskToBack(true), which sends the whole task
				// to the background even when this activity is not its root.
				if(!bundle.getBoolean("show")){
					moveTaskToBack(!bundle.getBoolean("show"));
				}
			}
		}
		displayBriefMemory();
		//个推
		PushManager.getInstance().registerPushIntentService(getApplicationContext(),GeTuiService.class);

	}

	private void displayBriefMemory() {
		ActivityManager activityManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);

		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);

		// Shifting right by 10 turns bytes into kilobytes, so 2097152 bytes is logged as 2048k.
		// The next log line gives the maximum heap in megabytes.
		Log.e("BaseActivity", "系统剩余内存:" + (info.availMem >> 10) + "k");
		Log.e("BaseActivity", "系统是否处于低内存运行："+ info.lowMemory);
		Log.e("BaseActivity", "当系统剩余内存低于" + info.threshold + "时就看成低内存运行");
		Log.e("BaseActivity", Long.toString((Runtime.getRuntime().maxMemory()/1024/1024)));

	}

	@Override
	protected void findView() {
		// Injection has to come first, because both the filters below and initialize use the
		// injected fields.
		ButterKnife.inject(this);
		View root = findViewById(R.id.root_view);
		IMGUtils.rsBlur(root,this,R.drawable.dark_login_bg);

		// Without validateUtils no filters are set, and the login click skips page validation as
		// well.
		if (MainApplication.getInstance().validateUtils != null) {
			//1、从MainApplication对象里取校验规则
			List<InputFilter> inputFilterList = MainApplication.getInstance().validateUtils.validateWidgetRules("app-shop-login","username");
			InputFilter[] inputFilters = new InputFilter[inputFilterList.size()];
			inputFilterList.toArray(inputFilters);
			mPhoneEt.setFilters(inputFilters);

			List<InputFilter> inputFilterList2 = MainApplication.getInstance().validateUtils.validateWidgetRules("app-shop-login", "password");
			InputFilter[] inputFilters2 = new InputFilter[inputFilterList2.size()];
			inputFilterList2.toArray(inputFilters2);
			mPasswordEt.setFilters(inputFilters2);
		}
	}

	@Override
	protected void initialize() {
		mPhoneEt.setText(AppInfo.getLoginName());
		if(!TextUtils.isEmpty(AppInfo.getLoginName()))
			mPhoneEt.setSelection(AppInfo.getLoginName().length());
		mUserBiz = UserBiz.getNewBiz(this, this);
	}

	/**
	 * 初始化提示对话框
	 */
	private void initDialog(final String msg){
		mCustomDialog = new SimpleCustomDialog(this);
		mCustomDialog.setMessageTxText(msg);// 消息内容
		mCustomDialog.setConfirmClickListener(new SimpleCustomDialog.MyOnClickListener() {
			@Override
			public void onClick(View view) {
				// The retry reuses the phone and password saved at the last login click, not the
				// current field contents.
				if(msg.equals(relistMsg)){
					mUserBiz.login(phone, password, false);// 登录
				}
				// 关闭对话框
				mCustomDialog.dismiss();
			}
		});
	}

	@OnClick({R.id.btn_register, R.id.btn_login, R.id.modifiy_password_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_register:
				// 注册后获取填写的手机号
				startActivityForResult(RegisterActivity.class,REGIST_SHOP_FLAG);
				break;
			case R.id.btn_login:
				phone = mPhoneEt.getText().toString();
				password = mPasswordEt.getText().toString();
				if (MainApplication.getInstance().validateUtils != null) {
					//2、得到用户输入的参数数据
					ValidateBean bean = new ValidateBean();
					bean.setWidget("username");
					bean.setContent(phone);

					ValidateBean bean2 = new ValidateBean();
					bean2.setWidget("password");
					bean2.setContent(password);

					// The list is reused between clicks; both branches leave it holding exactly
					// two beans, username first and then password.
					if (list != null && list.size() > 0) {
						list.clear();
						list.add(bean);
						list.add(bean2);
					} else {
						list.add(bean);
						list.add(bean2);
					}

					//3、执行校验动作
					if (MainApplication.getInstance().validateUtils.validatePageRules(list,"app-shop-login"))
						return;
				}
				btnLogin.setEnabled(false);
				showMyProgressDialog(false);
				//登录
				mUserBiz.login(phone, password, true);
				break;
			case R.id.modifiy_password_btn:
				startIntent(BackPasswordActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.clearAllNotifications(this);
	}

	@Override
	public void onResponse(Object response, int id) {
		dismissMyProgressDialog();
		btnLogin.setEnabled(true);// 恢复登录按钮
		// 登录成功
		if (response instanceof User) {
			User user = (User) response;
			// Saves the password captured on click, together with the profile fields from the
			// response.
			AppInfo.setPwd(password);
			AppInfo.setMobile(user.getPhone());
			AppInfo.setUserId(user.getId());
			AppInfo.setLoginUserName(user.getLogin_name());
			AppInfo.setBeepNotice(false);
			AppInfo.setToken(user.getToken());
			AppInfo.setLoginTime(user.getLogin_time());
			AppInfo.setIs_new(user.isIs_new());
			AppInfo.setShopId(user.getShop_id());
			AppInfo.setName(user.getName());
			AppInfo.setShopType(user.getShop_type());
			AppInfo.setShopIndexUrl(user.getIndex_url_new());
			AppInfo.setPutShopList(user.getShop_list());
			AppInfo.setShopLogo(user.getLogo());
			MainApplication.user = user;

			ToastUtil.show(this, R.string.success_login);

			startIntent(MainActivity.class);
			// JPush is resumed only after a successful login.
			JPushInterface.resumePush(getApplicationContext());
			finish();
		}
	}

	@Override
	public void onFailure(String respnseError, int code, int id) {
		dismissMyProgressDialog();
		btnLogin.setEnabled(true);// 恢复登录按钮
		// The dialog is rebuilt on every such failure with the retry message, and its text is then
		// replaced by the server's respnseError with the cancel button shown.
		if (code == Response.CODE_SUCCESS_LOGIN_CHECK) {
			if(mCustomDialog == null){
				msg = relistMsg;// 【确定】【继续】
			}
			initDialog(relistMsg);
			mCustomDialog.setMessageTxText(respnseError);// 消息内容
			mCustomDialog.setCancelBtnVisiable(true);// 显示取消按钮
			mCustomDialog.show();// 弹出对话框
			return;
		}
		Utils.showToast(this, respnseError);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled registration leaves the phone field unchanged.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == REGIST_SHOP_FLAG){
			// The returned mobile takes priority; login_name is used only when mobile is empty.
			String adminName = data.getExtras().getString("mobile");
			String loginName = data.getExtras().getString("login_name");
			if(!TextUtils.isEmpty(adminName)){
				mPhoneEt.setText(adminName);
				mPhoneEt.setSelection(adminName.length());
			}else if(!TextUtils.isEmpty(loginName)){
				mPhoneEt.setText(loginName);
				mPhoneEt.setSelection(loginName.length());
			}
		}
	}

}
