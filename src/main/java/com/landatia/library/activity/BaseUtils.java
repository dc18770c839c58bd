/*
 * Static helpers: broadcasts whose action is the package name plus ".broadcast", carrying an int
 * code and optionally a boolean, and start or stop of an ImageView's animated drawable together
 * with its visibility.
 */
package com.landatia.library.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class BaseUtils {

	/** Closes every open screen of the app (broadcast 0x9002); the process keeps running. */
	public static void requestExit(Context context) {
		sendBroadcast(context, 0x9002);
	}

	public static void sendBroadcast(Context context, int action) {
		// Every code shares one action string; receivers tell messages apart by the int extra
		// "intent".
		context.sendBroadcast(new Intent(context.getPackageName() + ".broadcast").putExtra("intent", action));
	}

	public static void sendBroadcast(Context context, int action, boolean state) {
		context.sendBroadcast(new Intent(context.getPackageName() + ".broadcast").putExtra("intent", action)
				.putExtra("state", state));
	}

	public static void showProgressAnimation(Context context, ImageView iv) {
		if (iv == null)
			return;
		iv.setVisibility(View.VISIBLE);
		Drawable drawable = iv.getDrawable();
		// A drawable that is not Animatable is still shown, only without motion.
		if (drawable instanceof Animatable)
			((Animatable) drawable).start();
	}

	public static void dismissProgressAnimation(ImageView iv) {
		if (iv == null)
			return;
		Drawable drawable = iv.getDrawable();
		if (drawable instanceof Animatable)
			((Animatable) drawable).stop();
		// INVISIBLE rather than GONE keeps the view's space in the layout.
		iv.setVisibility(View.INVISIBLE);
	}
}
