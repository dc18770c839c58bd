/*
 * Part of the backend stand-in: what several areas share — times as the app shows them, the period a request
 * asks for, the shops in its scope, the paid orders of a scope and period, and money as text.
 */
package backend;

import backend.Store.Row;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Data {

    /** Epoch seconds as "yyyy-MM-dd HH:mm:ss" in this machine's zone (the app's zone too). */
    public static String time(long epoch) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(epoch * 1000);
    }

    public static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /**
     * A time the app sent: epoch seconds, "yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss". A bare date
     * or minute is taken from its start, or, for the end of a range, to its last second. Null when empty.
     */
    public static Long parse(String text, boolean end) {
        if (text == null || text.trim().isEmpty())
            return null;
        text = text.trim();
        if (text.matches("\\d{9,10}"))
            return Long.parseLong(text);
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        long[] rest = {0, 59, 86399};
        for (int i = 0; i < patterns.length; i++) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(patterns[i], Locale.ROOT);
                format.setLenient(false);
                if (text.length() == patterns[i].length())
                    return format.parse(text).getTime() / 1000 + (end ? rest[i] : 0);
            } catch (ParseException e) {
                // the next pattern
            }
        }
        return null;
    }

    /** Midnight of today, this week's Monday or this month's first day, as epoch seconds. */
    public static long startOf(String timeType) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if ("week".equals(timeType)) {
            int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            c.add(Calendar.DAY_OF_MONTH, -back);
        } else if ("month".equals(timeType)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis() / 1000;
    }

    /**
     * The period a request asks for, as {from, to} epoch seconds: start_time/end_time when given (either may be
     * open), else time_type week or month up to now, else today up to now.
     */
    public static long[] period(Request r) {
        Long from = parse(r.param("start_time"), false);
        Long to = parse(r.param("end_time"), true);
        if (from != null || to != null)
            return new long[]{from == null ? 0 : from, to == null ? Long.MAX_VALUE : to};
        return new long[]{startOf(r.param("time_type")), System.currentTimeMillis() / 1000};
    }

    /** The shops a request speaks of: a chain's shops for type "chain" (id = chain id), else the one shop. */
    public static List<Row> shops(Store store, String type, String id) {
        if ("chain".equals(type))
            return store.where("shops", "chain_store_id", id);
        List<Row> one = new ArrayList<Row>();
        if (store.find("shops", "id", id) != null)
            one.add(store.find("shops", "id", id));
        return one;
    }

    /** The paid, not cancelled orders of these shops settled within the period, newest first. */
    public static List<Row> paidOrders(Store store, List<Row> shops, long[] period) {
        List<Row> orders = new ArrayList<Row>();
        List<Row> all = store.table("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            Row order = all.get(i);
            long traded = order.num("trade_time");
            if (order.num("pay_state") == 1 && order.num("state") != 3 && traded >= period[0] && traded <= period[1]
                    && contains(shops, order.get("shop_id")))
                orders.add(order);
        }
        return orders;
    }

    static boolean contains(List<Row> rows, Object id) {
        for (Row row : rows)
            if (row.str("id").equals(String.valueOf(id)))
                return true;
        return false;
    }
}
