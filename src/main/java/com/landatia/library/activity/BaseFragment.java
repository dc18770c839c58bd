/*
 * Abstract fragment base that gives subclasses loading indicators, one app-wide broadcast channel,
 * page analytics and activity-launch helpers. Once the activity is created, it looks up three
 * progress views by fixed ids, registers one receiver for the action "<package>.broadcast", then
 * calls findView and then initialize. A broadcast with code 0x9000 shows or hides the progress
 * views, and any other code goes to both onReceiveBroadcast hooks. The receiver is unregistered in
 * onDestroy, and a separate Dialog field backs showMyProgressDialog and dismissMyProgressDialog.
 */
package com.landatia.library.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.landatia.library.R;
import com.landatia.library.widget.FrameDialog;
import com.landatia.library.widget.GifView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
	private static final String BASE_TAG = "BaseFragment";

	private Intent mIntent = null;

	private ProgressBar mProgressBar;
	private ImageView mProgressImage;
	private GifView mProgressGifImage;
	public Dialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The platform callback hands off to the abstract four-argument variant with the fixed
		// tag, so subclasses inflate their layout there.
		return onCreateView(inflater, container, savedInstanceState, BASE_TAG);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 用于显示加载动画
		mProgressBar = (ProgressBar) findViewById(R.id.base_progress_bar);
		mProgressImage = (ImageView) findViewById(R.id.base_progress_iv);
		mProgressGifImage = (GifView) findViewById(R.id.base_progress_gif_iv);
		
		// Registration comes before findView and initialize, so broadcasts sent during subclass
		// setup are already heard.
		this.registerReceiver();

		// findView runs before initialize, so initialize can use the views the subclass has just
		// looked up.
		this.findView();
		this.initialize();
	}

	protected abstract View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState,String tag);
	protected abstract void initialize();
	protected abstract void findView();

	/** 注册广播 **/
	private void registerReceiver() {
		try {
			// The package name is read at run time so the action matches the one built by the
			// app's own senders; any failure is only logged, and the fragment then runs without a
			// receiver.
			PackageInfo packageInfo = getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0);
			IntentFilter intentFilter = new IntentFilter(packageInfo.packageName
					+ ".broadcast");
			// Only senders holding the app's signature permission (the app itself) are heard.
			getActivity().registerReceiver(broadcastReceiver, intentFilter,
					packageInfo.packageName + ".permission.BROADCAST", null);
		} catch (Exception e) {
			Log.e(BASE_TAG, e.getMessage());
		}
	}

	/** 方便fragment有统一的广播接受，子类不需再次注册 **/
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				PackageInfo packageInfo = getActivity().getPackageManager()
						.getPackageInfo(getActivity().getPackageName(), 0);
				// Only an exact action match is handled, e.g. for package a.b the action must be
				// "a.b.broadcast".
				if (intent.getAction().equals(packageInfo.packageName + ".broadcast")) {
					Bundle bundle = intent.getExtras();
					// 0x9000: 显示/取消加载动画
					if (bundle.getInt("intent") != 0x9000) {
						Integer intent_action = bundle.getInt("intent");
						if (intent_action != null) {
							// Both overloads get every other code, so a subclass may override
							// either one; overriding both handles the same broadcast twice.
							onReceiveBroadcast(intent_action);
							onReceiveBroadcast(intent_action, bundle);
						}
					} else {
						boolean isLoading = bundle.getBoolean("state");
						if (isLoading) {
							showLoadingProgressDialog();
						} else {
							dismissProgressDialog();
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(BASE_TAG, e.getMessage());
			}
		}
	};

	/**
	 * 接收广播
	 * 
	 * @param intent_action
	 */
	protected void onReceiveBroadcast(int intent_action, Bundle intent) {

	}

	/**
	 * 接收广播
	 * 
	 * @param intent_action
	 */
	protected void onReceiveBroadcast(int intent_action) {

	}
	
	/************************************** 加载动画的显示与取消 ******************************************/
	// 显示加载等待动画
	protected void showLoadingProgressDialog() {
		// Each of the three indicators is shown; a null bar or gif is skipped by its overload,
		// while the image case is left to BaseUtils.
		this.showLoadingProgressDialog(this.mProgressBar);
		this.showLoadingProgressDialog(this.mProgressImage);
		this.showLoadingProgressDialog(this.mProgressGifImage);
	}

	protected void showLoadingProgressDialog(ProgressBar PB) {
		if (PB != null)
			PB.setVisibility(View.VISIBLE);
	}

	protected void showLoadingProgressDialog(ImageView iv) {
		BaseUtils.showProgressAnimation(getActivity(), iv);
	}

	protected void showLoadingProgressDialog(GifView gif) {
		if (gif != null)
			gif.setVisibility(View.VISIBLE);
	}

	// 取消加载等待动画
	protected void dismissProgressDialog() {
		this.dismissProgressDialog(this.mProgressBar);
		this.dismissProgressDialog(this.mProgressImage);
		this.dismissProgressDialog(this.mProgressGifImage);

	}

	protected void dismissProgressDialog(ProgressBar PB) {
		if (PB != null)
			PB.setVisibility(View.INVISIBLE);
	}

	protected void dismissProgressDialog(ImageView iv) {
		BaseUtils.dismissProgressAnimation(iv);
	}

	protected void dismissProgressDialog(GifView gif) {
		if (gif != null)
			gif.setVisibility(View.INVISIBLE);
	}

	@SuppressLint("NewApi")
	/** 退出App **/
	protected void requestExit() {
		// The application context is passed here rather than the activity itself.
		BaseUtils.requestExit(this.getActivity().getApplicationContext());
	}

	protected void sendBroadcast(int action) {
		BaseUtils.sendBroadcast(getActivity(), action);
	}

	/** 查找view **/
	protected final View findViewById(int id) {
		// getView() is only non-null once onCreateView has returned a view, so this helper cannot
		// be used before that.
		return getView().findViewById(id);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();

		//统计页面
		MobclickAgent.onPageEnd(getClass().getSimpleName());

	}
	// 这里来(onResume)进行页面统计　
	@Override
	public void onResume() {
		super.onResume();

		//统计页面
		MobclickAgent.onPageStart(getClass().getSimpleName());
		
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		/** 销毁广播 **/
		if (broadcastReceiver != null) {
			try {
				getActivity().unregisterReceiver(broadcastReceiver);
			} catch (Exception e) {
				Log.e(BASE_TAG, e.getMessage());
			} finally {
				// The field is cleared in finally whatever the unregister result, so the null
				// check above blocks a repeat unregister.
				broadcastReceiver = null;
			}
		}
	}

	public void startIntent(Class<?> cls) {
		startIntent(getActivity(), cls);
	}

	public void startIntent(Class<?> cls, Bundle bundle) {
		startIntent(getActivity(), cls, bundle);
	}

	public void startIntent(Context context, Class<?> cls) {
		startIntent(context, cls, null);
	}

	public void startIntent(Context context, Class<?> cls, Bundle bundle) {
		// The intent is stored in mIntent and replaced on every launch; extras are copied only
		// when a bundle is given.
		mIntent = new Intent(context, cls);
		if (bundle != null)
			mIntent.putExtras(bundle);
		context.startActivity(mIntent);
	}

	public void actionFinish(View v) {
		getActivity().finish();
	}
	
	/******************** ProgressDialog ***************/
	public void showMyProgressDialog() {
		showMyProgressDialog(true);
	}
	
	public void showMyProgressDialog(boolean b) {
		// The inline indicators are hidden first so they are not shown together with the dialog.
		dismissProgressDialog();
		
		// An existing dialog is reused, so the flag b only takes effect when a new dialog is
		// built.
		if (dialog == null) {
			dialog = FrameDialog.getProgressDialog(getActivity(), b);
		}
		dialog.show();
	}

	public void dismissMyProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Clearing the field makes the next showMyProgressDialog build a fresh dialog with the
		// flag passed then.
		dialog = null;
	}

}
