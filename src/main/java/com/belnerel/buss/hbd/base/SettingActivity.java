/*
 * Settings screen that routes each row tap to a sub-screen, the phone dialer, logout, or an app
 * update check. The update runs as a chain of callbacks: VersionBiz answers in onResponse, which
 * compares the newest version code with the installed one and shows VersionUpdateCommon. A yes in
 * onUpgradel starts HttpDownloadUtils, whose onInit, onDownload, onComplete and onError callbacks
 * drive mProgressDialog. initialize must run before any download so that the progress dialog and
 * the download listener exist. The downloaded package is opened only if it carries this app's
 * package name and signing certificates.
 */
package com.belnerel.buss.hbd.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.User;
import com.belnerel.buss.hbd.bean.VersionCodeList;
import com.belnerel.buss.hbd.bean.VersionResponse;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.biz.VersionBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.down.HttpDownloadUtils;
import com.belnerel.buss.hbd.down.HttpDwonloadListener;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.VersionUpdateCommon;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.APPUtils;
import com.landatia.library.utils.SDCardUtil;
import com.landatia.library.utils.SystemIntentUtil;
import com.landatia.library.utils.ToastUtil;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
		OnHttpListener, VersionUpdateCommon.OnUpgradeListener, HttpDwonloadListener {

	private User mUser;
	private RelativeLayout shop_setRL, clerk_manegeRL,
			alter_passwordRL, conne_cusRL, ver_updateRL;
	private Button outBtn;
	VersionResponse mVersionResp;
	private VersionBiz mVersionBiz;
	private VersionUpdateCommon mVersionUpdateCommon;
	public static final int DOWNLOAD_FROM_MORE = 1002;
	private HttpDownloadUtils mDownloadUtils;
	private ProgressDialog mProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState, String _url) {
		setContentView(R.layout.setting);
	}

	@Override
	protected void findView() {
		IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_me_bg, 20);
		outBtn = (Button) findViewById(R.id.setting_out_btn);
		outBtn.setOnClickListener(this);
		shop_setRL = (RelativeLayout) findViewById(R.id.shop_set_rllayout);
		shop_setRL.setOnClickListener(this);
		// The shop settings row and the version update row are both hidden from the start.
		shop_setRL.setVisibility(View.GONE);
		clerk_manegeRL = (RelativeLayout) findViewById(R.id.clerk_manage_rllayout);
		clerk_manegeRL.setOnClickListener(this);
		alter_passwordRL = (RelativeLayout) findViewById(R.id.alter_password_rllayout);
		alter_passwordRL.setOnClickListener(this);
		conne_cusRL = (RelativeLayout) findViewById(R.id.connection_customer_rllayout);
		conne_cusRL.setOnClickListener(this);
		ver_updateRL = (RelativeLayout) findViewById(R.id.version_update_rllayout);
		ver_updateRL.setOnClickListener(this);
		ver_updateRL.setVisibility(View.GONE);

		// Boss type "1" hides clerk management and "2" shows it; any other value (or none stored)
		// leaves the layout default.
		if ("1".equals(AppInfo.getBossType())) {
			clerk_manegeRL.setVisibility(View.GONE);
		}else if("2".equals(AppInfo.getBossType())){
			clerk_manegeRL.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initialize() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDownloadUtils = HttpDownloadUtils.getInstance(this);
		mDownloadUtils.setListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.version_update_rllayout:
				if (mVersionBiz == null) {
					mVersionBiz = new VersionBiz(this);
					mVersionBiz.setHttpListener(this);
				}
				// Tags the request with DOWNLOAD_FROM_MORE; onResponse does not look at the code.
				mVersionBiz.addRequestCode(DOWNLOAD_FROM_MORE);
				mVersionBiz.getNewestVersion();
				break;
			case R.id.setting_out_btn:   //注销
				// Order matters here: the stored mobile number is read for the logout call before
				// setClearAppInfo wipes stored info, and the login screen is opened only after
				// requestExit.
				MainApplication.user = null;
				new UserBiz(this).logout(AppInfo.getMobile());
				AppInfo.setClearAppInfo();
				requestExit();
				startIntent(LoginActivity.class);
				break;
			case R.id.clerk_manage_rllayout:  //店员管理
				startIntent(ClerkManageActivity.class);
				break;
			case R.id.alter_password_rllayout:  // 修改密码
				startIntent(ModifyPasswordActivity.class);
				break;
			case R.id.connection_customer_rllayout:  // 打电话
				SystemIntentUtil.gotoDailUI(this, "4000-00-0000");
				break;
			default:
				break;
		}
	}

	@Override
	public void onResponse(Object t, int requestCode) {
		// Only a non-empty VersionCodeList is handled, using its first entry; any other response
		// shows nothing.
		if (t instanceof VersionCodeList && !((VersionCodeList) t).getList().isEmpty()) {
			mVersionResp = ((VersionCodeList) t).getList().get(0);
			int localCode = APPUtils.getAppVersionCode(this);
			// An update is offered only when the server's version code is higher; an equal or
			// lower code shows the up-to-date toast.
			if (localCode < mVersionResp.getVersion_code()) {
				showVersionUpdate(mVersionResp);
			} else {
				ToastUtil.show(this, "已是最新版本");
			}
		}
	}

	@Override
	public void onFailure(String error, int requestCode, int state) {
		ToastUtil.show(this, error);
	}

	private void showVersionUpdate(VersionResponse mUpdateInfo) {
		// The dialog is built once with the first info passed in and reused on later calls.
		if (mVersionUpdateCommon == null) {
			mVersionUpdateCommon = new VersionUpdateCommon(this, mUpdateInfo, this);
		}
		mVersionUpdateCommon.showDialog();
	}

	@Override
	public void onUpgradel(int what) {
		// The dialog closes on any answer; only STATUS_YES starts a download, into a folder and
		// file name that onComplete rebuilds.
		mVersionUpdateCommon.dismiss();
		switch (what) {
			case VersionUpdateCommon.STATUS_YES:
				mDownloadUtils.sendDownloadRequest(mVersionResp.getUrl(), "/com.bossbuss.hbd/download/", "bossbusshbd.apk");
				break;
			default:
				break;
		}
	}

	@Override
	public void onComplete() {
		mProgressDialog.dismiss();
		// This path must match the folder and file name passed to sendDownloadRequest.
		String path = SDCardUtil.getSDCardPath(this) + "/com.bossbuss.hbd/download/" + "bossbusshbd.apk";
		if (!hasSameSigner(path)) {
			ToastUtil.show(this, R.string.msg_download_error);
			return;
		}
		ToastUtil.show(this, R.string.success_download);
		// Hands the file to the system package installer by file URI, then ends this app's own
		// process.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Returns false when the archive can't be read, has no signatures, or names another package.
	 * Otherwise the installed and archive signatures are compared as sets, so order and repeats
	 * are ignored, e.g. installed {A} against archive {A, B} fails.
	 */
	private boolean hasSameSigner(String apkPath) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& new HashSet<Signature>(Arrays.asList(installed.signatures))
							.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onError(int state) {
		switch (state) {
		case HttpDownloadUtils.FAILD_HTTP_NETWORK_NOT_EXISTS:
			mProgressDialog.dismiss();
			ToastUtil.show(this, R.string.hint_no_network);
			break;
		case HttpDownloadUtils.FAILD_DOWNLOAD_ERROR:
			mProgressDialog.dismiss();
			ToastUtil.show(this, R.string.msg_download_error);
			break;
		case HttpDownloadUtils.FAILD_SDCARD_NOT_VOLUME:
			mProgressDialog.dismiss();
			ToastUtil.show(this, R.string.SDCard_not_volume);
			break;
		case HttpDownloadUtils.FAILD_SDCARD_NOT_EXISTS:
			mProgressDialog.dismiss();
			ToastUtil.show(this, R.string.SDCard_not_exists);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDownload(int count) {
		// count is the progress value, measured against the maximum set in onInit.
		mProgressDialog.setProgress(count);
	}

	@Override
	public void onInit(int size) {
		mProgressDialog.setTitle(R.string.pd_title_download);
		mProgressDialog.setMax(size);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}
}
