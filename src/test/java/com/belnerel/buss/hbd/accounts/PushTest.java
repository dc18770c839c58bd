/*
 * Feeds push messages to the app the way its two push services deliver them and checks what
 * follows. GeTui payloads go straight into GeTuiService.onReceiveMessageData. JPush ones are sent
 * as broadcasts with the JSON in JPush's extra. After each delivery, settle lets the app react.
 * The tests then read posted notifications, sent broadcasts, spoken text and started activities
 * from Robolectric's shadows. One test covers a new order, one covers the forced logout the
 * backend pushes when another phone logs in, and one covers both JPush paths after a simulated
 * restart.
 */
package com.belnerel.buss.hbd.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import cn.jpush.android.api.JPushInterface;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.LoginActivityLite;
import com.belnerel.buss.hbd.base.OnlinePayActivity;
import com.belnerel.buss.hbd.base.SplashActivity;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.getui.GeTuiService;
import com.belnerel.buss.hbd.util.AudioUtils;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

public class PushTest extends AccountsTestBase {

    /**
     * One application instance shared by every helper, so notifications, broadcasts and started
     * activities are all read from the same shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewOrderIsNotifiedSpokenAndReloadedAndItsTapOpensOnlinePay() throws Exception {
        loginDemo();
        // Switched on so the new-order push is also announced aloud, which the speech checks below
        // expect.
        AppInfo.setBeepNotice(true);
        getui("{\"order_type\":1001,\"source_order_type\":1,\"state\":\"1\",\"alert\":\"您有新的订单\","
                + "\"title\":\"新订单\",\"body\":\"您有一笔新的在线订单\"}");
        Notification notification = notification("新订单");
        // The order push must make the app send a broadcast whose intent extra is 709; broadcast
        // searches every sent intent for it.
        assertTrue(broadcast(709));
        TextToSpeech speech = speech();
        // Robolectric never initialises the speech engine, so the test calls its init listener
        // with SUCCESS itself before checking the spoken text.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(shadowOf(speech).getSpokenTextList().contains("您有新的订单"));

        // Sending the notification's pending intent is the same as the user tapping it.
        notification.contentIntent.send();
        assertEquals(OnlinePayActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A push of another order type posts a notification whose tap opens the splash screen
        // instead of online pay.
        getui("{\"order_type\":2,\"title\":\"订单已取消\"}");
        notification("订单已取消").contentIntent.send();
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theServersForcedLogoutForTheOldPhoneEndsTheSessionAndShowsTheNotice() throws Exception {
        account("13700000010", "12345678");
        login("13700000010", "12345678");
        settle(); // the home page's requests answer before the session ends
        MainApplication.user = null; // as after the app was restarted since the login
        // A login on another device makes the backend store a push for this phone; its payload is
        // the last row of the pushes table.
        otherPhoneLogsIn("13700000010", "other-phone");
        List<backend.Store.Row> pushes = backend.store.table("pushes");
        String payload = pushes.get(pushes.size() - 1).str("payload");

        // A copy of that payload whose login_time is 60 less than this phone's stored login time
        // is ignored, so no activity starts.
        getui(new JSONObject(payload).put("login_time", AppInfo.getLoginTime() - 60).toString());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The payload as the backend pushed it forces this phone out to the login screen.
        getui(payload);
        Intent intent = nextStarted();
        assertEquals(LoginActivityLite.class.getName(), intent.getComponent().getClassName());
        // Starting the login screen with the intent it was sent shows the notice dialog whose
        // message is read next.
        start(LoginActivityLite.class, intent);
        assertEquals("该帐号已在其它设备登录，当前设备已退出。", text(ShadowDialog.getLatestDialog(), R.id.message));
    }

    @Test
    public void jpushOrderTapsOpenOnlinePayAndItsForcedLogoutWorksAfterARestart() {
        loginDemo();
        MainApplication.user = null; // as after the app was restarted since the login
        // A tapped JPush order notification opens online pay even with no user held in memory.
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"order_type\":1001,\"source_order_type\":1,\"state\":\"1\"}");
        assertEquals(OnlinePayActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A received JPush with login set and a login_time one past the stored one forces the
        // logout.
        jpush(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"login\":1,\"login_time\":" + (AppInfo.getLoginTime() + 1) + "}");
        Intent intent = nextStarted();
        assertEquals(LoginActivityLite.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("relist", false));
    }

    /**
     * Builds a fresh service for each message, hands it the payload bytes as the GeTui SDK would,
     * then settles so the app's reactions run.
     */
    private void getui(String payload) {
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(payload.getBytes());
        Robolectric.buildService(GeTuiService.class).create().get().onReceiveMessageData(app, message);
        settle();
    }

    private void jpush(String action, String extra) {
        // The broadcast carries the app's package as its category and the JSON under JPush's
        // EXTRA_EXTRA, the form in which the app's receiver gets it.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        settle();
    }

    /**
     * Settles first so an activity started asynchronously is already queued, then takes it off the
     * queue, so the next call sees the one after it.
     */
    private Intent nextStarted() {
        settle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Finds a posted notification by its title extra and fails the test when none matches.
     */
    private Notification notification(String title) {
        for (Notification posted : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications())
            if (title.equals(posted.extras.getString(Notification.EXTRA_TITLE)))
                return posted;
        throw new AssertionError("no notification " + title);
    }

    /**
     * True when any broadcast the app sent carries this code in its intent extra; intents without
     * that extra read as 0.
     */
    private boolean broadcast(int code) {
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            if (intent.getIntExtra("intent", 0) == code)
                return true;
        return false;
    }

    /** The speech engine the app started (the device calls its init listener). */
    private static TextToSpeech speech() throws Exception {
        // The engine is kept in a private field of the AudioUtils singleton, so it is read by
        // reflection.
        Field field = AudioUtils.class.getDeclaredField("mSpeech");
        field.setAccessible(true);
        return (TextToSpeech) field.get(AudioUtils.getInstance());
    }
}
