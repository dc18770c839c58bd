package com.belnerel.buss.hbd.accounts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnerel.buss.hbd.AppTestBase;
import com.belnerel.buss.hbd.base.SplashActivity;

import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import backend.Store.Row;

/** What the account tests share: the login screen from the launcher, typing, reading, another phone. */
abstract class AccountsTestBase extends AppTestBase {

    static Activity loginScreen() {
        start(SplashActivity.class, new Intent());
        // With no session the splash leads to the login screen.
        return next();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks the view and gives the text of the toast that follows. */
    static String toastAfterClick(View view) {
        // Counted before the click, so an earlier toast is not taken for this one.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** An account of its own (shop and login), so that a test may change its password. */
    Row account(String phone, String password) {
        // The shop comes first so the account can refer to its id.
        Row shop = backend.store.insert("shops", new Row().with("name", "测试小馆").with("phone", phone));
        return backend.store.insert("accounts", new Row().with("phone", phone).with("password", password)
                .with("shop_id", shop.id()));
    }

    /** Another phone logs in to the account (password 12345678) and pushes the app's session out. */
    static void otherPhoneLogsIn(String phone, String device) throws Exception {
        // The login form the app posts, but with this device id, so the server sees a second
        // phone.
        String body = request("https://api.shop.example//boss/shoplite/login", "check_login=0&source_type=1&is_lite=2"
                + "&password=12345678&phone=" + phone + "&device_id=" + device + "&client_id=cid-" + device);
        // The body becomes the message when this fails.
        assertTrue(body, body.contains("\"code\":200"));
    }

    /** The body the server gives for this address (a form post when there is a form). */
    static String request(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A null form makes a GET; otherwise the form is posted.
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            // "\\A" makes the whole body one token; an empty body throws NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
