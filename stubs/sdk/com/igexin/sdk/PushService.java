// Stand-in for the GeTui push SDK: the SDK's core service, which the app subclasses. It connects
// to no server here and does nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
