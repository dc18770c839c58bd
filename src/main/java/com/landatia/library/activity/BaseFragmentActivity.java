/*
 * Abstract activity base with the same loading indicators, broadcast channel, analytics and launch
 * helpers as the fragment base, plus a filter for repeated taps. Setup runs from setContentView
 * rather than onCreate: the overloads without a flag, and those called with isInit true, look up
 * the progress views, register the receiver, then call findView and initialize. The receiver
 * finishes the activity on code 0x9002, toggles the progress views on 0x9000 and passes any other
 * code to onReceiveBroadcast. Resume and pause are reported to analytics, onDestroy unregisters
 * only after a successful registration, and a touch-down that comes within 300 ms of the previous
 * one is consumed.
 */
package com.landatia.library.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.landatia.library.R;
import com.landatia.library.widget.FrameDialog;
import com.landatia.library.widget.GifView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends CheckPermissionsActivity {
	private Intent mIntent = null;
	public static final String BASE_TAG = "BaseActivity";
	/**
	 * Set only after registration succeeds, so onDestroy tries to unregister only a receiver that
	 * was actually registered.
	 */
	private boolean isRegisterReceiver = false;
	private ProgressBar mProgressBar;
	private ImageView mProgressImage;
	private GifView mProgressGifImage;
	public Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate runs first, then the subclass variant gets the fixed tag; init is not run
		// from here but only from a setContentView overload.
		this.onCreate(savedInstanceState, BASE_TAG);
	}
	
	protected abstract void onCreate(Bundle savedInstanceState, String TAG);
	protected abstract void initialize();
	protected abstract void findView();
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every call reruns init, so findView and initialize run again after each new layout.
		init();
	}

	public void setContentView(int layoutResID,boolean isInit) {
		super.setContentView(layoutResID);
		// Passing false sets the layout with no lookups, no registration and no subclass setup, so
		// the progress fields and isRegisterReceiver stay as they were.
		if (isInit) {
			init();
		}
	}
	
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		init();
	}
	
	public void setContentView(View view,boolean isInit) {
		super.setContentView(view);
		if (isInit) {
			init();
		}
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		init();
	}
	
	/**
	 * The lookups run after the layout is set so findViewById can find them; an id absent from the
	 * layout gives null.
	 */
	private void init() {
		// 用于显示加载动画
		mProgressBar = (ProgressBar) findViewById(R.id.base_progress_bar);
		mProgressImage = (ImageView) findViewById(R.id.base_progress_iv);
		mProgressGifImage = (GifView) findViewById(R.id.base_progress_gif_iv);
		
		this.registerReceiver();
			
		this.findView();
		this.initialize();
	}

	/** 注册广播 **/
	protected void registerReceiver() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			IntentFilter intentFilter = new IntentFilter(packageInfo.packageName + ".broadcast");
			// Only senders holding the app's signature permission (the app itself) are heard.
			registerReceiver(broadcastReceiver, intentFilter, packageInfo.packageName + ".permission.BROADCAST", null);
			isRegisterReceiver = true;
		} catch (Exception e) {
			Log.e(BASE_TAG, e.getMessage());
		}
	}

	/** 方便Activity有统一的广播接受，子类不需再次注册 **/
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				if (intent.getAction().equals(packageInfo.packageName + ".broadcast")) {
					Bundle bundle = intent.getExtras();
					// getInt returns 0 when "intent" is absent, so such a broadcast falls to
					// default and reaches onReceiveBroadcast with 0.
					switch (bundle.getInt("intent")) {
					// 关闭当前Activity
					case 0x9002:
						// Any registered instance that receives 0x9002 finishes itself.
						finish();
						break;
					// 显示/取消加载动画
					case 0x9000:
						boolean isLoading = bundle.getBoolean("state");
						if (isLoading) {
							showLoadingProgressDialog();
						} else {
							dismissProgressDialog();
						}
						break;
					default:
						// Unlike the fragment base, only the one-argument hook exists, so extras
						// other than the code are not passed on.
						Integer intent_action = bundle.getInt("intent");
						if(intent_action != null)
							onReceiveBroadcast(intent_action);
						break;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(BASE_TAG, e.getMessage());
			}
		}
	};

	/** 接收广播 **/
	protected void onReceiveBroadcast(int intent_action) {

	}

	// 显示加载等待动画
	protected void showLoadingProgressDialog() {
		this.showLoadingProgressDialog(this.mProgressBar);
		this.showLoadingProgressDialog(this.mProgressImage);
		this.showLoadingProgressDialog(this.mProgressGifImage);
	}

	protected void showLoadingProgressDialog(ProgressBar PB) {
		if (PB != null)
			PB.setVisibility(View.VISIBLE);
	}

	protected void showLoadingProgressDialog(ImageView iv) {
		// The activity itself serves as the context for the image animation.
		BaseUtils.showProgressAnimation(BaseFragmentActivity.this, iv);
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
		// INVISIBLE keeps the view's layout space, so hiding it does not move the rest of the
		// screen.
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

	/** 退出App **/
	protected void requestExit() {
		BaseUtils.requestExit(BaseFragmentActivity.this);
	}

	protected void sendBroadcast(int action) {
		BaseUtils.sendBroadcast(this, action);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The resume and pause reports pair up for each activity instance.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag skips unregistering when registration failed or init never ran, e.g. when only
		// setContentView(…, false) was used.
		if (isRegisterReceiver) {
			if (broadcastReceiver != null) {
				try {
					// The flag is cleared before the call, so a throwing unregister is logged and
					// not retried.
					isRegisterReceiver = false;
					unregisterReceiver(broadcastReceiver);
				} catch (Exception e) {
					Log.e(BASE_TAG, e.getMessage());
				} finally {
					broadcastReceiver = null;
				}
			}
		}
		
	}

	public void startIntent(Class<?> cls) {
		startIntent(this, cls);
	}

	public void startIntent(Class<?> cls, Bundle bundle) {
		startIntent(this, cls, bundle);
	}

	public void startIntent(Context context, Class<?> cls) {
		startIntent(context, cls, null);
	}

	public void startIntent(Context context, Class<?> cls, Bundle bundle) {
		mIntent = new Intent(context, cls);
		if (bundle != null)
			mIntent.putExtras(bundle);
		context.startActivity(mIntent);
	}
	
	public void startActivityForResult(Class<?> cls, int requestCode) {
		// Unlike startIntent, this always uses this activity as the context and attaches no
		// extras.
		mIntent = new Intent(this, cls);
		this.startActivityForResult(mIntent, requestCode);
	}
	
	public void actionFinish(View v) {
		finish();
	}

	/************************************** 加载动画的显示与取消 ******************************************/
	/******************** ProgressDialog ***************/
	public void showMyProgressDialog() {
		showMyProgressDialog(true);
	}
	
	public void showMyProgressDialog(boolean b) {
		dismissProgressDialog();
		
		if (dialog == null) {
			// An existing dialog is reused, so b matters only when the dialog is first built.
			dialog = FrameDialog.getProgressDialog(BaseFragmentActivity.this, b);
		}
		dialog.show();
	}

	public void dismissMyProgressDialog() {
		// Unlike the fragment version, the dialog field is kept, so a later show reuses it and
		// ignores a new flag.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		 // Only ACTION_DOWN is checked, and returning true consumes it; move and up events still
		 // pass to super.
		 if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	            if (isFastDoubleClick()) {
	                return true;
	            }
	        }
		return super.dispatchTouchEvent(ev);
	}
	 
	/**
	 * Starts at 0, so the first press shows a huge gap and is never treated as a repeat.
	 */
	private long lastClickTime = 0L;
	
	// 两次按下间隔不超过300毫秒视为重复点击
	public boolean isFastDoubleClick() {
	    // Example: presses at 1000 and 1250 ms give 250 ≤ 300, so the second is consumed; the time
	    // is updated even for consumed presses, so taps every 200 ms are all dropped after the
	    // first.
	    long time = System.currentTimeMillis();
	    long timeD = time - lastClickTime;
	    lastClickTime = time;
	    // Any other caller of this method also moves lastClickTime, which changes the result for
	    // the next touch-down.
	    return timeD <= 300L;
	}
}
