/*
 * Robolectric tests that drive the shop's waiter screens through their views and check both what
 * those screens show and the rows left in the backend store. Each test seeds rows with waiter()
 * and logs in. It then clicks views and waits with waitFor, because loading and saving finish
 * asynchronously. The helpers below read a list by building each adapter position afresh. They act
 * on the fragment found by the menu id's tag, or on the latest dialog shown.
 */
package com.belnerel.buss.hbd.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.AppTestBase;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.AddActivity;
import com.belnerel.buss.hbd.base.ClerkManageActivity;
import com.belnerel.buss.hbd.base.EditActivity;
import com.belnerel.buss.hbd.base.LoginActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.SettingActivity;
import com.belnerel.buss.hbd.base.WaiterTwoDimensionCode;
import com.belnerel.buss.hbd.bean.Power;
import com.belnerel.buss.hbd.db.AppInfo;
import com.yydcdut.sdlv.SlideAndDragListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store.Row;

/**
 * From the base class come loginDemo, login, start, next, waitFor, settle and the backend store
 * used throughout.
 */
public class WaitersTest extends AppTestBase {

    @Test
    public void drawerPageListsTheShopsWaitersAgainEachTimeAndClerkScreenHasItsNoNetworkView() {
        MainActivity main = loginDemo();
        ListView list = waiterPage(main).findViewById(R.id.listView);
        // The wait is needed because the list fills asynchronously after the page opens.
        waitFor(() -> rows(list, R.id.content_tv).containsAll(Arrays.asList("张三", "李四")));
        // 王五 belongs to the branch boss's shop, where he shows below, so the demo shop's list must
        // leave him out.
        assertFalse(rows(list, R.id.content_tv).contains("王五"));
        Row added = waiter(1, "刷新后", "13511110001", "1");
        // The ListView taken before is polled again, so reopening the page must reload that same
        // view's adapter.
        waiterPage(main);
        waitFor(() -> rows(list, R.id.content_tv).contains("刷新后"));
        backend.store.delete("waiters", added);

        // The branch boss's settings open the same list for his shop, first without a network.
        loginBranchBoss();
        Activity setting = start(SettingActivity.class, new Intent());
        ConnectivityManager cm = (ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the clerk screen see the phone as offline; the saved info
        // restores it below.
        shadowOf(cm).setActiveNetworkInfo(null);
        setting.findViewById(R.id.clerk_manage_rllayout).performClick();
        Activity clerks = next();
        assertTrue(clerks instanceof ClerkManageActivity);
        assertEquals(View.VISIBLE, clerks.findViewById(R.id.no_network).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, the refresh button must load the list that the offline view
        // replaced.
        clerks.findViewById(R.id.refurbish_btn).performClick();
        ListView clerkList = clerks.findViewById(R.id.boss_clerk_manage_lv);
        waitFor(() -> clerkList.getAdapter().getCount() > 0);
        assertEquals("王五", rows(clerkList, R.id.clerk_name).get(0));
        assertEquals("味道小馆(东店)", rows(clerkList, R.id.clerk_shop_name).get(0));
    }

    @Test
    public void addingAWaiterStoresHimWithTheTickedPermissionsAndTheListShowsHim() {
        MainActivity main = loginDemo();
        View page = waiterPage(main);
        page.findViewById(R.id.btn_next).performClick();
        // Peeking leaves the start queued and keeps its intent, which receives the add screen's
        // result further down.
        Intent asked = shadowOf(main).peekNextStartedActivity();
        AddActivity add = (AddActivity) next();
        AdapterView<?> grid = add.findViewById(R.id.gv_power);
        // The grid's permissions load asynchronously; all eight must be there before ticking.
        waitFor(() -> grid.getAdapter().getCount() == 8);

        // Each row is phone, name, password and the expected toast, and breaks one rule. The rules
        // are an empty phone, an empty name, a 6-character password, a 7-digit phone, and, last,
        // valid fields with no permission ticked.
        String[][] refused = {{"", "小明", "abcd1234", "请输入手机号"}, {"13511110002", "", "abcd1234", "请输入店员姓名"},
                {"13511110002", "小明", "abc123", "请输入8-12位密码"}, {"1351111", "小明", "abcd1234", "请输入正确的手机号"},
                {"13511110002", "小明", "abcd1234", "请选择店员权限"}};
        for (String[] form : refused) {
            fill(add, form[0], form[1], form[2]);
            add.findViewById(R.id.add_save_btn).performClick();
            assertEquals(form[3], ShadowToast.getTextOfLatestToast());
        }
        // Ticking 外卖 and 收银 stores their ids in grid order, 1 and 7, which gives the "1,7" checked
        // below.
        tick(grid, "外卖");
        tick(grid, "收银");
        add.findViewById(R.id.add_save_btn).performClick();
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Row stored = backend.store.find("waiters", "mobile", "13511110002");
        assertEquals("1,7", stored.str("power_id"));
        assertEquals("abcd1234", stored.str("password"));
        // Shop 1 is the demo login's shop; the goods-shop login below stores 2.
        assertEquals("1", stored.str("shop_id"));

        // Handing back RESULT_OK for the add request is what makes the page reload and show 小明.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        waitFor(() -> rows((ListView) page.findViewById(R.id.listView), R.id.content_tv).contains("小明"));
    }

    @Test
    public void aGoodsShopAddsWaitersWithoutThePermissionGrid() {
        MainActivity main = login("13900000000", "12345678");
        waiterPage(main).findViewById(R.id.btn_next).performClick();
        AddActivity add = (AddActivity) next();
        AdapterView<?> grid = add.findViewById(R.id.gv_power);
        // The grid is hidden yet still loaded. Saving with nothing ticked is accepted here and
        // stores an empty power_id, unlike the last refused form above.
        assertEquals(View.GONE, grid.getVisibility());
        waitFor(() -> grid.getAdapter().getCount() == 8);
        fill(add, "13511110003", "店员甲", "abcd1234");
        add.findViewById(R.id.add_save_btn).performClick();
        waitFor(add::isFinishing);
        Row stored = backend.store.find("waiters", "mobile", "13511110003");
        assertEquals("2", stored.str("shop_id"));
        assertEquals("", stored.str("power_id"));
    }

    @Test
    public void editingShowsTheStoredWaiterAndSavesTheChangesButNotThePasswordMask() {
        Row waiter = waiter(1, "赵六", "13511110004", "1,3");
        EditActivity edit = editScreen("赵六");
        AdapterView<?> grid = edit.findViewById(R.id.gv_power);
        waitFor(() -> grid.getAdapter().getCount() == 8);
        assertEquals("赵六", text(edit, R.id.clerk_name));
        assertEquals("13511110004", text(edit, R.id.account));
        // The stored password oldpass1 is never shown; the field holds a fixed eight-asterisk mask
        // instead.
        assertEquals("********", text(edit, R.id.password));
        // Stored ids "1,3" map to 外卖 and 到店点餐.
        assertEquals(Arrays.asList("外卖", "到店点餐"), ticked(grid));

        ((EditText) edit.findViewById(R.id.clerk_name)).setText("赵六六");
        // Clicking a ticked permission unticks it. From 1,3, dropping 外卖 and adding 收银 leaves 3
        // and 7, hence "3,7".
        tick(grid, "外卖");
        tick(grid, "收银");
        edit.findViewById(R.id.add_save_btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals("赵六六", waiter.str("name"));
        assertEquals("3,7", waiter.str("power_id"));
        // The mask was left untouched, so the old password must survive the save.
        assertEquals("oldpass1", waiter.str("password"));
    }

    @Test
    public void typingANewPasswordBeforeTheMaskSavesOnlyWhatWasTyped() {
        Row waiter = waiter(1, "孙七", "13511110008", "1,3");
        EditActivity edit = editScreen("孙七");
        waitFor(() -> "********".equals(text(edit, R.id.password)));
        // The cursor stands before the mask, so the first key lands there.
        EditText password = edit.findViewById(R.id.password);
        // The field ends as newpass1 only if the first key replaces the mask; plain text editing
        // would give n********ewpass1.
        password.getText().insert(0, "n");
        password.getText().append("ewpass1");
        edit.findViewById(R.id.add_save_btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals("newpass1", waiter.str("password"));
    }

    @Test
    public void deletingFromTheDrawerOrByLongPressRemovesTheWaiterOnlyWhenTheServerDid() {
        Row gone = waiter(1, "删我", "13511110005", "1");
        Row deletedElsewhere = waiter(1, "别处已删", "13511110006", "1");
        Row slid = waiter(1, "侧滑删", "13511110007", "1");
        MainActivity main = loginDemo();

        // The drawer's page deletes from a row's slide-out menu, after its confirm dialog.
        ListView page = waiterPage(main).findViewById(R.id.listView);
        waitFor(() -> rows(page, R.id.content_tv).contains("侧滑删"));
        // The page's fragment is found by the menu id as a string tag and takes the slide menu's
        // click directly. The click carries the row's position and the menu's first button.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(R.id.menu_shop_waiter_manage + "");
        ((SlideAndDragListView.OnMenuItemClickListener) fragment).onMenuItemClick(null,
                rows(page, R.id.content_tv).indexOf("侧滑删"), 0, -1);
        // The delete only goes ahead after the confirm dialog's certain button.
        ShadowDialog.getLatestDialog().findViewById(R.id.certain).performClick();
        waitFor(() -> !rows(page, R.id.content_tv).contains("侧滑删"));
        assertNull(backend.store.find("waiters", "id", slid.id()));

        Activity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.clerk_manage_rllayout).performClick();
        Activity clerks = next();
        ListView list = clerks.findViewById(R.id.boss_clerk_manage_lv);
        waitFor(() -> rows(list, R.id.clerk_name).contains("别处已删"));

        // A waiter removed meanwhile elsewhere: the server deletes nothing, and the row stays.
        backend.store.delete("waiters", deletedElsewhere);
        delete(list, "别处已删");
        delete(list, "删我");
        waitFor(() -> !rows(list, R.id.clerk_name).contains("删我"));
        assertNull(backend.store.find("waiters", "id", gone.id()));
        // A delete the server did not carry out must leave its row in the list.
        assertTrue(rows(list, R.id.clerk_name).contains("别处已删"));
    }

    @Test
    public void inviteCodeShowsTheServedQrImageOrTheFailure() {
        MainActivity main = loginDemo();
        // This button opens the invite QR screen.
        waiterPage(main).findViewById(R.id.btn_next_step).performClick();
        Activity code = next();
        assertTrue(code instanceof WaiterTwoDimensionCode);
        ImageView image = code.findViewById(R.id.tv_logo);
        // The image is set only once the served QR has been fetched.
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(backend.store.find("invites", "shop_id", 1));

        // Shop 2 belongs to another account, so the demo login has no right to its invite code.
        AppInfo.setShopId("2");
        start(WaiterTwoDimensionCode.class, new Intent());
        waitFor(() -> ShadowToast.showedToast("无权管理该店铺"));
    }

    /**
     * Every seeded waiter gets the password oldpass1, which the edit tests expect to survive or be
     * replaced.
     */
    private Row waiter(long shop, String name, String mobile, String powers) {
        return backend.store.insert("waiters", new Row().with("shop_id", shop).with("name", name)
                .with("mobile", mobile).with("password", "oldpass1").with("power_id", powers));
    }

    /** Opens the drawer's waiter page, as its menu entry does, and gives its view. */
    /** Logs in, opens the waiter page and taps the waiter of that name: his edit screen. */
    private static EditActivity editScreen(String name) {
        // The list fills asynchronously, so the name is waited for before its position is looked
        // up.
        ListView list = waiterPage(loginDemo()).findViewById(R.id.listView);
        waitFor(() -> rows(list, R.id.content_tv).contains(name));
        int row = rows(list, R.id.content_tv).indexOf(name);
        // A freshly built row view is clicked at the name's position, as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return (EditActivity) next();
    }

    private static View waiterPage(MainActivity main) {
        // Clicking the drawer's menu entry adds the page fragment, tagged with this id as a
        // string; settle lets it load before the lookup.
        main.findViewById(R.id.menu_shop_waiter_manage).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag(R.id.menu_shop_waiter_manage + "").getView();
    }

    private static void loginBranchBoss() {
        // Clearing the stored app info drops the demo session before the branch boss logs in.
        AppInfo.setClearAppInfo();
        Activity login = start(LoginActivity.class, new Intent());
        // Chain-store login mode is chosen before typing the branch boss's phone and password.
        login.findViewById(R.id.login_chainstoreno_ly).performClick();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13600000002");
        ((EditText) login.findViewById(R.id.etPassword)).setText("12345678");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        // Taking the start made by the login off the application's queue keeps it from being read
        // as a later screen.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void delete(ListView list, String name) {
        int row = rows(list, R.id.clerk_name).indexOf(name);
        // Calling the long-click listener directly opens the row's option dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_custom_dialog);
        // The dialog's first option is the delete; settle lets the server call answer.
        choices.performItemClick(null, 0, 0);
        settle();
    }

    private static List<String> rows(ListView list, int id) {
        // One text per adapter position, from a newly built row view. The result follows the
        // adapter's data rather than the rows on screen, and is empty for an empty adapter.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        return texts;
    }

    private static void fill(Activity screen, String phone, String name, String password) {
        ((EditText) screen.findViewById(R.id.account)).setText(phone);
        ((EditText) screen.findViewById(R.id.clerk_name)).setText(name);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
    }

    private static void tick(AdapterView<?> grid, String power) {
        // Clicks every item whose permission name matches, toggling its tick; an unknown name
        // clicks nothing.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((Power) grid.getAdapter().getItem(i)).power_name.equals(power))
                grid.performItemClick(null, i, i);
    }

    private static List<String> ticked(AdapterView<?> grid) {
        // Ticked permission names, in the grid's order.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((Power) grid.getAdapter().getItem(i)).is_checked)
                names.add(((Power) grid.getAdapter().getItem(i)).power_name);
        return names;
    }
}
