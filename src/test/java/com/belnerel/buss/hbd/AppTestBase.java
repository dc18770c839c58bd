package com.belnerel.buss.hbd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnerel.buss.hbd.db.AppInfo;
import com.landatia.library.http.OnHttpListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Runs a test against the backend stand-in started in this JVM, with no stored session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        AppInfo.setClearAppInfo();
    }

    /** Runs the main looper until the condition holds (background requests post their results to it). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A listener that keeps the last answer of a biz call. */
    public static class Answer implements OnHttpListener {
        public Object result;
        public String error;
        public int responseCode;
        public boolean done;

        @Override
        public void onResponse(Object result, int requestCode) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(String error, int responseCode, int requestCode) {
            this.error = error;
            this.responseCode = responseCode;
            done = true;
        }

        /** Waits for the answer and gives it. */
        public Answer await() {
            waitFor(() -> done);
            return this;
        }

        public Answer reset() {
            done = false;
            result = null;
            error = null;
            return this;
        }
    }
}
