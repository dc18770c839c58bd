/*
 * Vibrates the device for a given number of milliseconds through the Vibrator system service.
 */
package com.belnerel.buss.hbd.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 手机震动提示
 */
public class TipHelper {

    /**
     * 震动指定的毫秒数
     */
    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // This needs the VIBRATE permission in the manifest.
        vibrator.vibrate(milliseconds);
    }
}
