// Stand-in for the Baidu location SDK: start()/requestLocation() post one fix to the main looper
// (never synchronously). The device's "GPS" is a fixed position (central Beijing, 北京市).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The position this stand-in device always reports: 天安门, 北京市 (bd09ll). */
    static final double DEVICE_LATITUDE = 39.915119;
    static final double DEVICE_LONGITUDE = 116.403963;
    static final String DEVICE_CITY = "北京市";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean fixPending;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Sends a single fix even when scanSpan asks for repeats, unlike the SDK, which keeps locating
     * every scanSpan milliseconds while started.
     */
    public void start() {
        started = true;
        postFix();
    }

    public void requestLocation() {
        if (started) {
            postFix();
        }
    }

    public void stop() {
        started = false;
    }

    /** One fix per request; a request made while a fix is already on its way adds nothing. */
    private void postFix() {
        if (fixPending) {
            return;
        }
        fixPending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fixPending = false;
                if (!started) {
                    return;
                }
                BDLocation fix = new BDLocation(DEVICE_LATITUDE, DEVICE_LONGITUDE, 30f,
                        option.needAddress ? DEVICE_CITY : null);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }
}
