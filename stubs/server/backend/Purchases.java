/*
 * Part of the backend stand-in: the purchase area — the catalogue of services a shop can buy, purchase orders
 * (services and balance top-ups), paying them, and the shop's account: its balance and ledger, withdrawals.
 * Payments through WeChat or Alipay are billing: this server only hands out a gateway order and never marks
 * anything paid for them (no gateway reports back here). Paying from the balance is internal and completes.
 * Seed rows are in Purchases.json.
 */
package backend;

import backend.Backend.Fail;
import backend.Store.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the purchase-area handlers on the backend after loading their seed rows, and each
 * handler resolves the shop or order first and refuses with a Fail before changing anything. An
 * order is a purchase_orders row whose order_id is made from its row id, so row 7 becomes
 * FW00000007. The balance is not stored: balance() adds top-up ledger rows, subtracts spend and
 * withdrawal rows, ignores other sources and rounds to cents on every call. Paying from the
 * balance and withdrawing write ledger rows, while gateway and transfer payments only add payments
 * rows. Money checks allow half a cent of slack for double rounding.
 */
public class Purchases {

    static final String NO_ORDER = "订单不存在";
    static final double MAX_AMOUNT = 100000;
    /** Ledger sources: money in, money out (services paid from the balance, withdrawals), refused withdrawal. */
    static final String TOP_UP = "1", SPEND = "2", WITHDRAW = "4", REFUSED = "5";

