/*
 * Opens an activity when a notification posted by GeTuiService is tapped, reparsing the raw JSON
 * payload carried in the "message" extra. It resolves the order type as that service does and
 * passes the order "state" and from="receiver" to the chosen activity.
 */
package com.belnerel.buss.hbd.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belnerel.buss.hbd.base.OnlinePayActivity;
import com.belnerel.buss.hbd.base.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle mBundle = intent.getExtras();
        String str = mBundle.getString("message");
        JSONObject jobj;
        try {
            // Malformed JSON is printed and no activity starts.
            jobj = new JSONObject(str);
            int order_type = jobj.optInt("order_type");
            // A 1001 voice message takes on its source type, as when the notification is posted.
            if (order_type == 1001)
                order_type = jobj.optInt("source_order_type");
            String order_state = jobj.optString("state");
            Class<?> cls;
            // Type 1 opens OnlinePayActivity and every other type opens SplashActivity.
            if (order_type == 1) {
                cls = OnlinePayActivity.class;
            } else {
                cls = SplashActivity.class;
            }
            Bundle bundle = new Bundle();
            bundle.putString("state", order_state);
            bundle.putString("from", "receiver");
            Intent intent_one = new Intent(context, cls);
            intent_one.putExtras(bundle);
            // NEW_TASK is needed because a receiver context is not an activity; CLEAR_TOP closes
            // activities above an existing instance of the target in its task.
            intent_one.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent_one);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
