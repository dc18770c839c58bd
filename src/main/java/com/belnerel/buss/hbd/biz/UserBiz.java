/*
 * Sends the shop owner's account requests: two login forms, password change and reset, a
 * verification message, registration, home-page statistics and logout. Each builds form pairs and
 * calls the inherited doPost with a path and an expected reply type. Device and client ids come
 * from AppInfo, and the phone-based login also stores the phone number there as the login name.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belnerel.buss.hbd.bean.ShopStatisticInfo;
import com.belnerel.buss.hbd.bean.User;
import com.belnerel.buss.hbd.db.AppInfo;
import com.landatia.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserBiz extends BizBase {

	public UserBiz(Context context) {
		super(context);
	}

	public UserBiz(Context context, OnHttpListener httpListener) {
		super(context);
		setHttpListener(httpListener);
	}

	/**
	 * Differs from the two-argument constructor only by also calling unReceiverBroadcast(false).
	 */
	public static UserBiz getNewBiz(Context context, OnHttpListener l) {
		UserBiz biz = new UserBiz(context);
		biz.setHttpListener(l);
		biz.unReceiverBroadcast(false);
		return biz;
	}

	/**
	 * Same fields, path and reply type as PrinterBiz.login: mobile, pwd and boss_type, expecting a
	 * User.
	 */
	public void login(String strMobur, String strPassword,String strBossType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("mobile", strMobur));
		params.add(new BasicNameValuePair("pwd", strPassword));
		params.add(new BasicNameValuePair("boss_type", strBossType));

		doPost("/boss/index/login", User.class, params);

	}

	public void login(String strPhone, String strPassword,boolean isReLogin) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// isReLogin becomes check_login "1" when true and "0" when false.
		if(isReLogin){
			params.add(new BasicNameValuePair("check_login", "1"));
		}else{
			params.add(new BasicNameValuePair("check_login", "0"));
		}
		
		params.add(new BasicNameValuePair("device_id", AppInfo.getDeviceId()));
		params.add(new BasicNameValuePair("client_id", AppInfo.getClientId()));
		// Logs both ids at error level under the GeTuiService tag on every login.
		Log.e("GeTuiService",AppInfo.getDeviceId()+"--" +AppInfo.getClientId());
		
		params.add(new BasicNameValuePair("phone", strPhone));
		// Stored before the request is sent, so the name is kept even if the login then fails.
		AppInfo.setLoginName(strPhone);
		params.add(new BasicNameValuePair("password", strPassword));
		params.add(new BasicNameValuePair("source_type", "1"));
		
		params.add(new BasicNameValuePair("is_lite", "2"));  //标示轻巧版

		doPost("/boss/shoplite/login", User.class, params);

	}

	/**
	 * 修改密码
	 */
	public void changePassword(String bossType , String mobile , String oldPassword , String newPassword , String repPassword) {
		// The old password goes as password and the confirmation as rew_password. The new and
		// repeated passwords are not compared here.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("boss_type", bossType));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("password", oldPassword));
		params.add(new BasicNameValuePair("new_password", newPassword));
		params.add(new BasicNameValuePair("rew_password", repPassword));

		doPost("/boss/waiter/modifiyPassword", Boolean.class, params);

	}
	
	public void reSetPwd(String mobile , String code ,String password) {

		// Only mobile, code and password are sent; no shop or device ids.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("password", password));

		doPost("/boss/shoplite/reSetPwd", Boolean.class, params);


	}

	/**
	 * 获取验证码
	 */
	public void sendMessage(String strMobur) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", strMobur));
		
		doPost("/boss/index/sendMessage", Boolean.class, params);
	}

	/**
	 * 用户注册
	 */
	public void registerShop(String phone, String loginName, String password,
			String shopType) {

		// phone, login_name and shop_type are left out when TextUtils.isEmpty is true for them,
		// while password is always sent. For example, registerShop("", "boss", "pw", null) posts
		// only login_name and password.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!TextUtils.isEmpty(phone))
			params.add(new BasicNameValuePair("phone", phone));

		if (!TextUtils.isEmpty(loginName))
			params.add(new BasicNameValuePair("login_name", loginName));

		params.add(new BasicNameValuePair("password", password));
		if (!TextUtils.isEmpty(shopType))
			params.add(new BasicNameValuePair("shop_type", shopType));

		doPost("/boss/shoplite/register", User.class, params);

	}

	/**
	 * 用户获取首页头部统计信息
	 * 
	 * @param shopId
	 * @param startTime
	 * @param endTime
	 */
	public void getShopStatisticInfo(String shopId, String startTime,
			String endTime) {

		// Takes shopId as an argument instead of reading it from MainApplication. Both times pass
		// through as the given strings.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", shopId));
		params.add(new BasicNameValuePair("start_time", startTime));
		params.add(new BasicNameValuePair("end_time", endTime));

		doPost("/boss/shoplite/indexNumber", ShopStatisticInfo.class,
				params);
	}

	/**
	 * 用户登出
	 * 
	 * @param mobile
	 */
	public void logout(String mobile) {

		// Sends the same device_id, client_id and source_type "1" as the phone-based login.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("device_id", AppInfo.getDeviceId()));
		params.add(new BasicNameValuePair("client_id", AppInfo.getClientId()));
		params.add(new BasicNameValuePair("source_type", "1"));

		doPost("/boss/index/logout", Boolean.class,
				params);
	}

	

}
