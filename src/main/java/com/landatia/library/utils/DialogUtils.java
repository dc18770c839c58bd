/*
 * Builders for a focusable PopupWindow with a half-transparent dark background, and for a
 * titleless Dialog that is shown at once around a given view.
 */
package com.landatia.library.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

public class DialogUtils {

	public static PopupWindow getPopupWhindow(Context context, View contentView, int width, int height) {
		PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
		// 0x80000000 is black at about half alpha, drawn over the popup's own area.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}

	/** Creates a dialog around the view and shows it. */
	public static Dialog showCustomDialog(Context context, View contentView) {
		Dialog dialog = new Dialog(context);
		// requestWindowFeature must come before setContentView, because Android throws if it is
		// called after the content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
		dialog.show();
		return dialog;
	}
}
