/*
 * Part of the backend stand-in: the statistics — the lite home figures, payment statistics, the dish
 * ranking, customer comments, and the web-report pages (turnover, passenger flow, spend per head and per
 * order, discounts, table use, dish ranking, the shop's index page), all computed from the paid orders,
 * tables, foods and comments of the shop or chain and the period asked for.
 *
 * Online and offline: an order's online part is what its online payments (pay_method_info.online) paid,
 * its offline part the rest; an order paid both ways counts once on each side. Channels: "waiter" is the
 * waiter's order, "3" (to shop) and "7" (self-checkout) the customer's own, "1" the takeout.
 */
package backend;

import backend.Backend.Fail;
import backend.Store.Row;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns stored orders, tables, foods and comments into report figures for the statistics
 * endpoints. Each handler first calls scope() for the shops and period() for the time span. Most
 * handlers then take the paid orders from Data.paidOrders and narrow them: online() gives per-side
 * copies of the orders, channel() filters by the channel field, and ranking() groups sold items by
 * dish, tag or cooking style. JSON endpoints return Rows whose amounts are formatted by
 * Data.money. The web pages build escaped HTML with heading(), table(), goods() and bar().
 * period() rewrites time_type in the request's own params before passing them on, so it changes
 * the Request it is given.
 */
public class Stats {

