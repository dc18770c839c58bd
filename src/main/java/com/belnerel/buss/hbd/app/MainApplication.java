/*
 * Sets up process-wide state when the app process starts: the order database session, the screen
 * size, the picture cache folder, the page input rules and two push services. Other code reaches
 * this through the static fields and getInstance(), and the shop, user id and chain store getters
 * only read AppInfo. A lifecycle callback counts started activities and writes the foreground flag
 * to AppInfo each time that count leaves or returns to zero.
 */
package com.belnerel.buss.hbd.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.belnerel.buss.hbd.bean.PhoneInfo;
import com.belnerel.buss.hbd.bean.User;
import com.belnerel.buss.hbd.bean.greenDao.order.DaoMaster;
import com.belnerel.buss.hbd.bean.greenDao.order.DaoSession;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.frame.util.LocalStore;
import com.belnerel.buss.hbd.getui.DemoPushService;
import com.belnerel.buss.hbd.util.ValidateUtils;
import com.igexin.sdk.PushManager;

import org.json.JSONException;

import java.io.File;

public class MainApplication extends Application {

    /**
     * Set in onCreate, so getInstance() returns null before the application object is created.
     */
    private static MainApplication instance;
    /** The logged-in account, set at login. */
    public static User user;
    /**
     * Screen width, height and density in pixels, read once at start; it does not follow later
     * rotations.
     */
    public static PhoneInfo phoneInfo;
    /** Folder of the pictures the app takes and crops. */
    public static String IMGCACHE;
    /** The input rules of the pages, when rules were loaded. */
    public ValidateUtils validateUtils;
    /**
     * One session on "orders.db" for the whole process, handed out by getDaoSession().
     */
    private DaoSession daoSession;
    /**
     * Activities started and not yet stopped; only this class's lifecycle callback changes it.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before the AppInfo reads further down in this method.
        LocalStore.init(this);
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "orders.db").getWritableDb()).newSession();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        phoneInfo = new PhoneInfo();
        phoneInfo.screenW = metrics.widthPixels;
        phoneInfo.screenH = metrics.heightPixels;
        phoneInfo.density = metrics.density;

        // Uses the internal cache when getExternalCacheDir() returns null because shared storage
        // is unavailable; mkdirs does nothing if "img" already exists.
        File cache = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "img");
        cache.mkdirs();
        IMGCACHE = cache.getAbsolutePath();

        // A rule that fails to parse leaves validateUtils null, the same as having no rule, so
        // readers must check for null.
        if (!TextUtils.isEmpty(AppInfo.getValidateRule())) {
            try {
                validateUtils = new ValidateUtils(this, AppInfo.getValidateRule());
            } catch (JSONException e) {
                validateUtils = null;
            }
        }

        // 极光推送
        JPushInterface.init(this);
        // 个推
        PushManager.getInstance().initialize(this, DemoPushService.class);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The old value is compared before the increment: A starts (0 to 1, foreground), B
                // starts (2), A stops (1, still foreground), B stops (0, background).
                if (startedActivities++ == 0)
                    AppInfo.setIsForeground(true);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0)
                    AppInfo.setIsForeground(false);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static String getShopId() {
        return AppInfo.getShopId();
    }

    public static String getUserId_2() {
        return AppInfo.getUserId();
    }

    public static String getChainStoreId() {
        return AppInfo.getChainStoreId();
    }

    public static User getUser_2() {
        return user;
    }
}
