/*
 * Handles JPush broadcasts by action. A registration id is saved as the device id, and push is
 * stopped or resumed depending on whether a shop id is set. A received notification passes through
 * forceQuit, may speak its alert, and type 1 orders send the package-scoped 709 broadcast. An
 * opened notification passes forceQuit with needShow true, then opens OnlinePayActivity for type 1
 * or SplashActivity otherwise, as NotificationReceiver does for Getui. Custom messages, rich push
 * callbacks, connection changes and other actions are only logged.
 */
package com.belnerel.buss.hbd.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.LoginActivityLite;
import com.belnerel.buss.hbd.base.OnlinePayActivity;
import com.belnerel.buss.hbd.base.SplashActivity;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.biz.VersionBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.AudioUtils;
import com.landatia.library.activity.BaseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Created on the first forced logout and kept for later broadcasts handled by this instance.
     */
    private UserBiz mUserBiz;
    private VersionBiz mVersionBiz;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, AppInfo.isBeepNotice() + "       start语音播报");
        Bundle bundle = intent.getExtras();
        Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            // Push is stopped or resumed on each registration broadcast, depending only on whether
            // a shop id is set at that moment.
            if (MainApplication.getShopId() == null) {
                JPushInterface.stopPush(context);
            } else {
                JPushInterface.resumePush(context);
            }
            AppInfo.setDeviceId(regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            // Business fields come from the JSON in EXTRA_EXTRA, while the spoken text comes from
            // the notification's EXTRA_ALERT.
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject jobj = new JSONObject(json);
                // With needShow false a forced logout also sends the logout request, and a stale
                // message is dropped.
                if (forceQuit(context, jobj, false)) {
                    return;
                }
                int order_type = jobj.optInt("order_type");
                String order_state = jobj.optString("state");
                int sourceType = jobj.optInt("source_order_type");
                Log.e(TAG, AppInfo.isBeepNotice() + "       start语音播报");
                // Example: order_type 1001 with source_order_type 1 speaks the alert if beep
                // notice is on and then takes the type 1 path below.
                if (order_type == 1001) {
                    if (AppInfo.isBeepNotice()) {
                        AudioUtils.getInstance().init(context);
                        String text = bundle.getString(JPushInterface.EXTRA_ALERT);
                        AudioUtils.getInstance().speakText(text);
                    }
                    order_type = sourceType;
                }

                if (order_type == 1) {
                    sendCycleBroadcast(context, 709);
                } else if (order_type == 1001 && AppInfo.isBeepNotice()) {
                    AudioUtils.getInstance().init(context);
                    AudioUtils.getInstance().speakText(bundle.getString(JPushInterface.EXTRA_ALERT));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知" + json);
            JSONObject jobj;
            try {
                jobj = new JSONObject(json);
                // needShow true skips the logout request and leaves notifications in place; the
                // user and shop id are still cleared and the login screen opens.
                if (forceQuit(context, jobj, true)) {
                    return;
                }
                int order_type = jobj.optInt("order_type");
                // A 1001 message opens the screen for its source type.
                if (order_type == 1001)
                    order_type = jobj.optInt("source_order_type");
                String order_state = jobj.optString("state");
                Class<?> cls;
                if (order_type == 1) {
                    cls = OnlinePayActivity.class;
                } else {
                    cls = SplashActivity.class;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("state", order_state);
                bundle2.putString("from", "receiver");
                Intent intent2 = new Intent(context, cls);
                intent2.putExtras(bundle2);
                // NEW_TASK is required to start an activity from a receiver context.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Same as GeTuiService.sendCycleBroadcast: action "<package name>.broadcast" with int extra
     * "intent"; on NameNotFoundException nothing is sent.
     */
    private final void sendCycleBroadcast(Context context, int INTENT) {

        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intent intent = new Intent();
            intent.setAction(pi.packageName + ".broadcast");
            intent.putExtra("intent", INTENT);
            context.sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * 登录判断
     */
    private boolean forceQuit(Context context, JSONObject json, boolean needShow) {
        // Returns true to stop handling. A nonzero login_time earlier than the stored login time
        // drops the message; login 1 clears the session and opens LoginActivityLite. Unlike
        // GeTuiService, the needShow true path clears no notifications.
        int forceLogut = json.optInt("login");
        long loginTime = json.optLong("login_time");
        if (loginTime != 0 && loginTime < AppInfo.getLoginTime()) {
            return true;
        }
        if (forceLogut == 1) {
            Intent intent = new Intent(context, LoginActivityLite.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("relist", true);

            if (!needShow) {
                if (mUserBiz == null)
                    mUserBiz = UserBiz.getNewBiz(context, null);
                mUserBiz.addRequestCode(9527);
                BaseUtils.requestExit(context);
                mUserBiz.logout(AppInfo.getMobile());

                // The "show" extra carries whether the app is in the foreground; only then are
                // JPush notifications cleared.
                intent.putExtra("show", AppInfo.getIsForeground());
                if (AppInfo.getIsForeground())
                    JPushInterface.clearAllNotifications(context);
            }
            MainApplication.user = null;
            AppInfo.setShopId(null);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // The notification id and connection flag are read with their own types; every other key
        // is read as a string, which gives null for values of another type.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
