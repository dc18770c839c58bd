// Stand-in for the GeTui push SDK: the SDK's entry point. No server is reached; the calls are only
// recorded (readable through the getters below).
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends PushService> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private final List<String> feedbacks = new ArrayList<String>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends PushService> serviceClass) {
        pushServiceClass = serviceClass;
    }

    public synchronized void registerPushIntentService(Context context,
            Class<? extends GTIntentService> serviceClass) {
        intentServiceClass = serviceClass;
    }

    /** Records "taskId/messageId/actionId" and answers true, as the SDK does once it has queued it. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId,
            int actionId) {
        feedbacks.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    public synchronized Class<? extends PushService> getPushServiceClass() {
        return pushServiceClass;
    }

    public synchronized Class<? extends GTIntentService> getPushIntentServiceClass() {
        return intentServiceClass;
    }

    public synchronized List<String> getFeedbacks() {
        return new ArrayList<String>(feedbacks);
    }
}
