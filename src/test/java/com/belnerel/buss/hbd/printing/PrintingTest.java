/*
 * Robolectric tests drive the app's table and printer screens end to end against the in-process
 * `backend.store`, checking both what each screen lists and which rows the store holds afterwards.
 * Each test logs in, then moves from screen to screen with `open`, which takes the intent the app
 * started last, checks its class and builds that activity. `click` and `type` act on views, and
 * `shows` waits until a `ListView` lists exactly shop 1's values of a store column. The test-print
 * test also reads the payloads collected by `PrinterDevice.printed()` and binds a local
 * `ServerSocket` that resets its connection. `open` consumes the started intent it reads, so every
 * screen the app launches must be opened in the order the app launched them.
 */
package com.belnerel.buss.hbd.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnerel.buss.hbd.AppTestBase;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.AddDeskActivity;
import com.belnerel.buss.hbd.base.ChoosePrinterActivity;
import com.belnerel.buss.hbd.base.CreateDeskActivity;
import com.belnerel.buss.hbd.base.DeskManageActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.PrinterListActivity;
import com.belnerel.buss.hbd.base.SetPrinterActivity;
import com.belnerel.buss.hbd.fragment.ShopSetFragment;
import com.belnerel.buss.hbd.widget.CommonHorizontalItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import backend.PrinterDevice;
import backend.Store.Row;

/**
 * Uses `backend`, `loginDemo`, `login`, `start`, `waitFor` and `settle` from `AppTestBase`; every
 * lookup here is scoped to `shop_id` 1 or to the last row of a table.
 */
public class PrintingTest extends AppTestBase {

    @Test
    public void setUpGuideCreatesTablesThenAPrinterAndEndsOnTheDrawer() {
        loginDemo();
        // Counted before the guide runs, so the assertion below can check that exactly the typed
        // number of tables was added.
        int tables = backend.store.where("tables", "shop_id", 1).size();
        CreateDeskActivity desk = start(CreateDeskActivity.class, new Intent());
        // On this screen the count goes into `tv_logo`: typing "3" means the table count must grow
        // by three.
        type(desk.findViewById(R.id.tv_logo), "3");
        click(desk.findViewById(R.id.btn_waiter_set));
        SetPrinterActivity set = open(SetPrinterActivity.class).get();
        assertTrue(ShadowToast.showedToast("桌台添加成功"));
        assertEquals(tables + 3, backend.store.where("tables", "shop_id", 1).size());
        // The newest table row carries `is_guide` "1", which marks it as created through this
        // guide.
        assertEquals("1", last("tables").str("is_guide"));

        // Index 0 picks the first entry in both the printer type list and the bill type list.
        fill(set, "收银打印机", "127.0.0.1", 0, 0);
        click(set.findViewById(R.id.btn_next));
        PrinterListActivity list = open(PrinterListActivity.class).get();
        assertTrue(ShadowToast.showedToast("打印机添加成功"));
        // On the printer list screen `tv_logo` is the `ListView`, so its rows are compared with
        // the stored printer names.
        shows(names("printers", "name"), (ListView) list.findViewById(R.id.tv_logo));
        assertTrue(names("printers", "name").contains("收银打印机"));
        click(list.findViewById(R.id.btn_next));
        // `open` asserts that the next started activity is `MainActivity`, so the guide must end
        // on the main screen.
        open(MainActivity.class);
    }

