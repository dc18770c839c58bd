/*
 * Part of the backend stand-in: the shop profile (basic info, logo), the online-pay application (its photos,
 * submission, review state and the on/off switch) and the pay-card and withdraw portals, answered as plain
 * pages (billing: nothing is ever paid). Reviews happen outside the app: only review(...) changes an
 * application's state, as the reviewers would, and it leaves the push the app would get.
 */
package backend;

import backend.Backend.Fail;
import backend.Store.Row;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sets up the shop-profile and online-pay endpoints on a shared Store and answers them from its
 * shops, accounts, pay_infos, files and pushes tables. register keeps the Backend in a static
 * field that review reads, so review works only after register has run. Handlers look up the shop
 * through shop(), which refuses an unknown id, and reach its application through application(),
 * which creates a state "0" row the first time. An upload is recorded by keep() as a files row,
 * and that row's id forms the URL that /boss/shoplite/image serves. The state is a digit string
 * from "0" to "4" that indexes STATE_NAMES.
 */
public class Shops {

    /** The application's states, as PayInfoDetail.state and ShopBasicInfo.pay_state count them. */
    static final String[] STATE_NAMES = {"未申请", "审核中", "审核未通过", "审核通过", "已开通"};
    /** The photo fields of an application, as the app names its upload parts. */
    static final List<String> PHOTOS = Arrays.asList("business_licence", "legal_card", "bank_permit",
            "bank_card_pic", "door_pic", "instore_pic");
    static final String IMAGE_URL = "https://api.shop.example/boss/shoplite/image?id=";

    private static Backend backend;

