package com.belnerel.buss.hbd.wheel;

import android.content.Context;

/**
 * Screen helpers for the wheel dialogs.
 */
public class WheelUtils {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getWidthPixels(Context context) {
		// Read at each call, so a dialog built after a rotation gets the new width.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Turns a size given in dp into pixels (value times the screen density), so a 50 dp row is
	 * 100 px at density 2.0.
	 */
	public static float dpToPixel(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