    /** Comments per page of /boss/count/commentList. */
    static final int COMMENT_PAGE = 5;

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("/boss/shoplite/indexNumber", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> orders = Data.paidOrders(store, scope(store, "shop", r.param("shop_id")), period(r));
                Row figures = new Row().with("total_amount_payable", Data.money(sum(orders, "amount_payable")));
                channel(figures, "online", online(orders, true));
                channel(figures, "offline", online(orders, false));
                channel(figures, "waiter", channel(orders, "waiter"));
                channel(figures, "user", channel(orders, "3", "7"));
                channel(figures, "takeout", channel(orders, "1"));
                List<Row> top = new ArrayList<Row>();
                for (Map.Entry<String, double[]> goods : ranking(store, orders, "1", 3).entrySet())
                    top.add(new Row().with("goods_name", goods.getKey()).with("total_number", (long) goods.getValue()[0]));
                return figures.with("order_content_ranking", top);
            }
        });

        backend.on("/boss/count/payorder", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> orders = Data.paidOrders(store, scope(store, r.param("type"), r.param("id")), period(r));
                Row pay = new Row().with("total_count", String.valueOf(orders.size()))
                        .with("total_money", Data.money(sum(orders, "amount_payable")));
                String[] sides = {"on_line", "off_line"};
                for (int i = 0; i < 2; i++) {
                    boolean online = i == 0;
                    List<Row> paid = online(orders, online);
                    Map<String, Row> methods = new LinkedHashMap<String, Row>();
                    for (Row order : paid) {
                        List<String> counted = new ArrayList<String>();
                        for (Row p : payments(order)) {
                            if (online != Boolean.TRUE.equals(p.get("online")))
                                continue;
                            String id = p.str("pay_method_id");
                            Row method = methods.get(id);
                            if (method == null)
                                methods.put(id, method = new Row().with("pay_method_id", id)
                                        .with("name", p.str("pm_name")).with("count", 0L).with("money", 0.0));
                            if (!counted.contains(id)) {
                                counted.add(id);
                                method.put("count", method.num("count") + 1);
                            }
                            method.put("money", method.dec("money") + p.dec("pm_price"));
                        }
                    }
                    List<Row> list = new ArrayList<Row>();
                    for (Row method : methods.values())
                        list.add(method.with("count", method.str("count")).with("money", Data.money(method.dec("money"))));
                    pay.with(sides[i] + "_count", String.valueOf(paid.size())).with(sides[i] + "_money", Data.money(sum(paid, "amount_payable")))
                            .with(sides[i], list);
                }
                return pay;
            }
        });

        backend.on("/boss/SalesvolumeCount/goodscount", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> shops = scope(store, r.param("type"), r.param("shop_id"));
                long[] period = period(r);
                long to = Math.min(period[1], store.now());
                long[] before = {period[0] - (to - period[0]) - 1, period[0] - 1};
                Map<String, double[]> earlier = ranking(store, Data.paidOrders(store, shops, before), "1", 0);
                int top = r.intParam("top", 0);
                List<Row> list = new ArrayList<Row>();
                for (Map.Entry<String, double[]> goods : ranking(store, Data.paidOrders(store, shops, period), "1", top).entrySet()) {
                    double was = earlier.containsKey(goods.getKey()) ? earlier.get(goods.getKey())[0] : 0;
                    double now = goods.getValue()[0];
                    list.add(new Row().with("sort_key", String.valueOf(list.size() + 1)).with("goods_name", goods.getKey())
                            .with("item_number", String.valueOf((long) now)).with("price", Data.money(goods.getValue()[1]))
                            .with("amount_payable", Data.money(goods.getValue()[1]))
                            .with("is_rise", now > was ? "1" : now < was ? "2" : "0"));
                }
                return list;
            }
        });

        backend.on("/boss/count/commentList", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> shops = scope(store, r.param("type"), r.param("id"));
                long[] period = period(r);
                long lastId = r.intParam("lastId", Integer.MAX_VALUE);
                List<Row> all = store.table("comments");
                List<Row> page = new ArrayList<Row>();
                int total = 0;
                for (int i = all.size() - 1; i >= 0; i--) {
                    Row comment = all.get(i);
                    if (!Data.contains(shops, comment.get("shop_id")) || comment.num("create_time") < period[0]
                            || comment.num("create_time") > period[1])
                        continue;
                    total++;
                    if (comment.id() < lastId && page.size() < COMMENT_PAGE)
                        page.add(new Row().with("id", comment.str("id")).with("content", comment.str("content"))
                                .with("phone", comment.str("phone")).with("create_time", Data.time(comment.num("create_time"))));
                }
                return new Row().with("toatal", String.valueOf(total)).with("list", page);
            }
        });

        backend.on("/boss/showweb/shopIndex", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> shops = scope(store, "shop", r.param("shop_id"));
                long[] period = period(r);
                List<Row> orders = Data.paidOrders(store, shops, period);
                StringBuilder body = heading(shops, period);
                table(body, new String[]{"", "订单数", "金额（元）"},
                        line("营业额", orders),
                        line("线上订单", online(orders, true)), line("线下订单", online(orders, false)),
                        line("服务员下单", channel(orders, "waiter")), line("顾客自助下单", channel(orders, "3", "7")),
                        line("外卖订单", channel(orders, "1")));
                body.append("<h2>热销商品</h2>");
                goods(body, ranking(store, orders, "1", 10));
                return Backend.Page.html(escape(shops.get(0).str("name")), body.toString());
            }
        });

        backend.on("/boss/SalesvolumeCount/consumptionCount", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> shops = scope(store, r.param("shop_type"), r.param("shop_id"));
                long[] period = period(r);
                String type = String.valueOf(r.param("type"));
                String[] titles = {"人均/单均消费", "营业额", "客流量"};
                int kind = "1".equals(type) ? 0 : "3".equals(type) ? 2 : 1;
                StringBuilder body = heading(shops, period);
                List<Row> orders = Data.paidOrders(store, shops, period);
                List<String[]> rows = new ArrayList<String[]>();
                rows.add(consumption(kind, "合计", orders));
                for (Map.Entry<String, List<Row>> day : byDay(orders).entrySet())
                    rows.add(consumption(kind, day.getKey(), day.getValue()));
                String[][] heads = {{"日期", "人均消费（元）", "单均消费（元）"}, {"日期", "订单数", "营业额（元）"},
                        {"日期", "订单数", "客流量（人）"}};
                table(body, heads[kind], rows.toArray(new String[0][]));
                if (shops.size() > 1) {
                    rows.clear();
                    for (Row shop : shops)
                        rows.add(consumption(kind, shop.str("name"), Data.paidOrders(store, scope(store, "shop", shop.str("id")), period)));
                    heads[kind][0] = "门店";
                    table(body, heads[kind], rows.toArray(new String[0][]));
                }
                return Backend.Page.html(titles[kind], body.toString());
            }
        });

        backend.on("/boss/showweb/discountStatistics", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> shops = scope(store, r.param("shop_type"), r.param("id"));
                long[] period = period(r);
                List<Row> orders = Data.paidOrders(store, shops, period);
                String[] keys = {"discount_price", "coupon_price", "full_minus_price", "neglect_price"};
                String[] names = {"折扣", "优惠券", "满减", "抹零"};
                double total = 0;
                String[][] rows = new String[keys.length][];
                double[] amounts = new double[keys.length];
                for (int k = 0; k < keys.length; k++) {
                    int count = 0;
                    for (Row order : orders) {
                        if (order.dec(keys[k]) > 0) {
                            count++;
                            amounts[k] += order.dec(keys[k]);
                        }
                    }
                    total += amounts[k];
                    rows[k] = new String[]{names[k], String.valueOf(count), Data.money(amounts[k])};
                }
                StringBuilder body = heading(shops, period).append("<p>优惠总额：").append(Data.money(total)).append(" 元</p>");
                if ("1".equals(r.param("show_type"))) {
                    for (int k = 0; k < keys.length; k++)
                        bar(body, names[k], amounts[k], total, Data.money(amounts[k]) + " 元");
                } else {
                    table(body, new String[]{"优惠方式", "订单数", "优惠金额（元）"}, rows);
                }
                return Backend.Page.html("优惠统计", body.toString());
            }
        });

        backend.on("/boss/showweb/tableUseRate", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> shops = scope(store, r.param("shop_type"), r.param("id"));
                long[] period = period(r);
                List<String[]> rows = new ArrayList<String[]>();
                int tables = 0;
                int used = 0;
                int sittings = 0;
                for (Row shop : shops) {
                    List<Row> orders = Data.paidOrders(store, scope(store, "shop", shop.str("id")), period);
                    for (Row table : store.where("tables", "shop_id", shop.id())) {
                        int count = 0;
                        long people = 0;
                        for (Row order : orders) {
                            if (table.str("desk").equals(order.str("table_name"))) {
                                count++;
                                people += order.num("people_number");
                            }
                        }
                        tables++;
                        used += count > 0 ? 1 : 0;
                        sittings += count;
                        rows.add(new String[]{(shops.size() > 1 ? shop.str("name") + " " : "") + table.str("desk"),
                                String.valueOf(count), String.valueOf(people)});
                    }
                }
                StringBuilder body = heading(shops, period)
                        .append("<p>台位使用率：").append(percent(used, tables)).append("（").append(used).append("/")
                        .append(tables).append(" 桌）</p><p>翻台率：").append(percent(sittings, tables)).append("</p>");
                table(body, new String[]{"台位", "使用次数", "就餐人数"}, rows.toArray(new String[0][]));
                return Backend.Page.html("台位使用率", body.toString());
            }
        });

        backend.on("/boss/SalesVolumeCount/byWebGoodsCount", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> shops = scope(store, r.param("shop_type"), r.param("shop_id"));
                long[] period = period(r);
                String showType = r.param("show_type") == null ? "1" : r.param("show_type");
                StringBuilder body = heading(shops, period);
                body.append("<p>").append("1".equals(showType) ? "按菜品" : "2".equals(showType) ? "按标签" : "按分类")
                        .append("</p>");
                goods(body, ranking(store, Data.paidOrders(store, shops, period), showType, 10));
                return Backend.Page.html("菜品排行", body.toString());
            }
        });
    }

    /** The period asked for; the web pages' time_type d / w / m is the same as today / week / month. */
    static long[] period(Request r) {
        String timeType = r.param("time_type");
        if ("w".equals(timeType))
            r.params.put("time_type", "week");
        else if ("m".equals(timeType))
            r.params.put("time_type", "month");
        return Data.period(r);
    }

    /** The shops of a chain (type "chain") or the one shop; refused when there is none. */
    static List<Row> scope(Store store, String type, String id) throws Fail {
        List<Row> shops = Data.shops(store, type, id);
        if (shops.isEmpty())
            throw new Fail("店铺不存在");
        return shops;
    }

    static List<Row> payments(Row order) {
        List<Row> payments = new ArrayList<Row>();
        Object info = order.get("pay_method_info");
        if (info instanceof List)
            for (Object p : (List<?>) info)
                payments.add(p instanceof Row ? (Row) p : new Row(castMap(p)));
        return payments;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    /** The orders with a part paid online (or offline), each as a copy whose amount_payable is that part. */
    static List<Row> online(List<Row> orders, boolean online) {
        List<Row> parts = new ArrayList<Row>();
        for (Row order : orders) {
            double part = 0;
            boolean any = false;
            for (Row p : payments(order)) {
                if (online == Boolean.TRUE.equals(p.get("online"))) {
                    any = true;
                    part += p.dec("pm_price");
                }
            }
            if (any)
                parts.add(new Row(order).with("amount_payable", Data.money(part)));
        }
        return parts;
    }

    static List<Row> channel(List<Row> orders, String... channels) {
        List<Row> found = new ArrayList<Row>();
        for (Row order : orders)
            for (String channel : channels)
                if (channel.equals(order.str("channel")))
                    found.add(order);
        return found;
    }

    private static void channel(Row figures, String name, List<Row> orders) {
        figures.with(name + "_amount_payable", Data.money(sum(orders, "amount_payable")))
                .with(name + "_total_number", String.valueOf(orders.size()));
    }

    static double sum(List<Row> rows, String key) {
        double sum = 0;
        for (Row row : rows)
            sum += row.dec(key);
        return sum;
    }

    /**
     * Goods sold in these orders, most first (then by name), as name → {quantity, amount}: by dish for
     * show type "1", by the dish's tag for "2", else by its cooking style in the library ("其他" when the
     * library has no such dish). At most {@code limit} entries, all for 0.
     */
    static Map<String, double[]> ranking(Store store, List<Row> orders, String showType, int limit) {
        final Map<String, double[]> sold = new LinkedHashMap<String, double[]>();
        for (Row order : orders) {
            Object items = order.get("items");
            if (!(items instanceof List))
                continue;
            for (Object o : (List<?>) items) {
                Row item = o instanceof Row ? (Row) o : new Row(castMap(o));
                String name = item.str("goods_name");
                if ("2".equals(showType)) {
                    Row food = store.find("foods", "id", item.get("food_id"));
                    Row tag = food == null ? null : store.find("tags", "id", food.get("tag_id"));
                    name = tag == null ? "其他" : tag.str("tag_name");
                } else if (!"1".equals(showType)) {
                    Row dish = store.find("library_foods", "food_name", name);
                    Row style = dish == null ? null : store.find("cooking_styles", "id", dish.get("style_id"));
                    name = style == null ? "其他" : style.str("name");
                }
                double[] figures = sold.get(name);
                if (figures == null)
                    sold.put(name, figures = new double[2]);
                figures[0] += item.dec("item_number");
                figures[1] += item.dec("item_number") * item.dec("price");
            }
        }
        List<String> names = new ArrayList<String>(sold.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int byNumber = Double.compare(sold.get(b)[0], sold.get(a)[0]);
                return byNumber != 0 ? byNumber : a.compareTo(b);
            }
        });
        Map<String, double[]> ranked = new LinkedHashMap<String, double[]>();
        for (String name : names)
            if (limit <= 0 || ranked.size() < limit)
                ranked.put(name, sold.get(name));
        return ranked;
    }

    /** The orders by the day they were paid, earliest day first. */
    static Map<String, List<Row>> byDay(List<Row> orders) {
        Map<String, List<Row>> days = new LinkedHashMap<String, List<Row>>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            String day = Data.time(orders.get(i).num("trade_time")).substring(0, 10);
            if (!days.containsKey(day))
                days.put(day, new ArrayList<Row>());
            days.get(day).add(orders.get(i));
        }
        return days;
    }

    /** One line of a consumption page: per head and per order (0), turnover (1) or passenger flow (2). */
    static String[] consumption(int kind, String label, List<Row> orders) {
        double amount = sum(orders, "amount_payable");
        double people = sum(orders, "people_number");
        if (kind == 0)
            return new String[]{label, Data.money(people == 0 ? 0 : amount / people),
                    Data.money(orders.isEmpty() ? 0 : amount / orders.size())};
        if (kind == 1)
            return new String[]{label, String.valueOf(orders.size()), Data.money(amount)};
        return new String[]{label, String.valueOf(orders.size()), String.valueOf((long) people)};
    }

    static String[] line(String label, List<Row> orders) {
        return new String[]{label, String.valueOf(orders.size()), Data.money(sum(orders, "amount_payable"))};
    }

    static String percent(int part, int whole) {
        return String.format(Locale.ROOT, "%.1f%%", whole == 0 ? 0.0 : part * 100.0 / whole);
    }

    /** The shops' names and the period, as the pages open with them. */
    static StringBuilder heading(List<Row> shops, long[] period) {
        StringBuilder names = new StringBuilder();
        for (Row shop : shops)
            names.append(names.length() == 0 ? "" : "、").append(shop.str("name"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        long to = Math.min(period[1], System.currentTimeMillis() / 1000);
        return new StringBuilder("<p>").append(escape(names.toString())).append("</p><p>")
                .append(format.format(period[0] * 1000)).append(" ~ ").append(format.format(to * 1000)).append("</p>");
    }

    static void goods(StringBuilder body, Map<String, double[]> ranked) {
        List<String[]> rows = new ArrayList<String[]>();
        for (Map.Entry<String, double[]> goods : ranked.entrySet())
            rows.add(new String[]{String.valueOf(rows.size() + 1), goods.getKey(), String.valueOf((long) goods.getValue()[0]),
                    Data.money(goods.getValue()[1])});
        table(body, new String[]{"排名", "名称", "销量", "销售额（元）"}, rows.toArray(new String[0][]));
    }

    static void table(StringBuilder body, String[] head, String[]... rows) {
        body.append("<table border=\"1\"><tr>");
        for (String cell : head)
            body.append("<th>").append(escape(cell)).append("</th>");
        body.append("</tr>");
        for (String[] row : rows) {
            body.append("<tr>");
            for (String cell : row)
                body.append("<td>").append(escape(cell)).append("</td>");
            body.append("</tr>");
        }
        body.append("</table>");
    }

    static void bar(StringBuilder body, String label, double value, double max, String text) {
        long width = max <= 0 ? 0 : Math.round(value * 100 / max);
        body.append("<div>").append(escape(label)).append(" <span style=\"display:inline-block;background:#f60;height:12px;width:")
                .append(width).append("%\"></span> ").append(escape(text)).append("</div>");
    }

    static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
