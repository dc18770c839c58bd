/*
 * Part of the backend stand-in: each shop's tables and printers, the printer types and bill types, and the print
 * jobs the server keeps for the shop. A test print queues a ticket job for the printer's address; the app fetches
 * the shop's pending jobs (printOrderNet), sends each one's content to the printer over TCP port 9100 itself, and
 * reports how it went (printOrderSet).
 */
package backend;

import backend.Backend.Fail;
import backend.Store.Row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class Printing {

    private static final Pattern IP = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    /** Job states: waiting to be sent, printed, failed (the app could not reach the printer). */
    static final String PENDING = "0", HANDLED = "1";

    static void register(final Backend backend) {
        final Store store = backend.store;
        store.load("Printing.json");

        backend.on("/boss/tablelite/tableList", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> tables = new ArrayList<Row>();
                for (Row table : page(store.where("tables", "shop_id", shop(store, r).id()), r))
                    tables.add(new Row().with("id", table.str("id")).with("desk", table.str("desk"))
                            .with("number", table.str("number")).with("is_guide", table.str("is_guide")));
                return tables;
            }
        });

        // number is how many tables to make under the name desk: one keeps the name, more are numbered desk1, desk2…
        backend.on("/boss/tablelite/addTable", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r);
                String desk = r.need("desk", "请输入桌台名称");
                int number = r.intParam("number", 0);
                if (number < 1 || number > 999)
                    throw new Fail("请输入有效的桌台数量");
                if (number == 1 && table(store, shop, desk) != null)
                    throw new Fail("桌台名称已存在");
                for (int made = 0, k = 1; made < number; k++) {
                    String name = number == 1 ? desk : desk + k;
                    if (table(store, shop, name) == null) {
                        store.insert("tables", new Row().with("shop_id", shop.id()).with("desk", name)
                                .with("is_guide", "1".equals(r.param("is_guide")) ? "1" : "0"));
                        made++;
                    }
                }
                return true;
            }
        });

        backend.on("/boss/tablelite/updateTable", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r);
                Row table = own(store, "tables", shop, r.param("id"), "桌台不存在");
                String desk = r.need("desk", "桌台名字不可为空");
                Row same = table(store, shop, desk);
                if (same != null && same != table)
                    throw new Fail("桌台名称已存在");
                table.put("desk", desk);
                return true;
            }
        });

        backend.on("/boss/tablelite/deleteTable", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                return store.delete("tables", own(store, "tables", shop(store, r), r.param("id"), "桌台不存在"));
            }
        });

        backend.on("/boss/printerlite/printerList", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> printers = new ArrayList<Row>();
                for (Row printer : store.where("printers", "shop_id", shop(store, r).id()))
                    if (r.param("is_submenu") == null || r.param("is_submenu").equals(printer.str("is_submenu")))
                        printers.add(printer);
                List<Row> page = new ArrayList<Row>();
                for (Row printer : page(printers, r))
                    page.add(new Row().with("id", printer.str("id")).with("name", printer.str("name"))
                            .with("ip", printer.str("ip")).with("type_id", printer.num("type_id"))
                            .with("is_submenu", printer.num("is_submenu")));
                return page;
            }
        });

        backend.on("/boss/printerlite/addPrinter", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r);
                Row printer = new Row().with("shop_id", shop.id());
                fill(store, shop, printer, r);
                store.insert("printers", printer);
                return true;
            }
        });

        backend.on("/boss/printerlite/updatePrinter", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r);
                fill(store, shop, own(store, "printers", shop, r.param("id"), "打印机不存在"), r);
                return true;
            }
        });

        // A deleted printer leaves its categories' printer lists and takes its waiting jobs with it.
        backend.on("/boss/printerlite/deletePrinter", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r);
                Row printer = own(store, "printers", shop, r.param("id"), "打印机不存在");
                for (Row tag : store.where("tags", "shop_id", shop.id())) {
                    List<String> ids = new ArrayList<String>(Arrays.asList(String.valueOf(tag.str("printer_id")).split(",")));
                    if (ids.remove(printer.str("id")))
                        tag.put("printer_id", String.join(",", ids));
                }
                for (Iterator<Row> jobs = store.table("print_jobs").iterator(); jobs.hasNext(); ) {
                    Row job = jobs.next();
                    if (printer.str("id").equals(job.str("printer_id")) && PENDING.equals(job.str("status")))
                        jobs.remove();
                }
                return store.delete("printers", printer);
            }
        });

        backend.on("/boss/printerlite/printerTypeList", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<Row> types = new ArrayList<Row>();
                for (Row type : store.table("printer_types"))
                    types.add(new Row().with("type_id", type.num("type_id")).with("type_name", type.str("type_name")));
                return types;
            }
        });

        backend.on("/boss/printerlite/submenuList", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<Row> types = new ArrayList<Row>();
                for (Row type : store.table("bill_types"))
                    types.add(new Row().with("is_submenu", type.num("is_submenu")).with("name", type.str("name")));
                return types;
            }
        });

        // Queues a test ticket for the printer as given (a saved one by id, or one not saved yet): the fields sent
        // win over the stored ones, so that what is on the screen is what gets tried.
        backend.on("/boss/printerlite/testPrinter", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row shop = shop(store, r);
                Row saved = empty(r.param("id")) ? new Row() : own(store, "printers", shop, r.param("id"), "打印机不存在");
                String name = empty(r.param("name")) ? saved.str("name") : r.param("name").trim();
                String ip = empty(r.param("ip")) ? saved.str("ip") : r.param("ip").trim();
                if (ip == null || !IP.matcher(ip).matches())
                    throw new Fail("请输入正确的IP地址");
                Row type = store.find("printer_types", "type_id", empty(r.param("type_id")) ? saved.get("type_id") : r.param("type_id"));
                Row bill = store.find("bill_types", "is_submenu", empty(r.param("is_submenu")) ? saved.get("is_submenu") : r.param("is_submenu"));
                if (type == null)
                    throw new Fail("请选择打印机类型");
                if (bill == null)
                    throw new Fail("请选择出单类型");
                int width = (int) type.num("width");
                String rule = new String(new char[width]).replace('\0', '-');
                String content = center("打印机测试", width) + "\n" + rule + "\n"
                        + "门店：" + shop.str("name") + "\n"
                        + "打印机：" + (name == null ? "" : name) + "\n"
                        + "IP地址：" + ip + "\n"
                        + "打印机类型：" + type.str("type_name") + "\n"
                        + "出单类型：" + bill.str("name") + "\n"
                        + "时间：" + Data.time(store.now()) + "\n"
                        + rule + "\n" + center("打印机工作正常", width) + "\n\n\n\n";
                store.insert("print_jobs", new Row().with("shop_id", shop.id()).with("printer_id", saved.get("id"))
                        .with("ip", ip).with("content", content).with("status", PENDING)
                        .with("create_time", store.now()).with("print_time", null));
                return true;
            }
        });

        backend.on("/v_3_app/print/printOrderNet", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                List<Row> jobs = new ArrayList<Row>();
                for (Row job : store.where("print_jobs", "shop_id", shop(store, r).id()))
                    if (PENDING.equals(job.str("status")))
                        jobs.add(new Row().with("id", job.str("id")).with("ip", job.str("ip"))
                                .with("content", job.str("content")));
                return jobs;
            }
        });

        // The app reports each job it has handled, printed or not, and the job leaves the queue; the report
        // keeps the status text the app sends.
        backend.on("/v_3_app/print/printOrderSet", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                Row job = store.find("print_jobs", "id", r.need("print_id", "打印任务不存在"));
                Row account = store.find("accounts", "id", r.session.get("account_id"));
                if (job == null || !allowed(store, account, store.find("shops", "id", job.get("shop_id"))))
                    throw new Fail("打印任务不存在");
                job.put("status", HANDLED);
                job.put("print_status", r.param("print_status"));
                job.put("print_time", store.now());
                return true;
            }
        });
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The shop the request names (shop_id), which the caller's account must hold; its own shop when none. */
    static Row shop(Store store, Request r) throws Fail {
        Row account = store.find("accounts", "id", r.session.get("account_id"));
        String id = empty(r.param("shop_id")) ? account.str("shop_id") : r.param("shop_id").trim();
        List<Row> shops = Data.shops(store, "shop", id);
        if (shops.isEmpty() || !allowed(store, account, shops.get(0)))
            throw new Fail("门店不存在");
        return shops.get(0);
    }

    /** An account holds its own shop, and a chain boss the chain's shops. */
    static boolean allowed(Store store, Row account, Row shop) {
        return shop != null && (shop.str("id").equals(account.str("shop_id")) || account.get("chain_store_id") != null
                && "1".equals(account.str("boss_type")) && account.str("chain_store_id").equals(shop.str("chain_store_id")));
    }

    /** The row of this table with this id in the shop, or a Fail with the message. */
    static Row own(Store store, String table, Row shop, String id, String message) throws Fail {
        Row row = store.find(table, "id", id);
        if (row == null || !shop.str("id").equals(row.str("shop_id")))
            throw new Fail(message);
        return row;
    }

    static Row table(Store store, Row shop, String desk) {
        for (Row table : store.where("tables", "shop_id", shop.id()))
            if (desk.equals(table.str("desk")))
                return table;
        return null;
    }

    /** Sets a printer's name, address, type and bill type from the request, as checked. */
    static void fill(Store store, Row shop, Row printer, Request r) throws Fail {
        String name = r.need("name", "请输入打印机名称");
        String ip = r.need("ip", "请输入打印机IP地址");
        if (!IP.matcher(ip).matches())
            throw new Fail("请输入正确的IP地址");
        Row type = store.find("printer_types", "type_id", r.param("type_id"));
        Row bill = store.find("bill_types", "is_submenu", r.param("is_submenu"));
        if (type == null)
            throw new Fail("请选择打印机类型");
        if (bill == null)
            throw new Fail("请选择出单类型");
        for (Row other : store.where("printers", "shop_id", shop.id()))
            if (other != printer && name.equals(other.str("name")))
                throw new Fail("打印机名称已存在");
        printer.with("name", name).with("ip", ip).with("type_id", type.num("type_id"))
                .with("bill_type", bill.num("is_submenu")).with("is_submenu", bill.num("is_submenu"));
    }

    /** The page asked for (page from 1, page_size rows; the app may ask for Integer.MAX_VALUE rows). */
    static List<Row> page(List<Row> rows, Request r) {
        long size = Math.max(1, r.intParam("page_size", 20));
        long from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        return rows.subList((int) Math.min(from, rows.size()), (int) Math.min(from + size, rows.size()));
    }

    /** The text centred on a line of this many columns (a CJK character takes two). */
    static String center(String text, int width) {
        int columns = 0;
        for (char c : text.toCharArray())
            columns += c < 0x80 ? 1 : 2;
        return new String(new char[Math.max(0, (width - columns) / 2)]).replace('\0', ' ') + text;
    }
}
