/*
 * Drives the two login screens, registration, sessions ended from another phone and the
 * forced-quit notice against the backend started for each test. Each test checks toasts, dialogs,
 * the screens that get started, the locally stored session values and the server's own tables.
 */
package com.belnerel.buss.hbd.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.ForceQuitActivity;
import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.LoginActivityLite;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.NewHomeActivity;
import com.belnerel.buss.hbd.base.RegisterActivity;
import com.belnerel.buss.hbd.base.SettingActivity;
import com.belnerel.buss.hbd.base.SplashActivity;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.widget.SimpleCustomDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Store.Row;

public class LoginTest extends AccountsTestBase {

    @Test
    public void logsInWithTheLoginNameAndTheDrawerShowsTheShop() {
        Activity login = loginScreen();
        // The checks come in this order: an empty account is refused before the password is looked
        // at, then an empty password, then a wrong one.
        assertEquals("请输入手机号或登录名", attempt(login, "", "12345678"));
        assertEquals("请输入密码", attempt(login, "demo", ""));
        assertEquals("账号或密码错误", attempt(login, "demo", "wrong-pass"));

        // The login name works in place of the phone number.
        MainActivity main = login("demo", "12345678");
        assertEquals("味道小馆", text(main, R.id.shop_name));
        // The drawer shows the account's phone and login name beside the shop name.
        assertEquals("13800000000", text(main, R.id.shop_phone));
        assertEquals("demo", text(main, R.id.shop_login_name));
    }

    @Test
    public void loggedInOnAnotherPhoneTheAppAsksAndContinuingLogsIn() throws Exception {
        // A fresh account, so the session the other phone opens concerns this test alone.
        account("13700000003", "12345678");
        otherPhoneLogsIn("13700000003", "other-phone");
        Activity login = loginScreen();
        type(login, R.id.etPhone, "13700000003");
        type(login, R.id.etPassword, "12345678");
        login.findViewById(R.id.btn_login).performClick();
        // An account with a live session elsewhere gets a confirmation dialog instead of a direct
        // login.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleCustomDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该帐号已在其它设备登录，是否继续登录？", text(dialog, R.id.message));

        // Confirming continues the login, which then opens the main screen.
        dialog.findViewById(R.id.certain).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(next() instanceof MainActivity);
        // The other phone's session is over, and the push service is to tell it so.
        List<Row> pushes = backend.store.table("pushes");
        // The newest push row goes to the device that lost its session.
        assertEquals("other-phone", pushes.get(pushes.size() - 1).str("device_id"));
        assertTrue(pushes.get(pushes.size() - 1).str("payload").startsWith("{\"login\":1,"));
    }

    @Test
    public void registersAShopThenLogsInToTheNewEmptyShop() {
        Activity login = loginScreen();
        login.findViewById(R.id.btn_register).performClick();
        Activity register = next();
        type(register, R.id.mobile_et, "13800000000");
        type(register, R.id.et_register_name, "newshop4");
        type(register, R.id.password_et, "abc12345");
        // A phone number that is already registered is refused with a toast.
        assertEquals("该手机号已注册", registerAs(register, R.id.login_restaurant));

        type(register, R.id.mobile_et, "13700000004");
        assertEquals("注册成功", registerAs(register, R.id.login_restaurant));
        assertTrue(register.isFinishing());
        // Hands the register screen's result back to the login screen, as the system would when it
        // closes, so the login screen fills in the new phone number.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), Activity.RESULT_OK,
                shadowOf(register).getResultIntent());
        assertEquals("13700000004", text(login, R.id.etPhone));

        // The new login name logs in with the password chosen at registration.
        MainActivity main = login("newshop4", "abc12345");
        // A new shop: the drawer keeps its shop entries hidden until the shop is set up.
        assertEquals(View.GONE, main.findViewById(R.id.menu_hide_layout).getVisibility());
        // The stored new-shop flag is set for the fresh shop.
        assertTrue(AppInfo.getIs_new());
    }

    @Test
    public void chainAndBranchBossesLogInFromTheirLauncherAndTheSettingsLogoutEndsTheSession() throws Exception {
        Activity login = bossLoginScreen();
        login.findViewById(R.id.login_chainstoreno_ly).performClick();
        assertTrue(bossLogin(login, "13600000002") instanceof NewHomeActivity);
        // Once another phone has ended it, the next login stores its own session's token.
        otherPhoneLogsIn("13600000002", "other-phone");
        login = bossLoginScreen();
        login.findViewById(R.id.login_chainstoreno_ly).performClick();
        assertTrue(bossLogin(login, "13600000002") instanceof NewHomeActivity);
        // The token now stored locally must name a live session on the server.
        String token = AppInfo.getToken();
        assertTrue(backend.store.session(token) != null);

        // The settings screen is started directly; its logout button opens the boss login screen.
        Activity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.setting_out_btn).performClick();
        login = next();
        assertTrue(login instanceof LoginActivity);
        // The local token is cleared at once, but the server's session is only gone after a
        // background request, hence the wait.
        assertTrue(TextUtils.isEmpty(AppInfo.getToken()));
        waitFor(() -> backend.store.session(token) == null);

        // No boss type is stored now: the chain tab, empty, takes the chain boss.
        assertEquals("", text(login, R.id.etPhone));
        // A login with a different phone then succeeds from the cleared screen.
        assertTrue(bossLogin(login, "13600000001") instanceof NewHomeActivity);
        assertEquals("1", AppInfo.getBossType());
    }

    @Test
    public void aSessionEndedOnAnotherPhoneSendsTheNextStartToTheLoginScreen() throws Exception {
        account("13700000011", "12345678");
        login("13700000011", "12345678");
        // Lets the main screen's first requests finish while the session is still valid.
        settle();
        otherPhoneLogsIn("13700000011", "other-phone");
        // The locally stored session still sends this start to the main screen.
        start(SplashActivity.class, new Intent());
        next(); // the main screen, whose refused requests make HttpManager open the login screen
        // The user id is cleared once the server refuses the ended session.
        waitFor(() -> TextUtils.isEmpty(AppInfo.getUserId()));
        // Empties the queue of started screens, so the next call sees only what the new splash
        // start asks for.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
            ;
        start(SplashActivity.class, new Intent());
        assertTrue(next() instanceof LoginActivityLite);
    }

    @Test
    public void theForcedQuitNoticeLeadsToTheLoginScreen() {
        // Started directly, as if the app had been pushed out; confirming opens the login screen
        // and closes the notice.
        Activity quit = start(ForceQuitActivity.class, new Intent());
        assertEquals("您的账号已在其他设备登录，请重新登录", text(quit, R.id.message));
        quit.findViewById(R.id.certain).performClick();
        assertTrue(next() instanceof LoginActivityLite);
        assertTrue(quit.isFinishing());
    }

    /**
     * Fills both fields, taps login and gives the toast that answers, so each failed attempt is
     * read from its own toast.
     */
    private static String attempt(Activity login, String account, String password) {
        type(login, R.id.etPhone, account);
        type(login, R.id.etPassword, password);
        return toastAfterClick(login.findViewById(R.id.btn_login));
    }

    /** Submits the form, picks the business type in the popup and gives the toast that follows. */
    private static String registerAs(Activity register, int type) {
        register.findViewById(R.id.submit_btn).performClick();
        // The business-type choice sits in the popup that the submit tap opened, not in the
        // activity's layout.
        View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(type);
        return toastAfterClick(choice);
    }

}
