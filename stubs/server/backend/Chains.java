/*
 * Part of the backend stand-in: the chain boss's dashboards. A chain's and a branch's figures for a period
 * (/boss/Chainstore/chainindex, /boss/index/indexNumber), the ranked and paged branch list with its name search
 * (/boss/Chainstore/chainstorelist) and the shop share (boss/SalesVolumeCount/share, with the page its link opens),
 * all computed from the stored shops, tables and paid orders.
 */
package backend;

import backend.Backend.Fail;
import backend.Store.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Chains {

    static final String HOST = "https://api.shop.example";

    static void register(final Backend backend) {
        final Store store = backend.store;
        store.load("Chains.json");

        backend.on("/boss/Chainstore/chainindex", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                return home(store, chainShops(store, r), Data.period(r));
            }
        });

        backend.on("/boss/index/indexNumber", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                return home(store, shop(store, r.need("shop_id", "请选择门店")), Data.period(r));
            }
        });

        backend.on("/boss/Chainstore/chainstorelist", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                long[] period = Data.period(r);
                String search = r.param("search") == null ? "" : r.param("search").trim().toLowerCase(Locale.ROOT);
                List<Row> rows = new ArrayList<Row>();
                for (Row shop : chainShops(store, r)) {
                    if (!String.valueOf(shop.str("name")).toLowerCase(Locale.ROOT).contains(search))
                        continue;
                    Row figures = figures(store, Collections.singletonList(shop), period);
                    rows.add(new Row().with("shop_id", shop.str("id")).with("shop_name", shop.str("name"))
                            .with("shop_state", "0".equals(shop.str("shop_state")) ? "0" : "1")
                            .with("amount", figures.get("amount")).with("people_number", figures.get("people"))
                            .with("total", figures.get("orders"))
                            .with("shop_image", shop.str("shop_image") == null ? "" : shop.str("shop_image")));
                }
                // The best turnover first (the list's badges go to rows 0-2); equal ones by shop id.
                Collections.sort(rows, new Comparator<Row>() {
                    @Override
                    public int compare(Row a, Row b) {
                        int byAmount = Double.compare(b.dec("amount"), a.dec("amount"));
                        return byAmount != 0 ? byAmount : Long.compare(a.num("shop_id"), b.num("shop_id"));
                    }
                });
                int size = Math.max(1, r.intParam("pageCount", 15));
                int from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
                return new ArrayList<Row>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
            }
        });

        backend.on("/boss/SalesVolumeCount/share", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String id = r.need("shop_id", "请选择门店");
                Row account = store.find("accounts", "id", r.session.get("account_id"));
                // The chain boss's home page sends its chain's id as shop_id.
                boolean isChain = account != null && "1".equals(account.str("boss_type"))
                        && id.equals(account.str("chain_store_id"));
                Row owner = isChain ? store.find("chains", "id", id) : shop(store, id).get(0);
                List<Row> shops = isChain ? Data.shops(store, "chain", id) : shop(store, id);
                Row home = home(store, shops, today(store));
                String image = owner.str("logo") == null ? "" : owner.str("logo");
                return new Row().with("title", owner.str("name") + " 今日经营数据")
                        .with("content", summary(home))
                        .with("url", HOST + "/boss/SalesVolumeCount/shareView?id=" + id + "&type="
                                + (isChain ? "chain" : "shop"))
                        .with("image", image).with("img", image);
            }
        });

        // The page a shared link opens: the shop's or the chain's figures of today.
        backend.onOpen("/boss/SalesVolumeCount/shareView", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String id = r.need("id", "请选择门店");
                boolean isChain = "chain".equals(r.param("type"));
                Row owner = isChain ? store.find("chains", "id", id) : store.find("shops", "id", id);
                if (owner == null)
                    throw new Fail("门店不存在");
                Row home = home(store, Data.shops(store, isChain ? "chain" : "shop", id),
                        today(store));
                return Backend.Page.html(owner.str("name") + " 今日经营数据", "<p>" + summary(home) + "</p>");
            }
        });
    }

    /** The chain a request speaks of: its chain_store_id, else the caller's own chain. */
    static Row chain(Store store, Request r) throws Fail {
        String id = r.param("chain_store_id");
        if (id == null || id.trim().isEmpty()) {
            Row account = store.find("accounts", "id", r.session.get("account_id"));
            id = account == null ? null : account.str("chain_store_id");
        }
        Row chain = store.find("chains", "id", id == null ? null : id.trim());
        if (chain == null)
            throw new Fail("未找到连锁店");
        return chain;
    }

    /** The shops of the request's chain that the caller sees: a branch boss (boss_type 2) only his own. */
    static List<Row> chainShops(Store store, Request r) throws Fail {
        Row account = store.find("accounts", "id", r.session.get("account_id"));
        if (account != null && "2".equals(account.str("boss_type")))
            return Data.shops(store, "shop", account.str("shop_id"));
        return Data.shops(store, "chain", chain(store, r).str("id"));
    }

    static List<Row> shop(Store store, String id) throws Fail {
        List<Row> shops = Data.shops(store, "shop", id);
        if (shops.isEmpty())
            throw new Fail("门店不存在");
        return shops;
    }

    /** Paid turnover, orders, guests and the share of tables used by the period's orders, of these shops. */
    static Row figures(Store store, List<Row> shops, long[] period) {
        List<Row> orders = Data.paidOrders(store, shops, period);
        double amount = 0;
        long people = 0;
        for (Row order : orders) {
            amount += order.dec("amount_payable");
            people += order.num("people_number");
        }
        int tables = 0;
        int used = 0;
        for (Row shop : shops) {
            for (Row table : store.where("tables", "shop_id", shop.get("id"))) {
                tables++;
                for (Row order : orders) {
                    if (shop.str("id").equals(order.str("shop_id")) && table.str("desk").equals(order.str("table_name"))) {
                        used++;
                        break;
                    }
                }
            }
        }
        return new Row().with("amount", Data.money(amount)).with("orders", String.valueOf(orders.size()))
                .with("people", String.valueOf(people))
                .with("table_use_rate", (tables == 0 ? 0 : Math.round(used * 100.0 / tables)) + "%");
    }

    /** The dashboards' Home_two: the same period's figures as day* and total*, and the shop count. */
    static Row home(Store store, List<Row> shops, long[] period) {
        Row f = figures(store, shops, period);
        return new Row().with("dayNum", f.get("orders")).with("dayAmount", f.get("amount"))
                .with("totalNum", f.get("orders")).with("totalAmount", f.get("amount"))
                .with("people_number", f.get("people")).with("table_use_rate", f.get("table_use_rate"))
                .with("chain_store_num", String.valueOf(shops.size()));
    }

    static long[] today(Store store) {
        return new long[]{Data.startOf(null), store.now()};
    }

    static String summary(Row home) {
        return "营业额￥" + home.str("dayAmount") + "，订单" + home.str("dayNum") + "单，客流" + home.str("people_number")
                + "人，台位使用率" + home.str("table_use_rate");
    }
}