    static void register(final Backend backend) {
        final Store store = backend.store;
        store.load("Purchases.json");

        // The catalogue of purchasable services (the same for every shop).
        backend.on("/boss/bossproduct/product", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return store.table("products");
            }
        });

        // A new, unpaid service order at the catalogue price.
        backend.on("/boss/bossorder/addorder", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r);
                Row product = store.find("products", "product_id", r.need("product_id", "请选择服务项"));
                if (product == null)
                    throw new Fail("该服务已下架");
                int number = Math.max(1, r.intParam("number", 1));
                Row order = newOrder(store, shop, "0", product.dec("total_price") * number, r.param("mobile"))
                        .with("product_id", product.str("product_id"));
                return new Row().with("order_id", order.str("order_id"));
            }
        });

        backend.on("/boss/bossorder/orderDetail", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row order = order(store, r);
                Row detail = new Row().with("order_id", order.str("order_id"))
                        .with("create_time", Data.time(order.num("create_time"))).with("mobile", order.str("mobile"))
                        .with("pay_time", order.get("pay_time") == null ? null : Data.time(order.num("pay_time")))
                        .with("order_amount", order.str("order_amount")).with("account_money", order.str("account_money"))
                        .with("online_money", order.str("online_money")).with("cash_money", order.str("cash_money"))
                        .with("kind", order.str("kind")).with("pay_status", order.str("pay_status"))
                        .with("type", order.str("type")).with("shipping_status", order.str("shipping_status"))
                        .with("shipping_num", order.str("shipping_num"))
                        .with("shipping_remark", order.str("shipping_remark"))
                        .with("shipping_time", order.get("shipping_time") == null ? null
                                : Data.time(order.num("shipping_time")));
                return detail.with("product_info", products(store, order));
            }
        });

        // The company's receiving accounts for a transfer.
        backend.on("/boss/bossaccount/getCompanyInfo", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return store.table("company").get(0);
            }
        });

        backend.on("/boss/bossaccount/getAccount", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r);
                return new Row().with("id", account(store, shop).str("id"))
                        .with("money", Data.money(balance(store, shop)));
            }
        });

        // What is left after the balance part, through WeChat ("0") or Alipay ("1"): a gateway order only.
        backend.on("/boss/bosspay/pay", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row order = unpaid(order(store, r));
                double online = amount(r.param("order_amount"));
                double fromBalance = amount(r.param("account_money"));
                if (Math.abs(online + fromBalance - order.dec("order_amount")) > 0.005 || online <= 0)
                    throw new Fail("支付金额有误");
                if (fromBalance > balance(store, store.find("shops", "id", order.get("shop_id"))) + 0.005)
                    throw new Fail("余额不足");
                return gateway(store, order, r.param("type"), online);
            }
        });

        // Paying from the balance ("3") completes; a transfer ("2") is recorded and waits for the company.
        backend.on("/boss/bosspay/otherPay", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row order = unpaid(order(store, r));
                Row shop = store.find("shops", "id", order.get("shop_id"));
                double total = order.dec("order_amount");
                if ("3".equals(r.param("type"))) {
                    if (balance(store, shop) + 0.005 < total)
                        throw new Fail("余额不足");
                    order.with("pay_status", "1").with("type", "3").with("pay_time", store.now())
                            .with("account_money", Data.money(total)).with("online_money", "0.00")
                            .with("cash_money", "0.00").with("shipping_status", "0");
                    ledger(store, shop, SPEND, "购买服务", total, "").with("order_id", order.str("order_id"));
                    return "1";
                }
                if ("2".equals(r.param("type"))) {
                    double cash = amount(r.param("cash_money"));
                    if (cash <= 0)
                        throw new Fail("支付金额有误");
                    store.insert("payments", new Row().with("order_id", order.str("order_id")).with("type", "2")
                            .with("amount", Data.money(cash)).with("account_money", r.param("account_money"))
                            .with("status", "待确认").with("create_time", store.now()));
                    return "1";
                }
                throw new Fail("不支持的支付方式");
            }
        });

        // A balance top-up: a new unpaid top-up order and its gateway order; nothing is credited here.
        backend.on("/boss/bossaccount/rechargePay", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r);
                double money = amount(r.param("order_amount"));
                if (money <= 0 || money > MAX_AMOUNT)
                    throw new Fail("充值金额有误");
                Row account = store.find("accounts", "id", r.session.get("account_id"));
                Row order = newOrder(store, shop, "1", money, account == null ? null : account.str("phone"))
                        .with("remark", r.param("name") == null ? "余额充值" : r.param("name"));
                return gateway(store, order, r.param("type"), money);
            }
        });

        // The shop's service and top-up orders, newest first (the whole envelope is read by Retrofit).
        backend.on("/boss/bossorder/orderList", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> rows = new ArrayList<Row>();
                for (Row order : store.where("purchase_orders", "shop_id", shop(store, r).get("id"))) {
                    List<Row> names = new ArrayList<Row>();
                    for (Row product : products(store, order))
                        names.add(new Row().with("product_name", product.str("product_name")));
                    rows.add(new Row().with("order_id", order.str("order_id"))
                            .with("create_time", Data.time(order.num("create_time")))
                            .with("order_amount", order.str("order_amount")).with("kind", order.str("kind"))
                            .with("remark", order.str("remark")).with("product_info", names));
                }
                Collections.reverse(rows);
                return rows;
            }
        });

        // The balance's movements, newest first.
        backend.on("/boss/bossaccount/accountDetail", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r);
                String accountId = r.param("account_id");
                if (accountId != null && !accountId.trim().isEmpty()
                        && !accountId.trim().equals(account(store, shop).str("id")))
                    throw new Fail("账户不存在");
                List<Row> rows = new ArrayList<Row>();
                for (Row row : store.where("account_details", "shop_id", shop.get("id")))
                    rows.add(new Row().with("source_name", row.str("source_name"))
                            .with("create_time", Data.time(row.num("create_time"))).with("money", row.str("money"))
                            .with("msg", row.str("msg")).with("from_source", row.str("from_source")));
                Collections.reverse(rows);
                return rows;
            }
        });

        // A withdrawal to the given account: reserved from the balance at once, paid out by the company.
        backend.on("/boss/bossaccount/recharge", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r);
                double money = amount(r.param("money"));
                String to = r.need("account", "请填写收款账号");
                if (money <= 0)
                    throw new Fail("提现金额有误");
                if (money > balance(store, shop) + 0.005)
                    throw new Fail("提现金额不能超过余额");
                if (money > MAX_AMOUNT)
                    throw new Fail("单次提现最大支持10万");
                ledger(store, shop, WITHDRAW, "提现", money, "").with("account", to);
                return new Row().with("shop_id", shop.str("id"));
            }
        });
    }

    /** The shop asked for (shop_id), else the caller's own. */
    static Row shop(Store store, Request r) throws Fail {
        String id = r.param("shop_id");
        if (id == null || id.trim().isEmpty()) {
            Row account = store.find("accounts", "id", r.session.get("account_id"));
            id = account == null ? null : account.str("shop_id");
        }
        Row shop = store.find("shops", "id", id == null ? null : id.trim());
        if (shop == null)
            throw new Fail("店铺不存在");
        return shop;
    }

    /** The shop's balance account, opened on first use. */
    static Row account(Store store, Row shop) {
        Row account = store.find("shop_accounts", "shop_id", shop.get("id"));
        return account != null ? account : store.insert("shop_accounts", new Row().with("shop_id", shop.id()));
    }

    /** Top-ups in, services paid from the balance and withdrawals out; a refused withdrawal moves nothing. */
    public static double balance(Store store, Row shop) {
        double balance = 0;
        for (Row row : store.where("account_details", "shop_id", shop.get("id"))) {
            if (TOP_UP.equals(row.str("from_source")))
                balance += row.dec("money");
            else if (SPEND.equals(row.str("from_source")) || WITHDRAW.equals(row.str("from_source")))
                balance -= row.dec("money");
        }
        return Math.round(balance * 100) / 100.0;
    }

    static Row ledger(Store store, Row shop, String source, String name, double money, String msg) {
        return store.insert("account_details", new Row().with("shop_id", shop.id()).with("from_source", source)
                .with("source_name", name).with("money", Data.money(money)).with("msg", msg)
                .with("create_time", store.now()));
    }

    static Row newOrder(Store store, Row shop, String kind, double amount, String mobile) {
        Row order = store.insert("purchase_orders", new Row().with("shop_id", shop.id()).with("kind", kind)
                .with("remark", "").with("product_id", null).with("mobile", mobile)
                .with("order_amount", Data.money(amount)).with("pay_status", "0").with("type", null)
                .with("account_money", "0.00").with("online_money", "0.00").with("cash_money", "0.00")
                .with("create_time", store.now()).with("pay_time", null));
        return order.with("order_id", String.format("FW%08d", order.id()));
    }

    /** The order named by order_id, or the refusal. */
    static Row order(Store store, Request r) throws Fail {
        Row order = store.find("purchase_orders", "order_id", r.param("order_id"));
        if (order == null)
            throw new Fail(NO_ORDER);
        return order;
    }

    static Row unpaid(Row order) throws Fail {
        if ("1".equals(order.str("pay_status")))
            throw new Fail("该订单已支付");
        return order;
    }

    /** The order's service as [{product_name, product_info}] (a top-up has its remark as the name). */
    static List<Row> products(Store store, Row order) {
        List<Row> list = new ArrayList<Row>();
        Row product = store.find("products", "product_id", order.get("product_id"));
        if (product != null)
            list.add(new Row().with("product_name", product.str("name")).with("product_info", product.str("product_info")));
        else if ("1".equals(order.str("kind")))
            list.add(new Row().with("product_name", order.str("remark")).with("product_info", ""));
        return list;
    }

    /** Records a gateway order and gives what the app hands to WeChat ("0") or Alipay ("1"). */
    static Row gateway(Store store, Row order, String type, double amount) throws Fail {
        if (!"0".equals(type) && !"1".equals(type))
            throw new Fail("不支持的支付方式");
        Row payment = store.insert("payments", new Row().with("order_id", order.str("order_id")).with("type", type)
                .with("amount", Data.money(amount)).with("status", "未支付").with("create_time", store.now()));
        String prepay = "prepay" + order.str("order_id") + "-" + payment.id();
        if ("0".equals(type))
            return new Row().with("config_info", new Row().with("appId", "YOUR_WX_APP_ID").with("partnerId", "1300000001")
                    .with("prepayId", prepay).with("package", "Sign=WXPay").with("nonceStr", "n" + payment.id())
                    .with("timeStamp", String.valueOf(store.now())).with("sign", "unsigned"));
        return new Row().with("config_info", "app_id=YOUR_ALIPAY_APP_ID&out_trade_no=" + prepay + "&total_amount="
                + Data.money(amount) + "&subject=" + order.str("order_id"));
    }

    static double amount(String text) throws Fail {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            throw new Fail("金额有误");
        }
    }
}
