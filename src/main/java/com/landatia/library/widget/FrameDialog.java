/*
 * Builds a bare dialog whose only content is an indeterminate ProgressBar, to show that work is
 * under way.
 */
package com.landatia.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class FrameDialog {

	/** A window-less dialog holding a spinning progress bar. */
	public static Dialog getProgressDialog(Context context, boolean cancelable) {
		Dialog dialog = new Dialog(context);
		// Must come before setContentView, which fixes the window features.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressBar(context));
		// A transparent background, so only the spinner shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
