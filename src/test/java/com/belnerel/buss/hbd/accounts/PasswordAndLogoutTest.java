/*
 * Drives the password and logout screens end to end under Robolectric, against the backend's
 * store. It covers three flows: a forgotten password reset with a texted code, a logout from the
 * me page followed by a request made with the stale token, and a password change from the settings
 * with its two refusals. Each test first creates its account or demo login, then acts through view
 * clicks and typed fields. It then checks toasts, finishing activities, the locally stored session
 * values and the rows the backend keeps. changePassword only fills the change form and returns its
 * submit button, so each caller decides how the click is made and read.
 */
package com.belnerel.buss.hbd.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.BackPasswordActivity;
import com.belnerel.buss.hbd.base.LoginActivityLite;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.ModifyPasswordActivity;
import com.belnerel.buss.hbd.base.SettingActivity;
import com.belnerel.buss.hbd.bean.OrderResponse;
import com.belnerel.buss.hbd.bean.greenDao.order.GreenOrderBean;
import com.belnerel.buss.hbd.bean.greenDao.order.GreenOrderBeanDao;
import com.belnerel.buss.hbd.db.AppInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.Store.Row;

public class PasswordAndLogoutTest extends AccountsTestBase {

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() {
        account("13700000005", "oldpass12");
        Activity login = loginScreen();
        login.findViewById(R.id.modifiy_password_btn).performClick();
        BackPasswordActivity back = (BackPasswordActivity) next();
        type(back, R.id.mobile_et, "13700000005");
        back.findViewById(R.id.send_auth_code_btn).performClick();
        // The code is sent asynchronously, so the test waits until the backend has stored an sms
        // row for this number before it reads the code from that row.
        waitFor(() -> !backend.store.where("sms", "mobile", "13700000005").isEmpty());
        String code = backend.store.find("sms", "mobile", "13700000005").str("code");

        type(back, R.id.password_et, "newpass12");
        // Picks a wrong code that can never equal the real one: if the texted code happens to be
        // 000000, then 111111 is typed instead.
        type(back, R.id.verificationCode_et, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误", toastAfterClick(back.findViewById(R.id.submit_btn)));
        type(back, R.id.verificationCode_et, code);
        assertEquals("修改密码成功", toastAfterClick(back.findViewById(R.id.submit_btn)));
        // A successful reset both finishes the screen and closes the progress dialog it showed
        // during the request.
        assertTrue(back.isFinishing());
        assertFalse(back.dialog.isShowing());

        // Reaching MainActivity with the new password proves the backend replaced the old one.
        assertTrue(login("13700000005", "newpass12") instanceof MainActivity);
    }

    @Test
    public void logoutFromTheMePageEndsTheSessionAndAnOldTokenLeadsBackToLogin() {
        MainActivity main = loginDemo();
        String token = AppInfo.getToken();
        GreenOrderBeanDao orders = MainApplication.getInstance().getDaoSession().getGreenOrderBeanDao();
        // An order row stored locally before the logout gives the logout something to clear, which
        // the zero count below checks.
        orders.insert(new GreenOrderBean(null, new ArrayList<OrderResponse>()));

        main.findViewById(R.id.menu_my).performClick();
        settle();
        // The me page fragment is tagged with its menu id turned into a string, so it is found by
        // that tag.
        View me = main.getSupportFragmentManager().findFragmentByTag(R.id.menu_my + "").getView();
        me.findViewById(R.id.setting_out_btn).performClick();
        // The logout asks for confirmation in a dialog; only its certain button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.certain).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(next() instanceof LoginActivityLite);
        assertTrue(TextUtils.isEmpty(AppInfo.getToken()));
        assertTrue(TextUtils.isEmpty(AppInfo.getShopId()));
        assertEquals(0, orders.count());
        // The backend no longer holds a session for the old token, which the stale-token request
        // below relies on.
        assertNull(backend.store.session(token));

        // A screen still holding the old token is refused, and the app goes back to the login screen.
        AppInfo.setToken(token);
        Activity modify = start(ModifyPasswordActivity.class, new Intent());
        // The request from the change form carries the restored old token, which the backend has
        // dropped.
        changePassword(modify, "12345678", "abcdefgh", "abcdefgh").performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivityLite.class.getName(), intent.getComponent().getClassName());
        // The login screen is started with relist set to true, the same extra that the JPush
        // forced logout in PushTest carries.
        assertTrue(intent.getBooleanExtra("relist", false));
    }

    @Test
    public void thePasswordIsChangedFromTheSettingsAndAWrongOldOneIsRefused() {
        Row account = account("13700000007", "oldpass12");
        login("13700000007", "oldpass12");
        Activity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.alter_password_rllayout).performClick();
        Activity modify = next();

        // The three attempts run in this order on one screen: a mismatched repeat, then a wrong
        // old password, and the valid change last, because a success finishes the screen.
        assertEquals("两次输入的新密码不一致", toastAfterClick(changePassword(modify, "oldpass12", "newpass12", "newpass13")));
        assertEquals("原密码错误", toastAfterClick(changePassword(modify, "wrongpass", "newpass12", "newpass12")));
        assertEquals("修改密码成功", toastAfterClick(changePassword(modify, "oldpass12", "newpass12", "newpass12")));
        assertTrue(modify.isFinishing());
        // The backend row for the account holds the new password once the change succeeds.
        assertEquals("newpass12", account.str("password"));
    }

    /** Fills the form and gives its submit button. */
    private static View changePassword(Activity modify, String old, String password, String repeat) {
        type(modify, R.id.etformerPwd, old);
        type(modify, R.id.etNewPwd, password);
        type(modify, R.id.etNewPwd1, repeat);
        return modify.findViewById(R.id.btnSubmit);
    }
}
