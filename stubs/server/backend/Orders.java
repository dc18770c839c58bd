/*
 * Part of the backend stand-in: the orders area — order statistics per channel, the channel order lists and
 * their details, and the lite order lists (recent, history and search) with the lite order detail. Every
 * answer is computed from the shared 'orders' table; extra seed rows are in Orders.json.
 */
package backend;

import backend.Backend.Fail;
import backend.Store.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Orders {

    /** Rows per page of the channel order lists (paged by the last order's id). */
    static final int LIST_PAGE = 20;
    static final String NOT_FOUND = "订单不存在";

    static void register(final Backend backend) {
        final Store store = backend.store;
        store.load("Orders.json");

        // Order statistics: count and amount per channel of the paid orders in the scope and period.
        backend.on("/boss/count/orderCount", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<Row> orders = Data.paidOrders(store, Data.shops(store, r.param("type"), r.param("id")),
                        Data.period(r));
                String[][] channels = {{"waiter", "waiter"}, {"3", "arrivearr"}, {"1", "takeout"}, {"7", "check"}};
                Row stats = new Row();
                int totalNum = 0;
                double totalAmount = 0;
                for (String[] channel : channels) {
                    int num = 0;
                    double amount = 0;
                    for (Row order : orders) {
                        if (channel[0].equals(order.str("channel"))) {
                            num++;
                            amount += order.dec("amount_payable");
                        }
                    }
                    stats.with(channel[1] + "Num", String.valueOf(num)).with(channel[1] + "Amount", Data.money(amount));
                    totalNum += num;
                    totalAmount += amount;
                }
                return stats.with("totalNum", String.valueOf(totalNum)).with("totalAmount", Data.money(totalAmount))
                        .with("totalAverage", Data.money(totalNum == 0 ? 0 : totalAmount / totalNum));
            }
        });

        // A channel's paid orders in the scope and period, newest first, a page after the cursor.
        backend.on("/boss/order/list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<Row> matches = new ArrayList<Row>();
                for (Row order : Data.paidOrders(store, Data.shops(store, r.param("shop_type"), r.param("shop_id")),
                        Data.period(r)))
                    if (Accounts.empty(r.param("type")) || r.param("type").equals(order.str("channel")))
                        matches.add(order);
                sortNewest(matches, "id");
                long cursor = Accounts.empty(r.param("lastOrderId")) ? Long.MAX_VALUE
                        : Long.parseLong(r.param("lastOrderId").trim());
                List<Row> page = new ArrayList<Row>();
                for (Row order : matches)
                    if (order.id() < cursor && page.size() < LIST_PAGE)
                        page.add(view(order));
                return new Row().with("list", page).with("order_number", String.valueOf(matches.size()));
            }
        });

        Backend.Handler orderInfo = new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                return view(byOrderId(store, r.param("order_id"), null));
            }
        };
        backend.on("/boss/order/getNewOrderInfo", orderInfo);
        backend.on("/boss/order/getCheckOrderInfo", orderInfo);

        // A cashier order: its waiters, split payments and every deduction.
        backend.on("/boss/order/waiterOrderInfo", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row order = byOrderId(store, r.param("order_id"), null);
                List<Row> payments = new ArrayList<Row>();
                for (Map<String, Object> pay : list(order.get("pay_method_info")))
                    payments.add(new Row().with("pm_name", pay.get("pm_name")).with("pm_price", pay.get("pm_price")));
                List<Row> log = waiterLog(order);
                return new Row().with("order_id", order.str("order_id")).with("shop_id", order.str("shop_id"))
                        .with("waiter_name", log.isEmpty() ? "" : log.get(0).get("waiter_name"))
                        .with("table_name", text(order, "table_name"))
                        .with("create_time", time(order, "create_time"))
                        .with("state", (int) order.num("state")).with("pay_state", (int) order.num("pay_state"))
                        .with("message", text(order, "message"))
                        .with("pay_method_name", text(order, "pay_method_name")).with("pay_method_info", payments)
                        .with("item_amount", money(order, "item_amount"))
                        .with("amount_payable", money(order, "amount_payable"))
                        .with("float_payable", money(order, "float_payable"))
                        .with("float_payable_remark", text(order, "float_payable_remark"))
                        .with("neglect_price", money(order, "neglect_price"))
                        .with("discount_price", money(order, "discount_price"))
                        .with("full_minus_price", money(order, "full_minus_price"))
                        .with("vouchers", money(order, "coupon_price"))
                        .with("waiter_log_list", log);
            }
        });

        // The lite lists: search_type 1 recent, 2 history (archived), 3 both (the search), newest first, paged.
        backend.on("/boss/orderlite/orderList", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String searchType = r.param("search_type");
                String orderId = r.param("order_id");
                Long from = Data.parse(r.param("start_time"), false);
                Long to = Data.parse(r.param("end_time"), true);
                List<Row> matches = new ArrayList<Row>();
                for (Row order : store.where("orders", "shop_id", r.param("shop_id"))) {
                    boolean archived = Boolean.TRUE.equals(order.get("archived"));
                    if (("1".equals(searchType) && archived) || ("2".equals(searchType) && !archived))
                        continue;
                    if (!Accounts.empty(orderId) && !order.str("order_id").contains(orderId.trim()))
                        continue;
                    if (!Accounts.empty(r.param("order_status")) && !r.param("order_status").equals(order.str("state")))
                        continue;
                    long created = order.num("create_time");
                    if ((from != null && created < from) || (to != null && created > to))
                        continue;
                    matches.add(order);
                }
                sortNewest(matches, "create_time");
                int size = Math.max(1, r.intParam("page_size", 20));
                int first = (Math.max(1, r.intParam("page", 1)) - 1) * size;
                List<Row> page = new ArrayList<Row>();
                for (int i = first; i < matches.size() && i < first + size; i++)
                    page.add(view(matches.get(i)));
                return page;
            }
        });

        // The lite detail: the order, its items and its waiter log, for an order of the shop asked.
        backend.on("/boss/orderlite/orderInfo", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row order = byOrderId(store, r.param("order_id"), r.param("shop_id"));
                List<Row> items = new ArrayList<Row>();
                for (Map<String, Object> item : list(order.get("items")))
                    items.add(new Row().with("goods_name", item.get("goods_name"))
                            .with("item_number", item.get("item_number")).with("price", item.get("price")));
                return new Row().with("order_info", view(order)).with("order_content", items)
                        .with("waiter_log_list", waiterLog(order));
            }
        });
    }

    /** The order with this display number (of this shop, when one is named), or the server's refusal. */
    static Row byOrderId(Store store, String orderId, String shopId) throws Fail {
        Row order = store.find("orders", "order_id", orderId == null ? null : orderId.trim());
        if (order == null || (shopId != null && !shopId.equals(order.str("shop_id"))))
            throw new Fail(NOT_FOUND);
        return order;
    }

    /** An order as the app's OrderResponse reads it. */
    static Row view(Row order) {
        String table = text(order, "table_name");
        return new Row().with("id", order.str("id")).with("order_id", order.str("order_id"))
                .with("shop_id", order.str("shop_id")).with("order_type", order.str("channel"))
                .with("state", order.str("state")).with("state_name", text(order, "state_name"))
                .with("table", table).with("table_name", table).with("phone", text(order, "phone"))
                .with("address", text(order, "address")).with("message", text(order, "message"))
                .with("create_time", time(order, "create_time")).with("update_time", time(order, "update_time"))
                .with("trade_time", time(order, "trade_time"))
                .with("pay_method_name", text(order, "pay_method_name"))
                .with("item_amount", money(order, "item_amount"))
                .with("amount_payable", money(order, "amount_payable"))
                .with("discount_price", money(order, "discount_price"))
                .with("coupon_price", money(order, "coupon_price"))
                .with("package_amount", money(order, "package_amount"))
                .with("start_price", money(order, "start_price"))
                // The to-shop detail hides a refund row whose value is "0".
                .with("refund_cash", order.dec("refund_cash") > 0 ? money(order, "refund_cash") : "0")
                .with("refund_all", Boolean.TRUE.equals(order.get("refund_all")) ? money(order, "amount_payable") : "0")
                .with("is_refund", Boolean.TRUE.equals(order.get("is_refund")));
    }

    static List<Row> waiterLog(Row order) {
        List<Row> log = new ArrayList<Row>();
        for (Map<String, Object> entry : list(order.get("waiter_log"))) {
            Row row = new Row(entry);
            log.add(new Row().with("waiter_name", text(row, "waiter_name")).with("create_time", time(row, "create_time"))
                    .with("log_content", text(row, "log_content")).with("refund_reason", text(row, "refund_reason")));
        }
        return log;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
    }

    static void sortNewest(List<Row> rows, final String key) {
        Collections.sort(rows, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                int byKey = Long.compare(b.num(key), a.num(key));
                return byKey != 0 ? byKey : Long.compare(b.id(), a.id());
            }
        });
    }

    static String text(Row row, String key) {
        return row.get(key) == null ? "" : row.str(key);
    }

    static String money(Row row, String key) {
        return Data.money(row.dec(key));
    }

    static String time(Row row, String key) {
        return row.get(key) == null ? "" : Data.time(row.num(key));
    }
}
