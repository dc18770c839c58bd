/*
 * Part of the backend stand-in: a shop's waiters (clerks) and their permissions, the permission list, and the
 * shop's invite code: a QR image of the shop's invite link, made here and served with the link's page.
 */
package backend;

import backend.Backend.Fail;
import backend.Store.Row;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Waiters {

    static final String HOST = "https://api.shop.example";

    static void register(final Backend backend) {
        final Store store = backend.store;
        store.load("Waiters.json");

        // boss_id is the shop; without it, the caller's own shop, or a chain boss's whole chain.
        backend.on("/boss/waiter/list", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row account = account(store, r);
                List<Row> shops;
                if (!Accounts.empty(r.param("boss_id"))) {
                    shops = new ArrayList<Row>();
                    shops.add(shop(store, r, r.param("boss_id")));
                } else if ("1".equals(account.str("boss_type"))) {
                    shops = Data.shops(store, "chain", account.str("chain_store_id"));
                } else {
                    shops = Data.shops(store, "shop", account.str("shop_id"));
                }
                List<Row> list = new ArrayList<Row>();
                for (Row waiter : store.table("waiters"))
                    if (Data.contains(shops, waiter.get("shop_id")))
                        list.add(clerk(store, waiter));
                return list;
            }
        });

        backend.on("/boss/waiter/edit", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row waiter = waiter(store, r);
                if (waiter == null)
                    throw new Fail("店员不存在");
                return clerk(store, waiter);
            }
        });

        backend.on("/boss/waiterlite/getWaiterPower", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                shop(store, r, r.param("shop_id"));
                List<Row> powers = new ArrayList<Row>();
                for (Row power : store.table("powers"))
                    powers.add(new Row().with("power_id", power.num("power_id")).with("power_name",
                            power.str("power_name")));
                return new Row().with("power", powers);
            }
        });

        backend.on("/boss/waiterlite/add", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r, r.param("shop_id"));
                String mobile = mobile(store, r, null);
                String name = r.need("name", "请输入店员姓名");
                String password = r.need("password", "请输入密码");
                store.insert("waiters", new Row().with("shop_id", shop.id()).with("name", name).with("mobile", mobile)
                        .with("password", password).with("power_id", powers(store, r.param("power_id"))));
                return true;
            }
        });

        // An empty password leaves the stored one as it is.
        backend.on("/boss/waiterlite/update", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row waiter = waiter(store, r);
                if (waiter == null)
                    throw new Fail("店员不存在");
                shop(store, r, r.param("shop_id"));
                waiter.put("mobile", mobile(store, r, waiter));
                waiter.put("name", r.need("name", "请输入店员姓名"));
                if (!Accounts.empty(r.param("password")))
                    waiter.put("password", r.param("password").trim());
                waiter.put("power_id", powers(store, r.param("power_id")));
                return true;
            }
        });

        // True when the waiter was removed; false when there was no such waiter of the caller's shops.
        backend.on("/boss/waiter/delete", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row waiter = waiter(store, r);
                return waiter != null && store.delete("waiters", waiter);
            }
        });

        backend.on("/boss/shoplite/shopQcode", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r, r.param("shop_id"));
                Row invite = store.find("invites", "shop_id", shop.id());
                if (invite == null)
                    invite = store.insert("invites", new Row().with("shop_id", shop.id())
                            .with("code", UUID.randomUUID().toString().replace("-", "").substring(0, 12)));
                return HOST + "/boss/shoplite/qrcode?code=" + invite.str("code");
            }
        });

        backend.onOpen("/boss/shoplite/qrcode", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                return new Backend.Page("image/png", png(inviteLink(invite(store, r).str("code"))));
            }
        });

        backend.onOpen("/boss/shoplite/invite", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = store.find("shops", "id", invite(store, r).get("shop_id"));
                return Backend.Page.html("加入店铺", "<p>" + shop.str("name") + " 邀请您成为店员。</p>"
                        + "<p>请用店员端登录后扫码加入。</p>");
            }
        });
    }

    static String inviteLink(String code) {
        return HOST + "/boss/shoplite/invite?code=" + code;
    }

    static Row account(Store store, Request r) {
        return store.find("accounts", "id", r.session.get("account_id"));
    }

    /** The shop a request names (the caller's own when it names none), if the caller may manage it. */
    static Row shop(Store store, Request r, String id) throws Fail {
        Row account = account(store, r);
        List<Row> shops = Data.shops(store, "shop", Accounts.empty(id) ? account.str("shop_id") : id.trim());
        if (shops.isEmpty())
            throw new Fail("店铺不存在");
        if (!manages(account, shops.get(0)))
            throw new Fail("无权管理该店铺");
        return shops.get(0);
    }

    /** Its own shop, or for a chain boss any shop of the chain. */
    static boolean manages(Row account, Row shop) {
        if (shop.str("id").equals(account.str("shop_id")))
            return true;
        return "1".equals(account.str("boss_type")) && shop.get("chain_store_id") != null
                && shop.str("chain_store_id").equals(account.str("chain_store_id"));
    }

    /** The waiter of the request's waiter_id, or null when the caller's shops have none such. */
    static Row waiter(Store store, Request r) throws Fail {
        Row waiter = store.find("waiters", "id", r.need("waiter_id", "请选择店员"));
        Row shop = waiter == null ? null : store.find("shops", "id", waiter.get("shop_id"));
        return shop != null && manages(account(store, r), shop) ? waiter : null;
    }

    /** The request's mobile: a phone number that no other waiter has. */
    static String mobile(Store store, Request r, Row self) throws Fail {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}"))
            throw new Fail("请输入正确的手机号");
        Row other = store.find("waiters", "mobile", mobile);
        if (other != null && other != self)
            throw new Fail("该手机号已是店员");
        return mobile;
    }

    /** The permission ids sent: "" for none, else a comma list of known ids with no empty pieces. */
    static String powers(Store store, String sent) throws Fail {
        if (Accounts.empty(sent))
            return "";
        for (String id : sent.split(",", -1))
            if (store.find("powers", "power_id", id) == null)
                throw new Fail("权限有误：" + sent);
        return sent;
    }

    /** A waiter as the app's ClerkList reads it. */
    static Row clerk(Store store, Row waiter) {
        Row shop = store.find("shops", "id", waiter.get("shop_id"));
        return new Row().with("id", waiter.str("id")).with("name", waiter.str("name"))
                .with("mobile", waiter.str("mobile")).with("shop_name", shop == null ? "" : shop.str("name"))
                .with("power_id", waiter.str("power_id")).with("password", waiter.str("password"));
    }

    static Row invite(Store store, Request r) throws Fail {
        Row invite = store.find("invites", "code", r.param("code"));
        if (invite == null)
            throw new Fail("邀请码无效");
        return invite;
    }

    /** A QR code of the text as a PNG, black on white. */
    static byte[] png(String text) throws Fail {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++)
                for (int y = 0; y < matrix.getHeight(); y++)
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new Fail("二维码生成失败");
        }
    }
}
