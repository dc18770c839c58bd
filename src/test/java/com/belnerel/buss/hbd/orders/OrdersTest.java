/*
 * Drives the order screens end to end under Robolectric against the in-process backend. Each test
 * logs in through a base-class helper, clicks views the way a user would, and reads the rendered
 * row views and toast texts. The order lists, search, detail screens and statistics all fill
 * asynchronously, so every check waits on a condition with waitFor instead of asserting right
 * away. The private helpers at the end unwrap header-wrapped adapters so that counts cover data
 * rows only. They also build the intent extras each screen reads and inject date picks by calling
 * the picker dialog's listener directly.
 */
package com.belnerel.buss.hbd.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belnerel.buss.hbd.AppTestBase;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.OrderCashierActivity;
import com.belnerel.buss.hbd.base.OrderCashierDetailsActivity;
import com.belnerel.buss.hbd.base.OrderLiteDetailActivity;
import com.belnerel.buss.hbd.base.OrderPaymentDetailsActivity;
import com.belnerel.buss.hbd.base.OrderSearchResultActivity;
import com.belnerel.buss.hbd.base.OrderStatisticsActivity;
import com.belnerel.buss.hbd.base.OrderStatisticsActivitySearch;
import com.belnerel.buss.hbd.base.OrderTakeoutDetailsActivity;
import com.belnerel.buss.hbd.base.OrderToshopDetailsActivity;
import com.belnerel.buss.hbd.base.SplashActivity;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.fragment.ShopOrderFragment;
import com.belnerel.buss.hbd.wheel.SelectDataListener;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;
import com.landatia.library.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The orders jobs. Shop 1 is the seeded restaurant; shop 50 (Orders.json) has 22 cashier orders,
 * one of each other channel, an unpaid and a cancelled order, all from the last minutes.
 */
public class OrdersTest extends AppTestBase {

    @Test
    public void drawerOrderPageShowsTheCacheAtStartThenPagesLoadsHistoryAndLogoutEmptiesTheCache() {
        // Ten rows is one full first page for the restaurant account; row 0 is order 202600007919,
        // the same order the detail test opens by clicking position 1.
        PullToRefreshListView list = orderPage(loginDemo()).mOrderListView;
        waitFor(() -> count(list) == 10);
        assertEquals("订单编号   202600007919", cell(list, 0, R.id.order_lite_id));
        assertEquals("¥63.00", cell(list, 0, R.id.order_lite_money));

        // Next start: the cached list shows while the server cannot answer, then the answer replaces it.
        MainActivity main;
        // Holding the backend's monitor across the splash-to-main handover keeps the fresh answer
        // out. The ten rows counted inside the block can therefore only come from the stored list.
        synchronized (backend) {
            start(SplashActivity.class, new Intent());
            main = (MainActivity) next();
            assertEquals(10, count(((ShopOrderFragment) main.getSupportFragmentManager()
                    .findFragmentByTag(R.id.menu_shop_order_manage + "")).mOrderListView));
        }
        ShopOrderFragment page = orderPage(main);
        // The second page adds only two rows (10 + 2 = 12). A page shorter than ten is what makes
        // the list add its history footer.
        page.onPullUpToRefresh(page.mOrderListView);
        waitFor(() -> count(page.mOrderListView) == 12);
        // Fewer than ten on that page: the history footer loads the archived orders.
        ListView inner = page.mOrderListView.getRefreshableView();
        // The inner ListView's adapter is header-wrapped, so the footer is its last position;
        // getCount() - 1 below reaches it, while count() skips it.
        assertEquals(1, inner.getFooterViewsCount());
        inner.getAdapter().getView(inner.getAdapter().getCount() - 1, null, inner).findViewById(R.id.tv_load)
                .performClick();
        // The archived orders add four rows, 12 + 4 = 16, and the last of them sits at position
        // 15.
        waitFor(() -> count(page.mOrderListView) == 16);
        assertEquals("订单编号   202600126704", cell(page.mOrderListView, 15, R.id.order_lite_id));

        // The local order table holds a row before logout; the waitFor below requires logout to
        // empty it.
        assertEquals(1, MainApplication.getInstance().getDaoSession().getGreenOrderBeanDao().count());
        main.findViewById(R.id.menu_my).performClick();
        settle();
        main.getSupportFragmentManager().findFragmentByTag(R.id.menu_my + "").getView()
                .findViewById(R.id.setting_out_btn).performClick();
        // The latest dialog is the logout confirmation opened by setting_out_btn; its certain
        // button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.certain).performClick();
        // Polled, because the table does not have to be empty by the time the click returns.
        waitFor(() -> MainApplication.getInstance().getDaoSession().getGreenOrderBeanDao().count() == 0);
    }