    @Test
    public void tablesAreListedAddedRenamedWithinTheFilterAndDeletedFromTheSlideMenu() {
        // The controller is kept so the test can pause and resume this screen later, which makes
        // it reload its list.
        ActivityController<DeskManageActivity> manage = shopSetting(loginDemo(), "餐桌管理");
        ListView list = (ListView) manage.get().findViewById(R.id.listView);
        assertEquals("桌台管理", text(manage.get(), R.id.tvTitle));
        shows(names("tables", "desk"), list);

        manage.get().findViewById(R.id.btn_next).performClick();
        AddDeskActivity add = open(AddDeskActivity.class).get();
        EditText name = (EditText) add.findViewById(R.id.et_desk_name);
        type(name, "大厅 A");
        // The field rejects this text as a whole, so it reads back empty; the plain name typed
        // next is accepted.
        assertEquals("", name.getText().toString());
        type(name, "大厅");
        type(add.findViewById(R.id.et_desk_number), "2");
        click(add.findViewById(R.id.btn_waiter_set));
        waitFor(add::isFinishing);
        assertTrue(ShadowToast.showedToast("桌台添加成功"));
        // A name of "大厅" with count 2 must yield the two tables "大厅1" and "大厅2": the name followed
        // by each number from 1 to the count.
        assertTrue(names("tables", "desk").containsAll(java.util.Arrays.asList("大厅1", "大厅2")));
        manage.pause().resume();
        shows(names("tables", "desk"), list);

        // The row's place in the adapter is found by its label, so the tap hits that table
        // wherever the store put it.
        click(list, rows(list).indexOf("大厅1"));
        AddDeskActivity rename = open(AddDeskActivity.class).get();
        name = (EditText) rename.findViewById(R.id.et_desk_name);
        assertEquals("大厅1", name.getText().toString());
        type(name, "VIP包间一二三四五六七八九");
        // The field caps its length: 14 characters are typed and only the first 12 remain.
        assertEquals("VIP包间一二三四五六七", name.getText().toString());
        // Saving a rename uses `btn_next_step`, while adding uses `btn_waiter_set`.
        click(rename.findViewById(R.id.btn_next_step));
        waitFor(rename::isFinishing);
        assertTrue(ShadowToast.showedToast("桌台修改成功"));
        assertTrue(names("tables", "desk").contains("VIP包间一二三四五六七"));
        manage.pause().resume();
        shows(names("tables", "desk"), list);

        int row = rows(list).indexOf("大厅2");
        // The id is read before deleting, because after deletion the row can no longer be found by
        // its name.
        String id = find("tables", "desk", "大厅2").str("id");
        slideDelete(list, row);
        // Deletion finishes asynchronously, so the test waits until the store no longer has that
        // id before comparing the list.
        waitFor(() -> backend.store.find("tables", "id", id) == null);
        shows(names("tables", "desk"), list);
    }

    @Test
    public void aShopWithoutTablesShowsTheEmptyViewAndItsAddButton() {
        // This account's shop has no tables, so the screen must fall back to its empty view.
        login("13900000000", "12345678");
        Intent intent = new Intent().putExtra("type", 1);
        DeskManageActivity manage = start(DeskManageActivity.class, intent);
        waitFor(() -> manage.findViewById(R.id.rl_empty).isShown());
        assertEquals("暂无桌台", text(manage, R.id.tv_empty_name));
        manage.findViewById(R.id.tv_create_new_item).performClick();
        // `getIntExtra` defaults to 0, so this passes whether "add" is 0 or not set at all.
        assertEquals(0, open(AddDeskActivity.class).getIntent().getIntExtra("add", 0));
    }

