/*
 * Opens the dialer with the number filled in but not called; NEW_TASK lets a non-activity context
 * start it.
 */
package com.landatia.library.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemIntentUtil {

	public static void gotoDailUI(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