    static void register(final Backend backend) {
        Shops.backend = backend;
        final Store store = backend.store;
        store.load("Shops.json");

        backend.on("/boss/shoplite/getShopBasicInfo", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r.param("shop_id"));
                Row account = store.find("accounts", "id", r.session.get("account_id"));
                return payState(store, shop, new Row().with("name", shop.str("name")).with("mobile", shop.str("phone"))
                        .with("login_name", account == null ? null : account.str("login_name"))
                        .with("address", shop.str("address")).with("logo", shop.str("logo"))
                        .with("latitude", shop.dec("latitude")).with("longitude", shop.dec("longitude")));
            }
        });

        backend.on("/boss/shoplite/getPayStatus", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                return payState(store, shop(store, r.param("shop_id")), new Row());
            }
        });

        backend.on("/boss/shoplite/setBasicInfo", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r.param("shop_id"));
                String name = r.need("name", "请输入店铺名称");
                String mobile = r.need("mobile", "请输入店铺电话");
                String loginName = r.need("login_name", "请输入登录用户名");
                String address = r.need("address", "请输入店铺地址");
                Row account = store.find("accounts", "id", r.session.get("account_id"));
                Row owner = store.find("accounts", "login_name", loginName);
                if (owner != null && owner != account)
                    throw new Fail("该登录名已被使用");
                shop.with("name", name).with("phone", mobile).with("address", address)
                        .with("longitude", number(r.param("longitude"))).with("latitude", number(r.param("latitude")));
                if (!Accounts.empty(r.param("area_id")))
                    shop.put("area_id", r.param("area_id"));
                account.put("login_name", loginName);
                return true;
            }
        });

        backend.onOpen("/boss/shoplite/uploadLogo", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r.param("shop_id"));
                String url = keep(store, shop, "logo", r.files.get("logo"));
                shop.put("logo", url);
                return url;
            }
        });

        backend.onOpen("/boss/shoplite/uploadPayAttach", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r.param("shop_id"));
                String field = null;
                for (String part : r.files.keySet())
                    if (PHOTOS.contains(part))
                        field = part;
                if (field == null)
                    throw new Fail("请选择图片");
                Row application = application(store, shop);
                if (locked(application))
                    throw new Fail("资料已提交，不能修改");
                String url = keep(store, shop, field, r.files.get(field));
                application.put(field, url);
                return url;
            }
        });

        backend.on("/boss/shoplite/setPayInfo", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row application = application(store, shop(store, r.param("shop_id")));
                if (locked(application))
                    throw new Fail("资料已提交，不能修改");
                int type = "0".equals(r.param("account_type")) ? 0 : 1;
                need(application, "business_licence", "请上传营业执照照片");
                need(application, "legal_card", "请上传法人身份证照片");
                if (type == 1)
                    need(application, "bank_permit", "请上传银行开户许可证照片");
                else
                    need(application, "bank_card_pic", "请上传银行卡正反面照片");
                application.with("account_type", type).with("address", r.need("address", "请输入邮寄地址"))
                        .with("phone", r.need("phone", "请输入联系人电话")).with("email", r.need("email", "请输入邮箱"))
                        .with("bank_account", r.param("bank_account")).with("reject_info", "")
                        .with("state", "1").with("submit_time", store.now());
                return true;
            }
        });

        backend.on("/boss/shoplite/payInfoDetail", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row application = application(store, shop(store, r.param("shop_id")));
                Row detail = new Row().with("account_type", application.num("account_type"));
                for (String key : PHOTOS)
                    detail.put(key, text(application, key));
                for (String key : new String[]{"address", "phone", "email", "bank_account", "reject_info"})
                    detail.put(key, text(application, key));
                String state = application.str("state");
                return detail.with("state", state).with("state_name", STATE_NAMES[Integer.parseInt(state)])
                        .with("status", application.str("status"))
                        .with("status_name", "1".equals(application.str("status")) ? "已开启" : "已关闭");
            }
        });

        backend.on("/boss/shoplite/openOrClosePay", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row application = application(store, shop(store, r.param("shop_id")));
                if (!"4".equals(application.str("state")))
                    throw new Fail("在线支付尚未开通");
                String status = r.param("status");
                if (!"0".equals(status) && !"1".equals(status))
                    throw new Fail("参数错误");
                application.put("status", status);
                return true;
            }
        });

        backend.onOpen("/boss/shoplite/image", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row file = store.find("files", "id", r.param("id"));
                if (file == null)
                    throw new Fail("图片不存在");
                try {
                    return new Backend.Page("image/jpeg", Files.readAllBytes(new File(file.str("path")).toPath()));
                } catch (IOException e) {
                    throw new Fail("图片不存在");
                }
            }
        });

        // The pay-card portal (www.payportal.example) and the withdraw portal (www.withdraw-service.example).
        backend.onOpen("/company_v2/admin/mobile", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return portal(store, r, "YOUR_SIGN_KEY", "结算银行卡", "");
            }
        });

        backend.onOpen("/company_v2/Allinpaywithdraw/account", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return portal(store, r, "YOUR_APP_KEY", "提现",
                        "<p>可提现金额：￥" + Data.money(0) + "（替身：不收取也不支付任何款项）</p>");
            }
        });
    }

    /**
     * What the reviewers do: sets the shop's application to a state (2 refused with the reason, 3 approved, 4
     * opened with online pay on) and leaves the push the app's devices would get.
     */
    public static void review(Object shopId, String state, String rejectInfo) {
        Store store = backend.store;
        Row application = application(store, store.find("shops", "id", shopId));
        application.with("state", state).with("reject_info", rejectInfo == null ? "" : rejectInfo);
        if ("4".equals(state))
            application.put("status", "1");
        for (Row account : store.where("accounts", "shop_id", shopId))
            for (Row session : Accounts.liveSessions(store, account))
                store.insert("pushes", new Row().with("device_id", session.str("device_id"))
                        .with("client_id", session.str("client_id"))
                        .with("payload", "{\"order_type\":1,\"state\":\"" + state + "\"}"));
    }

    static Row shop(Store store, String shopId) throws Fail {
        Row shop = store.find("shops", "id", shopId);
        if (shop == null)
            throw new Fail("店铺不存在");
        return shop;
    }

    /** The shop's online-pay application; a shop that never applied has an empty one in state "0". */
    static Row application(Store store, Row shop) {
        Row application = store.find("pay_infos", "shop_id", shop.id());
        if (application == null)
            application = store.insert("pay_infos", new Row().with("shop_id", shop.id()).with("account_type", 1)
                    .with("state", "0").with("status", "0"));
        return application;
    }

    /** Under review, approved or opened: the application's papers can no longer change. */
    static boolean locked(Row application) {
        return "1".equals(application.str("state")) || "3".equals(application.str("state"))
                || "4".equals(application.str("state"));
    }

    static Row payState(Store store, Row shop, Row into) {
        String state = application(store, shop).str("state");
        return into.with("pay_state", state).with("pay_state_name", STATE_NAMES[Integer.parseInt(state)]);
    }

    /** Keeps an uploaded picture and gives the URL it is served at. */
    static String keep(Store store, Row shop, String field, File upload) throws Fail {
        if (upload == null || upload.length() == 0)
            throw new Fail("请选择图片");
        Row file = store.insert("files", new Row().with("shop_id", shop.id()).with("field", field)
                .with("path", upload.getAbsolutePath()).with("create_time", store.now()));
        return IMAGE_URL + file.id();
    }

    static void need(Row application, String photo, String message) throws Fail {
        if (Accounts.empty(application.str(photo)))
            throw new Fail(message);
    }

    static String text(Row row, String key) {
        return row.str(key) == null ? "" : row.str(key);
    }

    static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A portal page for the shop the signed link names; a link whose sign does not match gets an error page. */
    static Backend.Page portal(Store store, Request r, String key, String title, String more) {
        Map<String, String> sorted = new TreeMap<String, String>(r.params);
        sorted.remove("sign");
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet())
            if (!Accounts.empty(e.getValue()))
                plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        if (!md5(plain + "&key=" + key).equals(r.param("sign")))
            return Backend.Page.html("签名错误", "<p>链接签名无效</p>");
        Row shop = store.find("shops", "id", r.param("shop_id"));
        if (shop == null)
            return Backend.Page.html("店铺不存在", "<p>没有这个店铺</p>");
        Row application = application(store, shop);
        return Backend.Page.html(title, "<p>店铺：" + shop.str("name") + "</p><p>在线支付："
                + STATE_NAMES[Integer.parseInt(application.str("state"))] + "</p><p>结算账户："
                + (Accounts.empty(application.str("bank_account")) ? "未绑定" : application.str("bank_account"))
                + "</p>" + more);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(Backend.UTF8)))
                hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