    @Test
    public void printersAreListedAddedEditedAndDeleted() {
        ActivityController<DeskManageActivity> manage = shopSetting(loginDemo(), "打印机管理");
        ListView list = (ListView) manage.get().findViewById(R.id.listView);
        assertEquals("打印机管理", text(manage.get(), R.id.tvTitle));
        shows(names("printers", "name"), list);

        manage.get().findViewById(R.id.btn_next).performClick();
        SetPrinterActivity add = open(SetPrinterActivity.class).get();
        // Type index 1 and bill index 0 must be stored as `type_id` 2 and `is_submenu` 1, as the
        // asserts below check.
        fill(add, "吧台打印机", "127.0.0.1", 1, 0);
        click(add.findViewById(R.id.btn_next));
        waitFor(add::isFinishing);
        assertTrue(ShadowToast.showedToast("打印机添加成功"));
        Row printer = find("printers", "name", "吧台打印机");
        assertEquals(2, printer.num("type_id"));
        assertEquals(1, printer.num("is_submenu"));
        manage.pause().resume();
        shows(names("printers", "name"), list);

        click(list, rows(list).indexOf("吧台打印机"));
        SetPrinterActivity edit = open(SetPrinterActivity.class).get();
        // The edit screen fills its type and bill labels only after the server's choices arrive,
        // so the test waits for both before reading the form.
        waitFor(() -> !item(edit, R.id.chi_bill_type).getTVString().isEmpty() && !item(edit, R.id.chi_printer_type).getTVString().isEmpty());
        assertEquals("吧台打印机", item(edit, R.id.chi_printer_name).getETString());
        assertEquals("127.0.0.1", item(edit, R.id.chi_printer_ip).getETString());
        assertEquals("80mm热敏打印机", item(edit, R.id.chi_printer_type).getTVString());
        assertEquals("总单（整单打印）", item(edit, R.id.chi_bill_type).getTVString());
        type(item(edit, R.id.chi_printer_name).getEdiTextView(), "吧台2号");
        click(edit.findViewById(R.id.btn_next));
        waitFor(edit::isFinishing);
        assertTrue(ShadowToast.showedToast("打印机修改成功"));
        // The `Row` fetched before the edit is read again here, and the assertion expects it to
        // carry the new name.
        assertEquals("吧台2号", printer.str("name"));

        manage.pause().resume();
        shows(names("printers", "name"), list);
        slideDelete(list, rows(list).indexOf("吧台2号"));
        waitFor(() -> backend.store.find("printers", "id", printer.str("id")) == null);
        shows(names("printers", "name"), list);
    }

    @Test
    public void testPrintSendsTheShopsJobsToThePrinterInGbkAndMarksThem() throws Exception {
        ActivityController<DeskManageActivity> manage = shopSetting(loginDemo(), "打印机管理");
        ListView list = (ListView) manage.get().findViewById(R.id.listView);
        shows(names("printers", "name"), list);
        click(list, rows(list).indexOf("前台打印机"));
        SetPrinterActivity set = open(SetPrinterActivity.class).get();
        waitFor(() -> !item(set, R.id.chi_bill_type).getTVString().isEmpty() && !item(set, R.id.chi_printer_type).getTVString().isEmpty());
        // The count before the click marks where this test's payloads begin in the device's
        // record.
        int printed = PrinterDevice.printed().size();
        // On this screen `btn_waiter_set` sends a test print for the printer being edited.
        click(set.findViewById(R.id.btn_waiter_set));
        waitFor(() -> ShadowToast.showedToast("打印机测试成功"));
        Row job = last("print_jobs");
        assertEquals("1", job.str("printer_id"));
        assertEquals("1", job.str("status"));
        List<byte[]> received = PrinterDevice.printed();
        assertTrue(received.size() > printed);
        boolean ticket = false;
        // The job counts as printed if any new payload, decoded as GBK, equals the stored job
        // content exactly.
        for (byte[] bytes : received.subList(printed, received.size()))
            ticket |= new String(bytes, Charset.forName("GBK")).equals(job.str("content"));
        assertTrue(ticket);
        assertTrue(job.str("content").contains("打印机：前台打印机"));

        // Where no printer answers, the job is reported too and nothing reaches the printer.
        int before = PrinterDevice.printed().size();
        type(item(set, R.id.chi_printer_ip).getEdiTextView(), "127.0.0.2");
        click(set.findViewById(R.id.btn_waiter_set));
        waitFor(() -> "127.0.0.2".equals(last("print_jobs").str("ip")) && "1".equals(last("print_jobs").str("status")));
        assertEquals(before, PrinterDevice.printed().size());

        // A printer that drops the connection while a long job is being written: no success is shown.
        ServerSocket dropping = new ServerSocket();
        // A small receive buffer keeps the 16 MiB write from completing before the peer resets the
        // connection.
        dropping.setReceiveBufferSize(4096);
        dropping.bind(new InetSocketAddress("127.0.0.3", PrinterDevice.PORT));
        new Thread(() -> {
            try (Socket socket = dropping.accept()) {
                // Linger on with a timeout of 0 makes closing send a reset, so the app's write
                // fails partway through.
                socket.setSoLinger(true, 0);
            } catch (IOException ignored) {
            }
        }).start();
        Row queued = backend.store.insert("print_jobs", new Row().with("shop_id", job.get("shop_id"))
                .with("printer_id", job.get("printer_id")).with("ip", "127.0.0.3").with("status", "0")
                .with("content", new String(new char[16 << 20]).replace('\0', 'x')));
        settle();
        // Clearing the toasts first means the count of at least two below covers only toasts
        // raised by this click.
        ShadowToast.reset();
        click(set.findViewById(R.id.btn_waiter_set));
        waitFor(() -> "1".equals(queued.str("status")) && ShadowToast.shownToastCount() >= 2);
        dropping.close();
        assertFalse(ShadowToast.showedToast("打印机测试成功"));
    }

