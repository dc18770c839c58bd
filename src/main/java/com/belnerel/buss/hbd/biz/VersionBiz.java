/*
 * Asks the back end for the newest Android release. It posts the fixed type "android", the AppInfo
 * user id as wid and the boss type as shop_type, and expects a VersionCodeList reply. Only a
 * listener-less constructor exists here.
 */
package com.belnerel.buss.hbd.biz;

import android.content.Context;

import com.belnerel.buss.hbd.bean.VersionCodeList;
import com.belnerel.buss.hbd.db.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VersionBiz extends BizBase{

	public VersionBiz(Context context) {
		super(context);
	}
	
	public void getNewestVersion(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", "android"));
		params.add(new BasicNameValuePair("wid", AppInfo.getUserId()));
		params.add(new BasicNameValuePair("shop_type", AppInfo.getBossType()));
		doPost("/boss/Version/newboss", VersionCodeList.class, params);
	}

}
