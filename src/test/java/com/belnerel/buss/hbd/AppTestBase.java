package com.belnerel.buss.hbd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.SplashActivity;

import com.belnerel.buss.hbd.db.AppInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.Backend;
import backend.Store;

/**
 * Runs a test against the backend stand-in started in this JVM, with no stored session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        // Cleared before any activity starts, so no screen finds a stored session.
        AppInfo.setClearAppInfo();
        // Each test is a new install: the sessions earlier tests left on the server belong to other devices.
        for (Store.Row session : backend.store.table("sessions"))
            session.put("ended", backend.store.now());
    }

    /** Runs the main looper until the condition holds (background requests post their results to it). */
    public static void waitFor(Callable<Boolean> condition) {
        // Gives up after 30 s with an AssertionError.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out waiting");
                // Idling runs what background threads posted; the sleep gives them time to post
                // more.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            // Assertions and unchecked exceptions pass through as they are.
            throw e;
        } catch (Exception e) {
            // Checked exceptions from the condition become AssertionErrors.
            throw new AssertionError(e);
        }
        // One more pass runs whatever was posted along with the result the condition saw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity as the system would for this intent, and lets its first requests answer. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start and resume, so the screen is showing.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity the app asked for last (after a click, say). */
    public static Activity next() {
        // This takes the intent off the queue, so each started activity is given only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null)
            throw new AssertionError("no activity was started");
        try {
            // The intent must name its activity class.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a while, so that background requests answer and their results show. */
    public static void settle() {
        // A fixed 40 rounds of 25 ms, about one second, whether or not anything is pending.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Keeps the interrupt for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** From the launcher, logs in on the login screen with this account and gives the main screen. */
    public static MainActivity login(String account, String password) {
        start(SplashActivity.class, new Intent());
        // With no session the splash starts the login screen, which next() gives.
        return (MainActivity) submit(next(), account, password, R.id.btn_login);
    }

    /** Logs in with the seeded restaurant account (13800000000, shop 1). */
    public static MainActivity loginDemo() {
        return login("13800000000", "12345678");
    }

    /** Opens the chain boss's launcher entry, LoginActivity, as the phone's launcher would. */
    public static Activity bossLoginScreen() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Started with the launcher intent, so the screen gets what a launcher would send.
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0))
            if (entry.activityInfo.name.equals(LoginActivity.class.getName()))
                return start(LoginActivity.class, main.setClassName(entry.activityInfo.packageName, entry.activityInfo.name));
        throw new AssertionError("no launcher entry opens LoginActivity");
    }

    /** Logs in on the chain boss's login screen (on the tab it shows) and gives the screen that follows. */
    public static Activity bossLogin(Activity login, String phone) {
        return submit(login, phone, "12345678", R.id.btnLogin);
    }

    /** Types the account and password on a login screen, taps its button and gives the screen that follows. */
    private static Activity submit(Activity login, String account, String password, int button) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(account);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(button).performClick();
        // Peeks without taking the intent, so next() still finds it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity activity, int id) {
        // Searched from the decor view, so views anywhere in the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of a TextView below this view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
