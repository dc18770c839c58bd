/*
 * Shows a message dialog near the top of the screen that can close itself one second after
 * setDismissText. A Handler holds the pending dismiss runnable, and detaching from the window
 * cancels it.
 */
package com.belnerel.buss.hbd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;

public class LoadingDialog extends Dialog {
	private TextView tv_text;
	private final Handler mHandler;
	private static final long DELAY_MILLIS = 1000;
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			LoadingDialog.this.dismiss();
		}
	};

	public LoadingDialog(Context context) {
		super(context, R.style.customDialog);
		setContentView(R.layout.loading);
		tv_text = (TextView) findViewById(R.id.tv_text);
		setCanceledOnTouchOutside(false);
		getWindow().getAttributes().y = 200;
		getWindow().getAttributes().gravity = Gravity.TOP;
		// new Handler() binds to the Looper of the constructing thread, so the dialog must be
		// built on a thread that has one.
		mHandler = new Handler();
	}

	public LoadingDialog setMessage(String text) {
		// Unlike setDismissText, this leaves any pending dismissal scheduled.
		tv_text.setText(text);
		return this;
	}
	public LoadingDialog setDismissText(String text) {
		tv_text.setText(text);
		// Shows the text and dismisses after one second; each call replaces any earlier pending
		// dismissal.
		mHandler.removeCallbacks(runnable);
		mHandler.postDelayed(runnable,DELAY_MILLIS);
		return this;
	}

	@Override
	public void onDetachedFromWindow() {
		// Cancels a pending dismissal so it does not run after the dialog has left the window.
		mHandler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}
}
