/*
 * A PopupWindow that shows the given view at full window size over a translucent dark background,
 * takes focus and accepts touches outside its content.
 */
package com.belnerel.buss.hbd.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ShadowCookDismissPopupWindow extends PopupWindow {

	public ShadowCookDismissPopupWindow(Context context, View v) {

		super(context);
		this.setContentView(v);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// Lets the popup extend past the screen edges.
		this.setClippingEnabled(false);
		this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88000000")));
	}
}