    @Test
    public void orderSearchByNumberOrDateRange() {
        // btn_next_step on the order page opens the search form, which stays open and is reused
        // for every search below.
        orderPage(loginDemo()).getView().findViewById(R.id.btn_next_step).performClick();
        Activity form = next();
        // With neither an order number nor dates filled in, confirming only shows a toast.
        form.findViewById(R.id.date_confirm_btn).performClick();
        assertEquals("请输入订单号或者日期进行搜索", ShadowToast.getTextOfLatestToast());
        // A start of today with an end of yesterday (one day back) is rejected, and
        // peekNextStartedActivity confirms that no results screen was started.
        pick(form, R.id.date_starttime_btn, 0);
        pick(form, R.id.date_endtime_btn, 1);
        form.findViewById(R.id.date_confirm_btn).performClick();
        assertEquals("结束日期须大于等于起始日期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // A range from 100 days back to today covers all 16 orders, archived ones included, in a
        // single page.
        pick(form, R.id.date_starttime_btn, 100);
        pick(form, R.id.date_endtime_btn, 0);
        form.findViewById(R.id.date_confirm_btn).performClick();
        OrderSearchResultActivity results = (OrderSearchResultActivity) next();
        PullToRefreshListView list = (PullToRefreshListView) results.findViewById(R.id.order_lite_list);
        waitFor(() -> count(list) == 16);
        assertEquals("订单编号   202600007919", cell(list, 0, R.id.order_lite_id));
        // Asking for another page yields only the no-more-data toast, and the count stays at 16.
        results.onPullUpToRefresh(list);
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(16, count(list));

        ((EditText) form.findViewById(R.id.order_id_tx)).setText("202600047514");
        form.findViewById(R.id.date_confirm_btn).performClick();
        PullToRefreshListView one = (PullToRefreshListView) next().findViewById(R.id.order_lite_list);
        waitFor(() -> count(one) == 1);
        assertEquals("订单编号   202600047514", cell(one, 0, R.id.order_lite_id));

        ((EditText) form.findViewById(R.id.order_id_tx)).setText("999999");
        form.findViewById(R.id.date_confirm_btn).performClick();
        Activity none = next();
        waitFor(() -> none.findViewById(R.id.notExist_rllayout).getVisibility() == View.VISIBLE);
        assertEquals("暂无相关订单", text(none, R.id.mNotExists_tv));
    }

    @Test
    public void liteOrderDetailShowsItemsStateAndWaiterLogWithTheShopTypesWording() {
        // The restaurant account stores no shop type.
        ShopOrderFragment page = orderPage(loginDemo());
        waitFor(() -> count(page.mOrderListView) > 0);
        // Positions passed to performItemClick count the inner ListView's header views. So
        // position 1 here and the row read at unwrapped position 0 refer to the same order
        // 202600007919.
        page.mOrderListView.getRefreshableView().performItemClick(null, 1, 0);
        Activity detail = shown(next(), R.id.tv_order_id);
        assertEquals("202600007919", text(detail, R.id.tv_order_id));
        assertEquals("菜品信息", text(detail, R.id.product_mark));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_table_number).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_state_close).getVisibility());
        // The item amount, 56.00, and the payable total, 63.00, are shown separately; the payable
        // one matches the list cell.
        assertEquals("￥56.00", text(detail, R.id.tv_order_item_amount));
        assertEquals("￥63.00", text(detail, R.id.tv_order_amount_payable));
        View food = row((ListView) detail.findViewById(R.id.order_food_listView), 0);
        assertEquals("鱼香肉丝 x2 ￥28.00", text(food, R.id.name_tv) + " " + text(food, R.id.number_tv) + " "
                + text(food, R.id.money_tv));
        View log = row((ListView) detail.findViewById(R.id.order_waiter_listView), 0);
        assertEquals("张三 下单", text(log, R.id.waiter_item_name_tx) + " " + text(log, R.id.waiter_item_table_type_tx));

        // Position 2 is an order still in progress, so its detail hides the amount-payable row.
        page.mOrderListView.getRefreshableView().performItemClick(null, 2, 0);
        detail = shown(next(), R.id.tv_order_state);
        assertEquals("进行中", text(detail, R.id.tv_order_state));
        assertEquals("3号桌", text(detail, R.id.tv_table_number));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_order_amount_payable).getVisibility());

        // Started directly with an id the backend does not know, the detail screen answers with
        // the 订单不存在 toast.
        start(OrderLiteDetailActivity.class, new Intent().putExtra("order_id", "404"));
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the stored account lets a second login start fresh.
        AppInfo.setClearAppInfo();
        // This account's wording switches the product header to 商品信息 and hides the table row.
        ShopOrderFragment goods = orderPage(login("13900000000", "12345678"));
        waitFor(() -> count(goods.mOrderListView) > 0);
        goods.mOrderListView.getRefreshableView().performItemClick(null, 1, 0);
        detail = shown(next(), R.id.tv_order_id);
        assertEquals("202600197975", text(detail, R.id.tv_order_id));
        assertEquals("商品信息", text(detail, R.id.product_mark));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_table_number).getVisibility());
    }

    @Test
    public void orderStatisticsPerChannelForAShopTodayAndForAChainOverPickedRanges() {
        loginDemo();
        // Scope "50"/"shop" is the seeded shop with 25 orders today.
        Activity stats = shown(start(OrderStatisticsActivity.class, scope("50", "shop")), R.id.orders_total_tx);
        // The figures follow assertFigures' order: the total count and money, then a count and
        // money for cashier, to-shop, takeout and payment. Here 22+1+1+1 = 25 and
        // 440.00+50.00+35.00+15.50 = 540.50.
        assertFigures(stats, "25", "540.50", "22", "440.00", "1", "50.00", "1", "35.00", "1", "15.50");
        // The average is 540.50 / 25 = 21.62.
        assertEquals("21.62", text(stats, R.id.orders_averageMoney_tx));

        // Chain scope "1" starts with no range; each round of the loop opens the range screen from
        // the screen the previous round produced.
        stats = start(OrderStatisticsActivity.class, scope("1", "chain"));
        for (int round = 0; round < 2; round++) {
            // A second pick from the range screen keeps the chain scope.
            stats.findViewById(R.id.orders_date_ly).performClick();
            Activity select = next();
            pick(select, R.id.date_starttime_btn, 100);
            pick(select, R.id.date_endtime_btn, 0);
            select.findViewById(R.id.date_confirm_btn).performClick();
            // Confirming the range opens a new statistics screen of the search subclass, which the
            // second round clicks through again.
            stats = shown(next(), R.id.orders_total_tx);
            assertTrue(stats instanceof OrderStatisticsActivitySearch);
            // substring(2) drops the century, so the label reads like yy-MM-dd~yy-MM-dd.
            assertEquals(day(100).substring(2) + "~" + day(0).substring(2), text(stats, R.id.orders_selecttime_tx));
            // Four channels of two orders each make 8, and 299.20+294.00+277.00+312.00 = 1182.20.
            assertFigures(stats, "8", "1182.20", "2", "299.20", "2", "294.00", "2", "277.00", "2", "312.00");
        }
    }

    @Test
    public void channelListsShowTheirOrdersPagedByTheLastIdAndAPickedRangeDropsTheWeek() {
        loginDemo();
        Activity stats = start(OrderStatisticsActivity.class, scope("50", "shop"));
        stats.findViewById(R.id.order_cashier_ly).performClick();
        Activity cashier = next();
        // Opened from the statistics screen's default range, the cashier list is labelled 今日.
        assertEquals("今日", text(cashier, R.id.order_cashier_time_tx));
        PullToRefreshListView list = (PullToRefreshListView) cashier.findViewById(R.id.order_cashier_listView);
        // Cashier lists page by twenty: 20 rows first, then the remaining 2 after the list end is
        // reached.
        waitFor(() -> count(list) == 20);
        assertEquals("A1 ¥20.00", cell(list, 0, R.id.order_cashier_item_number) + " "
                + cell(list, 0, R.id.order_cashier_item_money));
        // lastItemVisible calls the list's last-item listener directly, the same call a scroll to
        // the end would make.
        lastItemVisible(list);
        waitFor(() -> count(list) == 22);
        lastItemVisible(list);
        // A third request finds nothing more: the toast shows and the count stays at 22.
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(22, count(list));

        stats.findViewById(R.id.order_toShop_ly).performClick();
        // filled waits for the channel list's first rows before reading them.
        PullToRefreshListView toShop = filled(next(), R.id.order_toshop_listView);
        assertEquals(1, count(toShop));
        assertEquals("13700000051 A2 ¥50.00", cell(toShop, 0, R.id.order_toshop_item_number) + " "
                + cell(toShop, 0, R.id.order_toshop_item_table) + " " + cell(toShop, 0, R.id.order_toshop_item_money));
        // The to-shop row shows its cash-return mark.
        assertEquals(View.VISIBLE, row(toShop.getRefreshableView(), 0)
                .findViewById(R.id.order_toshop_item_table_cash_return).getVisibility());
        stats.findViewById(R.id.order_takeOut_ly).performClick();
        PullToRefreshListView takeout = filled(next(), R.id.order_takeout_listView);
        assertEquals("13700000050 ¥35.00", cell(takeout, 0, R.id.order_takeout_item_number) + " "
                + cell(takeout, 0, R.id.order_takeout_item_money));
        stats.findViewById(R.id.order_payment_ly).performClick();
        PullToRefreshListView payment = filled(next(), R.id.order_payment_listView);
        assertEquals("13700000052 ¥15.50", cell(payment, 0, R.id.order_payment_item_number) + " "
                + cell(payment, 0, R.id.order_payment_item_money));

        // This week's cashier list, then a picked range: the new list asks for that range only.
        stats.findViewById(R.id.top_select_week_btn).performClick();
        stats.findViewById(R.id.order_cashier_ly).performClick();
        cashier = next();
        assertEquals("本周", text(cashier, R.id.order_cashier_time_tx));
        cashier.findViewById(R.id.order_cashier_date).performClick();
        Activity select = next();
        // Today to today is a valid one-day range.
        pick(select, R.id.date_starttime_btn, 0);
        pick(select, R.id.date_endtime_btn, 0);
        select.findViewById(R.id.date_confirm_btn).performClick();
        // The peeked intent shows that the cashier list started after the pick carries no
        // time_type extra, so the week no longer applies.
        Intent picked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(OrderCashierActivity.class.getName(), picked.getComponent().getClassName());
        assertNull(picked.getStringExtra("time_type"));
        cashier = next();
        // A list opened from a picked range hides its own date button and starts again at the
        // first page of 20.
        assertEquals(View.GONE, cashier.findViewById(R.id.order_cashier_date).getVisibility());
        assertEquals(20, count(filled(cashier, R.id.order_cashier_listView)));
    }

    @Test
    public void channelDetailsShowEachOrdersFieldsAndAnUnknownOrderTheServersMessage() {
        loginDemo();
        // detail() passes null start and end times, as a channel list's row does.
        Activity cashier = shown(start(OrderCashierDetailsActivity.class, detail("202605000522")),
                R.id.order_cashier_details_waiter_tx);
        assertEquals("赵六", text(cashier, R.id.order_cashier_details_waiter_tx));
        assertEquals("A1", text(cashier, R.id.order_cashier_details_table_tx));
        assertEquals("现金、微信支付", text(cashier, R.id.order_cashier_details_payway_tx));
        assertEquals("(现金:￥12.00、微信支付:￥8.00)", text(cashier, R.id.order_cashier_details_payMethodInfo));
        // The real money, 20.00, is the total of 20.50 rounded down by the 0.50 moling shown
        // below, and 12.00 cash + 8.00 WeChat = 20.00.
        assertEquals(" ¥ 20.50", text(cashier, R.id.order_cashier_details_totalmoney));
        assertEquals(" ¥ 20.00", text(cashier, R.id.order_cashier_details_realitymoney));
        assertEquals(" ¥ -0.50", text(cashier, R.id.order_cashier_details_moling));
        assertEquals(View.GONE, cashier.findViewById(R.id.order_cashier_details_club_card_ll).getVisibility());

        Activity toShop = shown(start(OrderToshopDetailsActivity.class, detail("202605000524")),
                R.id.order_toshop_details_table_tx);
        assertEquals("A2", text(toShop, R.id.order_toshop_details_table_tx));
        // The to-shop order shows a 5.00 reduction and a cash return of 10.00, with the all-return
        // row hidden.
        assertEquals(" ¥ - 5.00", text(toShop, R.id.order_toshop_details_reduction_tx));
        assertEquals(View.VISIBLE, toShop.findViewById(R.id.ll_cash_return).getVisibility());
        assertEquals("10.00", text(toShop, R.id.order_toshop_details_realitymoney_return));
        assertEquals(View.GONE, toShop.findViewById(R.id.ll_all_return).getVisibility());

        Activity takeout = shown(start(OrderTakeoutDetailsActivity.class, detail("202605000523")),
                R.id.order_takeout_details_address_tx);
        assertEquals("南街5号 多放辣", text(takeout, R.id.order_takeout_details_address_tx) + " "
                + text(takeout, R.id.order_takeout_details_notes_tx));
        // Delivery 5.00 + meal box 2.00 + items 28.00 = 35.00.
        assertEquals(" ¥ 5.00 ¥ 2.00 ¥ 28.00 ¥ 35.00", text(takeout, R.id.order_takeout_details_sending)
                + text(takeout, R.id.order_takeout_details_Meals) + text(takeout, R.id.order_takeout_details_totalmoney)
                + text(takeout, R.id.order_takeout_details_realitymoney));

        Activity payment = shown(start(OrderPaymentDetailsActivity.class, detail("202605000525")),
                R.id.order_payment_details_payway_tx);
        // The payment-channel order lists its payment methods with WeChat first, and its voucher
        // of 2.00 is shown as a reduction.
        assertEquals("微信支付、现金", text(payment, R.id.order_payment_details_payway_tx));
        assertEquals(" ¥ - 2.00", text(payment, R.id.order_payment_details_voucher_tx));
        assertEquals(" ¥ 15.50", text(payment, R.id.order_payment_details_realitymoney));

        // An unknown id on a channel detail screen also ends in the server's 订单不存在 toast.
        start(OrderTakeoutDetailsActivity.class, detail("404"));
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMainScreenRecreatedOnTheOrderPageShowsHomeAloneThenOpensTheOrderPage() {
        loginDemo();
        // setup() runs the main screen through create, start and resume, so the order tab can be
        // clicked before recreate().
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        orderPage(controller.get());
        // recreate() rebuilds the activity as a configuration change would, restoring its
        // fragments by tag.
        MainActivity main = controller.recreate().get();
        settle();
        List<String> shown = new ArrayList<>();
        for (Fragment page : main.getSupportFragmentManager().getFragments())
            if (page.isVisible())
                shown.add(page.getTag());
        // Only the home page is visible after recreation, although the order page was the one open
        // before.
        assertEquals(Arrays.asList(R.id.menu_home + ""), shown);
        // The order page restored with the activity still loads its ten rows once its tab is
        // clicked.
        PullToRefreshListView list = orderPage(main).mOrderListView;
        waitFor(() -> count(list) == 10);
    }

    /**
     * Main-screen pages are found by their menu item id turned into a string tag. settle() lets
     * the click's fragment transaction finish before the lookup.
     */
    private static ShopOrderFragment orderPage(MainActivity main) {
        main.findViewById(R.id.menu_shop_order_manage).performClick();
        settle();
        return (ShopOrderFragment) main.getSupportFragmentManager()
                .findFragmentByTag(R.id.menu_shop_order_manage + "");
    }

    /** Waits until the screen's view shows a text (its answer has arrived). */
    private static Activity shown(Activity a, int id) {
        // An empty text means the screen's answer has not arrived yet.
        waitFor(() -> text(a, id).length() > 0);
        return a;
    }

    /** Waits until the screen's list has rows. */
    private static PullToRefreshListView filled(Activity a, int id) {
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(id);
        waitFor(() -> count(list) > 0);
        return list;
    }

    /** The extras the dashboards' orders tile passes. */
    private static Intent scope(String id, String type) {
        // id and type are the extras OrderStatisticsActivity reads, "shop" or "chain".
        return new Intent().putExtra("id", id).putExtra("type", type);
    }

    /** The extras a channel list's row passes. */
    private static Intent detail(String orderId) {
        // The null casts pick the String overload of putExtra, so the extras exist but hold null.
        return new Intent().putExtra("order_id", orderId).putExtra("start_time", (String) null)
                .putExtra("end_time", (String) null);
    }

    /**
     * figures needs at least ten values, in the order of ids; any more are ignored.
     */
    private static void assertFigures(Activity a, String... figures) {
        int[] ids = {R.id.orders_total_tx, R.id.orders_totalMoney_tx, R.id.order_cashier_quantity_tx,
                R.id.order_cashier_money_tx, R.id.order_toShop_quantity_tx, R.id.order_toShop_money_tx,
                R.id.order_takeOut_quantity_tx, R.id.order_takeOut_money_tx, R.id.order_payment_quantity_tx,
                R.id.order_payment_money_tx};
        for (int i = 0; i < ids.length; i++)
            assertEquals(figures[i], text(a, ids[i]));
    }

    /** Picks a date this many days back in the date dialog that the button opens. */
    private static void pick(Activity a, int button, int daysBack) {
        a.findViewById(button).performClick();
        // Reads the dialog's listener field sListener by reflection and feeds it the date string,
        // bypassing the wheel widgets.
        SelectDataListener picked = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "sListener");
        picked.returnData(day(daysBack), 0);
        // Dismissing leaves the next click free to open a new dialog for getLatestDialog.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static String day(int daysBack) {
        // Calendar.add rolls across month and year ends; one day back from the first of a month
        // gives the last day of the month before.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        // The pattern yyyy-MM-dd gives the form the picker listener is fed and the text the range
        // labels are checked against.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    private static void lastItemVisible(PullToRefreshListView list) {
        ((PullToRefreshBase.OnLastItemVisibleListener) ReflectionHelpers.getField(list, "mOnLastItemVisibleListener"))
                .onLastItemVisible();
    }

    /**
     * PullToRefreshListView and the footer wrap the data adapter in a HeaderViewListAdapter.
     * Unwrapping keeps headers and footers out of counts and positions, so 12 data rows and one
     * footer count as 12, not 13.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int count(PullToRefreshListView list) {
        return rows(list.getRefreshableView()).getCount();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row view, independent of what is on
        // screen.
        return rows(list).getView(position, null, list);
    }

    private static String cell(PullToRefreshListView list, int position, int id) {
        return text(row(list.getRefreshableView(), position), id);
    }
}
