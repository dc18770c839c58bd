/*
 * Part of the backend stand-in: accounts, logins and sessions, the SMS gateway (the codes it would
 * send are printed), password changes and logout; the app's releases (the version check and the APK
 * files it downloads) and the merchant portal's two h5 pages (user agreement, privacy policy).
 */
package backend;

import backend.Backend.Fail;
import backend.Store.Row;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Accounts {

    static final String LOGIN_ELSEWHERE = "该帐号已在其它设备登录，是否继续登录？";
    private static final Random RANDOM = new Random();

    static void register(final Backend backend) {
        final Store store = backend.store;
        store.load("accounts.json");

        backend.onOpen("/boss/shoplite/login", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row account = byPhoneOrName(store, r.need("phone", "请输入手机号或登录名"));
                if (account == null || !account.str("password").equals(r.need("password", "请输入密码")))
                    throw new Fail("账号或密码错误");
                String device = String.valueOf(r.param("device_id"));
                if ("1".equals(r.param("check_login"))) {
                    for (Row session : liveSessions(store, account))
                        if (!device.equals(session.str("device_id")))
                            throw new Fail(Backend.CODE_LOGIN_ELSEWHERE, LOGIN_ELSEWHERE);
                }
                return login(store, r, account);
            }
        });

        backend.onOpen("/boss/index/login", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row account = store.find("accounts", "phone", r.need("mobile", "请输入手机号"));
                if (account == null || !account.str("password").equals(r.param("pwd"))
                        || !String.valueOf(r.param("boss_type")).equals(account.str("boss_type")))
                    throw new Fail("账号或密码错误");
                return login(store, r, account);
            }
        });

        backend.onOpen("/boss/shoplite/register", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String phone = r.param("phone");
                String loginName = r.param("login_name");
                if (empty(phone) && empty(loginName))
                    throw new Fail("请输入手机号或登录名");
                if (!empty(phone) && store.find("accounts", "phone", phone) != null)
                    throw new Fail("该手机号已注册");
                if (!empty(loginName) && store.find("accounts", "login_name", loginName) != null)
                    throw new Fail("该登录名已被使用");
                Row shop = store.insert("shops", new Row().with("name", "").with("phone", phone)
                        .with("shop_type", empty(r.param("shop_type")) ? null : r.param("shop_type")));
                Row account = store.insert("accounts", new Row().with("phone", empty(phone) ? null : phone)
                        .with("login_name", empty(loginName) ? null : loginName)
                        .with("password", r.need("password", "请输入密码")).with("shop_id", shop.id()));
                return user(store, account, null);
            }
        });

        backend.onOpen("/boss/index/sendMessage", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String mobile = r.need("mobile", "请输入手机号");
                if (store.find("accounts", "phone", mobile) == null)
                    throw new Fail("该手机号未注册");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                store.insert("sms", new Row().with("mobile", mobile).with("code", code));
                System.out.println("[sms] to " + mobile + ": code " + code);
                return true;
            }
        });

        backend.onOpen("/boss/shoplite/reSetPwd", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String mobile = r.need("mobile", "请输入手机号");
                List<Row> sent = store.where("sms", "mobile", mobile);
                if (sent.isEmpty() || !sent.get(sent.size() - 1).str("code").equals(r.param("code")))
                    throw new Fail("验证码错误");
                store.delete("sms", sent.get(sent.size() - 1));
                store.find("accounts", "phone", mobile).put("password", r.need("password", "请输入新密码"));
                return true;
            }
        });

        backend.on("/boss/waiter/modifiyPassword", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row account = store.find("accounts", "id", r.session.get("account_id"));
                if (!account.str("password").equals(r.param("password")))
                    throw new Fail("原密码错误");
                String password = r.need("new_password", "请输入新密码");
                if (!password.equals(r.param("rew_password")))
                    throw new Fail("两次输入的密码不一致");
                account.put("password", password);
                return true;
            }
        });

        backend.onOpen("/boss/index/logout", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Row session = store.session(r.param("token"));
                if (session != null)
                    session.put("ended", store.now());
                return true;
            }
        });

        // The releases for a platform, newest first; the app compares the first with its own version.
        backend.onOpen("/boss/Version/newboss", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> list = new ArrayList<Row>();
                for (Row release : store.where("versions", "type", r.need("type", "缺少平台类型")))
                    list.add(new Row().with("version_code", release.num("version_code"))
                            .with("version_name", release.str("version_name")).with("date", release.str("date"))
                            .with("content", release.str("content")).with("is_force", release.str("is_force"))
                            .with("url", "https://api.shop.example/boss/Version/apk?id=" + release.id()));
                Collections.sort(list, new Comparator<Row>() {
                    @Override
                    public int compare(Row a, Row b) {
                        return Long.compare(b.num("version_code"), a.num("version_code"));
                    }
                });
                return new Row().with("list", list);
            }
        });

        // A release's package (GET or POST): an archive naming its version, with its length.
        backend.onOpen("/boss/Version/apk", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row release = store.find("versions", "id", r.param("id"));
                if (release == null)
                    throw new Fail("版本不存在");
                return new Backend.Page("application/vnd.android.package-archive", apk(release));
            }
        });

        backend.onOpen("/h5/lboss-fuwu.html", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return Backend.Page.html("用户协议", "<p>欢迎使用本商户管理服务。注册并使用本服务即表示您同意本协议。</p>"
                        + "<p>您应妥善保管账号和密码，对账号下的经营数据和操作负责。</p>"
                        + "<p>我们为您提供店铺、菜品、订单和收款管理服务，并可能随版本更新调整服务内容。</p>");
            }
        });

        backend.onOpen("/h5/lboss-yinsi.html", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return Backend.Page.html("隐私政策", "<p>我们收集您的手机号、店铺信息和订单数据，仅用于提供商户管理服务。</p>"
                        + "<p>推送服务会使用设备标识，用于新订单提醒和账号安全提醒。</p>"
                        + "<p>未经您的同意，我们不会向第三方提供您的个人信息。</p>");
            }
        });
    }

    /** The release's package: a small zip archive whose manifest names the version. */
    static byte[] apk(Row release) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nVersion-Code: " + release.num("version_code") + "\nVersion-Name: "
                    + release.str("version_name") + "\n").getBytes(Backend.UTF8));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    static Row byPhoneOrName(Store store, String phoneOrName) {
        Row account = store.find("accounts", "phone", phoneOrName);
        return account != null ? account : store.find("accounts", "login_name", phoneOrName);
    }

    static List<Row> liveSessions(Store store, Row account) {
        List<Row> live = new ArrayList<Row>();
        for (Row session : store.where("sessions", "account_id", account.id()))
            if (session.get("ended") == null)
                live.add(session);
        return live;
    }

    /** Ends the account's sessions on other devices (they get a forced-logout push) and opens one. */
    private static Row login(Store store, Request r, Row account) {
        Row session = store.openSession(account, r.param("device_id"), r.param("client_id"));
        for (Row old : liveSessions(store, account)) {
            if (old != session && !String.valueOf(r.param("device_id")).equals(old.str("device_id"))) {
                old.put("ended", store.now());
                store.insert("pushes", new Row().with("device_id", old.str("device_id")).with("client_id",
                        old.str("client_id")).with("payload", "{\"login\":1,\"login_time\":" + session.num("login_time") + "}"));
            }
        }
        r.replyToken = session.str("token");
        return user(store, account, session);
    }

    /** The account as the app's User bean reads it. */
    static Row user(Store store, Row account, Row session) {
        Row shop = store.find("shops", "id", account.get("shop_id"));
        // The app takes a branch boss's user id for its shop's id (HomeFragment, HomeActivity).
        Row user = new Row().with("id", "2".equals(account.str("boss_type")) ? account.num("shop_id") : account.id())
                .with("mobile", account.str("phone"))
                .with("phone", account.str("phone")).with("login_name", account.str("login_name"))
                .with("boss_type", account.str("boss_type")).with("chain_store_id", account.str("chain_store_id"));
        if (session != null)
            user.with("token", session.str("token")).with("login_time", session.num("login_time"));
        List<Row> shopList = new ArrayList<Row>();
        if (shop != null) {
            user.with("shop_id", shop.str("id")).with("name", shop.str("name")).with("logo", shop.str("logo"))
                    .with("shop_type", shop.str("shop_type")).with("is_new", empty(shop.str("name")))
                    .with("index_url_new", "https://api.shop.example/boss/showweb/shopIndex");
            shopList.add(new Row().with("shop_id", shop.str("id")).with("shop_name", shop.str("name")));
        }
        // A chain boss sees his chain's name and all its shops; a branch boss only his own shop.
        Row chain = store.find("chains", "id", account.get("chain_store_id"));
        if ("1".equals(account.str("boss_type")) && chain != null) {
            user.with("name", chain.str("name"));
            for (Row chainShop : store.where("shops", "chain_store_id", chain.get("id")))
                if (chainShop != shop)
                    shopList.add(new Row().with("shop_id", chainShop.str("id")).with("shop_name", chainShop.str("name")));
        }
        return user.with("shop_list", shopList);
    }
}