    @Test
    public void printerListTestPrintShowsTheServersAnswer() {
        loginDemo();
        // Started directly, without the guide; here too `tv_logo` is the printer list.
        PrinterListActivity list = start(PrinterListActivity.class, new Intent());
        ListView rows = (ListView) list.findViewById(R.id.tv_logo);
        shows(names("printers", "name"), rows);
        click(rows, rows(rows).indexOf("厨房打印机"));
        // Tapping a printer row opens a popup whose list `pop_lv` must offer "测试打印" first.
        ListView pop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_lv);
        assertEquals("测试打印", rows(pop, R.id.tv).get(0));
        click(pop, 0);
        waitFor(() -> ShadowToast.showedToast("打印机工作正常"));
        assertEquals("2", last("print_jobs").str("printer_id"));
        // This screen's test print records its job for printer 2 with status "0".
        assertEquals("0", last("print_jobs").str("status"));
    }

    @Test
    public void printerPickerTicksSeveralKitchenPrintersAndHandsBackTheirIdsAndNames() {
        loginDemo();
        // "add" 3 opens the form variant that has the `chi_choose_mark` row for picking printers.
        AddDeskActivity tag = start(AddDeskActivity.class, new Intent().putExtra("add", 3));
        click(tag.findViewById(R.id.chi_choose_mark));
        // The shadow records the intent started for a result, and the test then starts the picker
        // with that same intent.
        ShadowActivity.IntentForResult asked = shadowOf(tag).getNextStartedActivityForResult();
        ChoosePrinterActivity pick = start(ChoosePrinterActivity.class, asked.intent);
        ListView list = (ListView) pick.findViewById(R.id.listView);
        List<String> kitchen = new ArrayList<String>(), ids = new ArrayList<String>();
        // The picker must list exactly shop 1's printers with `is_submenu` 2, in stored order.
        for (Row printer : backend.store.where("printers", "shop_id", 1))
            if (printer.num("is_submenu") == 2) {
                kitchen.add(printer.str("name"));
                ids.add(printer.str("id"));
            }
        assertTrue(kitchen.size() >= 2);
        shows(kitchen, list);
        settle(); // the screen asks twice (initialize and onResume): let the second answer land too

        for (int i = 0; i < kitchen.size(); i++)
            click(list, i); // a new category starts with every printer ticked: untick them all
        pick.findViewById(R.id.btn_next).performClick();
        // With no printer ticked, the picker must warn with a toast and stay open.
        assertTrue(ShadowToast.showedToast("请选择标签"));
        assertFalse(pick.isFinishing());

        click(list, 0);
        click(list, 1);
        pick.findViewById(R.id.btn_next).performClick();
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(200, shadowOf(pick).getResultCode());
        // The result carries the first two listed printers' ids, joined by a comma.
        assertEquals(ids.get(0) + "," + ids.get(1), result.getStringExtra("model"));
        // Feeding the result back with code 200 makes the form show the matching names, also
        // joined by a comma.
        shadowOf(tag).receiveResult(asked.intent, 200, result);
        assertEquals(kitchen.get(0) + "," + kitchen.get(1),
                ((TextView) tag.findViewById(R.id.chi_choose_mark).findViewById(R.id.left_text)).getText().toString());
    }

    @Test
    public void printerPickerWithoutKitchenPrintersOffersTheAddScreen() {
        login("13900000000", "12345678");
        AddDeskActivity tag = start(AddDeskActivity.class, new Intent().putExtra("add", 3));
        click(tag.findViewById(R.id.chi_choose_mark));
        ChoosePrinterActivity pick = start(ChoosePrinterActivity.class,
                shadowOf(tag).getNextStartedActivityForResult().intent);
        // This account has no printers with `is_submenu` 2, so the picker must show its empty
        // view.
        waitFor(() -> pick.findViewById(R.id.rl_empty).isShown());
        assertEquals("没有连接的打印机", text(pick, R.id.tv_empty_name));
        pick.findViewById(R.id.tv_create_new_item).performClick();
        // From here the add screen opens with "add" 1, while the empty table screen opened its add
        // screen with "add" 0.
        assertEquals(1, open(SetPrinterActivity.class).getIntent().getIntExtra("add", 0));
    }

    @Test
    public void printerAndTableFormsRefuseWhatTheServerWouldNot() {
        loginDemo();
        SetPrinterActivity set = start(SetPrinterActivity.class, new Intent().putExtra("add", 1));
        // The last octet, 300, is above 255, so the form refuses the address before anything is
        // saved.
        fill(set, "厨房打印机", "192.168.1.300", 0, 1);
        click(set.findViewById(R.id.btn_next));
        assertEquals("请输入正确的IP地址", ShadowToast.getTextOfLatestToast());
        // With a valid address the form submits, but the name already exists, so the server
        // refuses and the store still holds one such printer.
        type(item(set, R.id.chi_printer_ip).getEdiTextView(), "127.0.0.1");
        click(set.findViewById(R.id.btn_next));
        waitFor(() -> "打印机名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store.where("printers", "name", "厨房打印机").size());

        AddDeskActivity desk = start(AddDeskActivity.class, new Intent());
        // A name with no count must be refused; once count 1 is added, the name clash is reported
        // instead and the screen stays open.
        type(desk.findViewById(R.id.et_desk_name), "1号桌");
        click(desk.findViewById(R.id.btn_waiter_set));
        waitFor(() -> "请输入有效的桌台数量".equals(ShadowToast.getTextOfLatestToast()));
        type(desk.findViewById(R.id.et_desk_number), "1");
        click(desk.findViewById(R.id.btn_waiter_set));
        waitFor(() -> "桌台名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(desk.isFinishing());
    }

    /** Opens the drawer's shop settings and taps the row with this label. */
    private static ActivityController<DeskManageActivity> shopSetting(MainActivity main, String label) {
        // `settle` lets the settings fragment attach before the fragment list is searched.
        main.findViewById(R.id.menu_shop_setting).performClick();
        settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof ShopSetFragment) {
                ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
                click(list, rows(list).indexOf(label));
            }
        return open(DeskManageActivity.class);
    }

    /** Starts the activity the app asked for last, which must be of this class, and keeps its controller. */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        // The app may start the next activity asynchronously, so the test first waits with `peek`,
        // which does not consume the intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // `getNextStartedActivity` consumes the intent, so each started screen can be opened only
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller;
    }

    /** Fills the printer form: name, address, and the type and bill type at these places in their lists. */
    private static void fill(SetPrinterActivity set, String name, String ip, int type, int bill) {
        type(item(set, R.id.chi_printer_name).getEdiTextView(), name);
        type(item(set, R.id.chi_printer_ip).getEdiTextView(), ip);
        // These are parallel arrays: each row id is paired with the list index to pick in its
        // popup.
        int[] rows = {R.id.chi_printer_type, R.id.chi_bill_type};
        int[] picks = {type, bill};
        for (int i = 0; i < 2; i++) {
            View row = set.findViewById(rows[i]);
            // The choices come from the server: the row opens its list once they have arrived.
            waitFor(() -> {
                // Each try clicks the row again, because the popup opens only once the choices
                // have loaded.
                click(row);
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            });
            click((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.pop_lv), picks[i]);
        }
    }

    /** Slides the row open, taps its 删除 and confirms. */
    private static void slideDelete(ListView list, int position) {
        // Selecting the position scrolls the row into view; its child index is the position minus
        // the first visible position.
        list.setSelection(position);
        settle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The touch starts 20 px in from the row's right edge at mid-height, then moves 150 px
        // left over 40 ms to slide the row open.
        float x = row.getWidth() - 20, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - 150, y, 0));
        settle();
        // The row's view is fetched again after the gesture and searched for a visible view that
        // reads "删除".
        View delete = shown(list.getChildAt(position - list.getFirstVisiblePosition()), "删除");
        assertNotNull(delete);
        delete.performClick();
        // Deleting asks for confirmation; tapping `certain` in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.certain).performClick();
        settle();
    }

    /** Waits until the list shows these rows, then checks them. */
    private static void shows(List<String> expected, ListView list) {
        try {
            // If the wait fails with an `AssertionError`, the `assertEquals` below repeats the
            // comparison so the failure shows both lists.
            waitFor(() -> rows(list).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, rows(list));
        }
    }

    private static View shown(View view, String text) {
        // A depth-first search that returns the first visible `TextView` whose text matches
        // exactly, or null if no descendant matches.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shown(((ViewGroup) view).getChildAt(i), text) != null)
                    return shown(((ViewGroup) view).getChildAt(i), text);
        return null;
    }

    private static void click(View view) {
        view.performClick();
        // Settling after each click lets the posted work and UI updates it causes run before the
        // test asserts.
        settle();
    }

    private static void click(ListView list, int position) {
        // The row view is built from the adapter, not taken from the list's children, so any
        // position can be tapped, including off-screen ones; the position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /**
     * `setText` passes the text through the field's input filters, which the length and content
     * checks above rely on; unlike `click`, this does not settle.
     */
    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    private static CommonHorizontalItem item(Activity activity, int id) {
        return (CommonHorizontalItem) activity.findViewById(id);
    }

    private static List<String> rows(ListView list) {
        return rows(list, R.id.content_tv);
    }

    /**
     * Every adapter position is read, with a fresh view built for each, so rows that are
     * off-screen are included too.
     */
    private static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        return texts;
    }

    /** The given column of shop 1's rows of this table, in stored order. */
    private List<String> names(String table, String column) {
        List<String> names = new ArrayList<String>();
        for (Row row : backend.store.where(table, "shop_id", 1))
            names.add(row.str(column));
        return names;
    }

    private Row find(String table, String column, String value) {
        // Returns the first of shop 1's rows whose column equals the value, or null if no row
        // matches.
        for (Row row : backend.store.where(table, "shop_id", 1))
            if (value.equals(row.str(column)))
                return row;
        return null;
    }

    private Row last(String table) {
        // The last row of the whole table, for any shop; an empty table makes `get(-1)` throw.
        List<Row> rows = backend.store.table(table);
        return rows.get(rows.size() - 1);
    }
}
