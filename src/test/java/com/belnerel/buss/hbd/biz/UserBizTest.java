package com.belnerel.buss.hbd.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnerel.buss.hbd.AppTestBase;
import com.belnerel.buss.hbd.bean.User;
import com.belnerel.buss.hbd.db.AppInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Store;

public class UserBizTest extends AppTestBase {

    private final Answer answer = new Answer();
    private final UserBiz biz = UserBiz.getNewBiz(RuntimeEnvironment.getApplication(), answer);

    @Test
    public void loginWithGoodPasswordGivesTheShopAndKeepsTheToken() {
        biz.login("13800000000", "12345678", true);
        User user = (User) answer.await().result;
        assertEquals("1", user.getShop_id());
        assertEquals("demo", user.getLogin_name());
        assertEquals(user.getToken(), AppInfo.getToken());
    }

    @Test
    public void loginWithWrongPasswordFailsWithTheServersMessage() {
        biz.login("demo", "wrong-password", true);
        answer.await();
        assertNull(answer.result);
        assertEquals(500, answer.responseCode);
        assertEquals("账号或密码错误", answer.error);
    }

    @Test
    public void registeredAccountCanLogInAndATakenPhoneIsRefused() {
        biz.registerShop("13700000001", "newshop", "abc12345", "6");
        User registered = (User) answer.await().result;
        assertEquals("newshop", registered.getLogin_name());

        biz.login("newshop", "abc12345", true);
        User user = (User) answer.reset().await().result;
        assertEquals("6", user.getShop_type());
        assertTrue(user.isIs_new());

        biz.registerShop("13700000001", null, "abc12345", null);
        assertEquals("该手机号已注册", answer.reset().await().error);
    }

    @Test
    public void passwordIsResetWithTheCodeTheServerSent() {
        biz.registerShop("13700000002", null, "oldpass12", null);
        answer.await();
        biz.sendMessage("13700000002");
        assertEquals(Boolean.TRUE, answer.reset().await().result);
        List<Store.Row> sent = backend.store.where("sms", "mobile", "13700000002");
        String code = sent.get(sent.size() - 1).str("code");

        biz.reSetPwd("13700000002", "000000".equals(code) ? "111111" : "000000", "newpass12");
        assertEquals("验证码错误", answer.reset().await().error);

        biz.reSetPwd("13700000002", code, "newpass12");
        assertEquals(Boolean.TRUE, answer.reset().await().result);
        biz.login("13700000002", "newpass12", true);
        assertTrue(answer.reset().await().result instanceof User);
    }
}
