/*
 * Receives Getui push callbacks and turns each transparent message into a local notification, a
 * spoken alert or a forced logout. onReceiveMessageData acknowledges the message to the SDK,
 * stores the callback context in a field and hands the decoded payload to
 * operateGTTransmitMessage, which parses it as JSON. forceQuit runs first and can stop handling,
 * either by dropping a message older than the current login or by logging the user out. Otherwise
 * a notification is posted whose tap broadcasts the raw payload to NotificationReceiver, and type
 * 1 orders also send a package-scoped broadcast. The SDK client id is saved in AppInfo.
 */
package com.belnerel.buss.hbd.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.LoginActivityLite;
import com.belnerel.buss.hbd.biz.UserBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.AudioUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.landatia.library.activity.BaseUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiService extends GTIntentService {
    private static final String TAG = GeTuiService.class.getSimpleName();
    /**
     * Callback context used by operateGTTransmitMessage and forceQuit; onReceiveMessageData
     * assigns it before calling them, so that assignment must stay first there.
     */
    private Context context;
    /**
     * Shared source for PendingIntent request codes and notification ids.
     */
    private static final Random RANDOM = new Random();
    /**
     * Created on the first forced logout and reused afterwards.
     */
    private UserBiz mUserBiz;
    public GeTuiService() {
    }
    @Override
    public void onReceiveServicePid(Context context, int i) {
    }
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        this.context = context;
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);

        // The feedback above is sent even when the payload is missing; a null payload is only
        // logged and produces no notification.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            String data = new String(payload);
            operateGTTransmitMessage(data);
            Log.d(TAG, "receiver payload = " + data);
        }

    }
    @Override
    public void onReceiveClientId(Context context, String cid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + cid);
        AppInfo.setClientId(cid);
    }
    @Override
    public void onReceiveOnlineState(Context context, boolean isOnline) {
        Log.d(TAG, "onReceiveOnlineState -> " + (isOnline ? "online" : "offline"));
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();
        Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
        this.context = context;
    }
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();
        Log.d(TAG, "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
        this.context = context;
    }
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
    }

    /**
     * A JSONException from malformed data is printed and nothing is shown. Missing fields fall
     * back to opt defaults: 0 for order_type and source_order_type, empty strings for title and
     * body.
     */
    private void operateGTTransmitMessage(String data){

        JSONObject json;
        try {
            json = new JSONObject(data);
            // needShow is false here, so a forced logout also sends the logout request; a true
            // result means the message is fully handled.
            if (forceQuit(context, json, false)) {
                return;
            }
            int order_type = json.optInt("order_type");
            int source_order_type = json.optInt("source_order_type");
            String title = json.optString("title");
            String body = json.optString("body");
            Log.e(TAG, AppInfo.isBeepNotice() + "       start语音播报");
            // Example: order_type 1001 with source_order_type 1 speaks the "alert" field when beep
            // notice is on, then continues as type 1, so a notification is posted and the 709
            // broadcast is sent.
            if (order_type == 1001) {
                if (AppInfo.isBeepNotice()) {
                    Log.e(TAG, AppInfo.isBeepNotice() + "       end语音播报");
                    AudioUtils.getInstance().init(context);
                    String alert = json.optString("alert");
                    AudioUtils.getInstance().speakText(alert);
                }
                order_type = source_order_type;
            }

            int icon = R.drawable.ic_zhengshi;
            Notification notification;

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The whole raw JSON travels in the "message" extra so NotificationReceiver can
            // reparse it when the notification is tapped.
            Intent mIntent = new Intent(context, NotificationReceiver.class);
            Bundle mExtrasBundle = new Bundle();
            mExtrasBundle.putString("message", data);
            mIntent.putExtras(mExtrasBundle);
            // A random request code keeps each PendingIntent distinct; with a repeated code
            // FLAG_UPDATE_CURRENT would replace an earlier notification's extras with this
            // payload.
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, getRandomReqCode(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // From API 26 a notification needs a channel; its id is the package name, and creating
            // it again with the same id on each message is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String id = context.getPackageName();
                NotificationChannel notificationChannel = new NotificationChannel(id, TAG, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableVibration(true);
                notificationChannel.enableLights(true);
                notificationManager.createNotificationChannel(notificationChannel);
                Notification.Builder builder = new Notification.Builder(context);
                notification = builder
                        .setChannelId(id)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(icon)
                        .setAutoCancel(true)
                        .setContentIntent(mPendingIntent)
                        .build();
            } else {
                // Before API 26 there are no channels, so the compat builder is used without a
                // channel id.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSmallIcon(icon)
                        .setAutoCancel(true)
                        .setContentIntent(mPendingIntent);
                notification = builder.build();
            }

            // Sound, vibration and lights are applied on top of each builder's settings; from API 26
            // the channel provides them.
            notification.defaults = Notification.DEFAULT_ALL;

            // dealWithId never returns a value below 1, and the random id means each message
            // normally gets its own notification instead of replacing the last one.
            notificationManager.notify(dealWithId(getRandomReqCode()), notification);

            if (order_type == 1) {
                sendCycleBroadcast(context, 709);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends an implicit broadcast with action "<package name>.broadcast" and the code as int extra
     * "intent"; a NameNotFoundException is swallowed and then nothing is sent.
     */
    private void sendCycleBroadcast(Context context, int INTENT) {

        PackageInfo pi = null;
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
        // Returns true when the message must not be handled further. Example: login_time 1000 with
        // a stored login time of 2000 drops the message silently; an absent login_time reads as 0
        // and skips that check. login 1 forces logout and opens the login screen.
        int forceLogut = json.optInt("login");
        long loginTime = json.optLong("login_time");
        if(loginTime != 0 && loginTime < AppInfo.getLoginTime()){
            return true;
        }
        if (forceLogut == 1) {
            Intent intent = new Intent(context, LoginActivityLite.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("relist", true);

            // needShow false sends the logout request and passes the foreground flag as "show";
            // notifications are cleared only while the app is in the foreground. needShow true
            // just clears them.
            if (!needShow) {
                if (mUserBiz == null)
                    mUserBiz = UserBiz.getNewBiz(context, null);
                mUserBiz.addRequestCode(9527);
                BaseUtils.requestExit(context);
                mUserBiz.logout(AppInfo.getMobile());

                intent.putExtra("show", AppInfo.getIsForeground());
                if (AppInfo.getIsForeground()) {
                    clearAllNotification();
                }
            } else {
                clearAllNotification();
            }
            // Session state is cleared before the login screen starts in either case.
            MainApplication.user = null;
            AppInfo.setShopId(null);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
    /**
     * Returns a value from 0 to Integer.MAX_VALUE - 1.
     */
    public static int getRandomReqCode() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    /**
     * Example: 5000 or 0 is replaced by nextInt(Integer.MAX_VALUE - 100) + 101, a value from 101
     * to Integer.MAX_VALUE; 42 is returned unchanged.
     */
    public static int dealWithId(int id) {
        if (id < 1 || id > 100) {
            return RANDOM.nextInt(Integer.MAX_VALUE - 100) + 101;
        }
        return id;
    }
    public void clearAllNotification() {
        // Cancels every notification this app has posted, not only Getui ones.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
