package com.belnerel.buss.hbd.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * SimpleCustomDialog set up in one call: an optional title, a message, the cancel button only when
 * asked for, and one listener told which button closed it, with the caller's request code.
 */
public class AlertDialog extends SimpleCustomDialog {

	public AlertDialog(Context context, String title, String message, boolean showCancel,
			final int requestCode, final OnDialogButtonClickListener listener) {
		super(context);
		// An empty or null title leaves the title as SimpleCustomDialog set it.
		if (!TextUtils.isEmpty(title)) {
			setTitleTxText(title);
		}
		setMessageTxText(message);
		setCancelBtnVisiable(showCancel);
		// Confirm reports true and cancel reports false. The request code lets one listener serve
		// several dialogs.
		setConfirmClickListener(new MyOnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener, neither button reports anything.
				if (listener != null) {
					listener.onDialogButtonClick(requestCode, true);
				}
			}
		});
		setCancleBtnClickListener(new MyOnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDialogButtonClick(requestCode, false);
				}
			}
		});
	}

	public interface OnDialogButtonClickListener {
		void onDialogButtonClick(int requestCode, boolean isPositive);
	}
}
