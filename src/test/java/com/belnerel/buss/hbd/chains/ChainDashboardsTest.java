/*
 * Checks the chain boss side of the app against figures the test computes from the backend's
 * stored data. It covers the chain home page and its tiles, the branch list with its paging and
 * totals, and shop search with history and date ranges. It also covers a single branch's
 * dashboard, sharing, and a branch boss whose views hold his one shop. Logins go through
 * bossLogin. Screen values are read through assertShows, which keeps running the looper until the
 * expected value appears, because the figures arrive from asynchronous requests. started takes
 * started activities off Robolectric's queue one at a time, so each click that starts a screen
 * needs exactly one take, or later checks read the wrong intent.
 */
package com.belnerel.buss.hbd.chains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.belnerel.buss.hbd.AppTestBase;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.BranchHomeActivity;
import com.belnerel.buss.hbd.base.BusinessVolumeActivity;
import com.belnerel.buss.hbd.base.CommentActivity;
import com.belnerel.buss.hbd.base.ConsumptionPerActivity;
import com.belnerel.buss.hbd.base.CreateShopActivity;
import com.belnerel.buss.hbd.base.DataFromActivity;
import com.belnerel.buss.hbd.base.DateActivity;
import com.belnerel.buss.hbd.base.FoodRankNewActivity;
import com.belnerel.buss.hbd.base.MultipleShopActivity;
import com.belnerel.buss.hbd.base.NewHomeActivity;
import com.belnerel.buss.hbd.base.OrderStatisticsActivity;
import com.belnerel.buss.hbd.base.PassengerFlowActivity;
import com.belnerel.buss.hbd.base.PayStatisticsActivity;
import com.belnerel.buss.hbd.base.PreferentialStatisticsActivity;
import com.belnerel.buss.hbd.base.SearchActivity;
import com.belnerel.buss.hbd.base.SearchHomeActivity;
import com.belnerel.buss.hbd.base.SearchResultActivity;
import com.belnerel.buss.hbd.base.SelectDateActivity;
import com.belnerel.buss.hbd.base.ShopManage;
import com.belnerel.buss.hbd.base.TableTurnoverRateActivity;
import com.belnerel.buss.hbd.bean.ShopList;
import com.belnerel.buss.hbd.fragment.ChainShopFragment;
import com.belnerel.buss.hbd.fragment.HomeFragment;
import com.belnerel.buss.hbd.fragment.PersonalFragment;
import com.belnerel.buss.hbd.fragment.ShopSetFragment;
import com.landatia.library.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import backend.Data;
import backend.Store.Row;

public class ChainDashboardsTest extends AppTestBase {

    @Test
    public void chainBossHomeShowsTheChainsFiguresItsTilesOpenTheirScreensAndTheDateIconItsRange() {
        NewHomeActivity host = bossLogin("13600000001", false);
        // The host keeps its drawer pages as fragments tagged "0", "1" and "2"; "0" is the home
        // page.
        Fragment home = host.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(home instanceof HomeFragment && home.isVisible());
        View page = home.getView();
        assertEquals("味道连锁", text(page, R.id.tvTitle));
        // The expected turnover, order count and guests are computed from today's paid orders of
        // shops 3 and 4, the chain's two shops counted below.
        String[] today = today("3", "4");
        assertShows("￥" + today[0], () -> text(page, R.id.home_dayAmount_tx));
        assertShows(today[1] + "单", () -> text(page, R.id.dayNum_tv));
        assertShows(today[2], () -> text(page, R.id.people_number_tv));
        assertShows("2", () -> text(page, R.id.shop_number_tx));
        assertEquals(View.VISIBLE, page.findViewById(R.id.shop_number).getVisibility());

        // Tiles, their target activities and the key each target reads the kind from are parallel
        // arrays matched by index, so a new tile needs an entry in all three.
        int[] tiles = {R.id.home_menu_ly, R.id.home_per_person_ly, R.id.home_pay_statistics_ly, R.id.footfall,
                R.id.turnover, R.id.orders_statistics, R.id.table_turnover_rate, R.id.branch_user_appraise_ly,
                R.id.preferential_statistics_ly};
        Class<?>[] targets = {FoodRankNewActivity.class, ConsumptionPerActivity.class,
                PayStatisticsActivity.class, PassengerFlowActivity.class, BusinessVolumeActivity.class,
                OrderStatisticsActivity.class, TableTurnoverRateActivity.class, CommentActivity.class,
                PreferentialStatisticsActivity.class};
        // Targets read the kind under one of two keys, type or shop_type, and each tile must pass
        // it under the key its own target reads.
        String[] kindKeys = {"type", "type", "type", "shop_type", "shop_type", "type", "shop_type", "type", "shop_type"};
        for (int i = 0; i < tiles.length; i++) {
            page.findViewById(tiles[i]).performClick();
            Bundle extras = started(targets[i]).getExtras();
            // A chain home passes chain id 1 with kind chain, whereas a branch dashboard passes
            // the shop id with kind shop.
            assertEquals("1", extras.getString("id"));
            assertEquals("chain", extras.getString(kindKeys[i]));
        }
        page.findViewById(R.id.chain_statistics_iv).performClick();
        // The statistics icon opens the shop list with where set to first.
        assertEquals("first", started(MultipleShopActivity.class).getStringExtra("where"));

        // The date icon: a range on DateActivity opens the same dashboard for that range.
        page.findViewById(R.id.home_date_iv).performClick();
        Activity date = next();
        assertTrue(date instanceof DateActivity);
        // 30 * 86400000 ms is thirty days, so the range runs from thirty days back to today, both
        // as yyyy-MM-dd text.
        String from = day(-30 * 86400000L), to = day(0);
        ((Button) date.findViewById(R.id.date_starttime_btn)).setText(from);
        ((Button) date.findViewById(R.id.date_endtime_btn)).setText(to);
        date.findViewById(R.id.date_confirm_btn).performClick();
        Activity range = next();
        assertTrue(range instanceof SearchHomeActivity);
        // The range label drops the first two digits of the year: substring(2) turns each
        // yyyy-MM-dd date into yy-MM-dd, and the two are joined with ~.
        assertShows(from.substring(2) + "~" + to.substring(2), () -> text(range.getWindow().getDecorView(), R.id.time));
        // The chain's eight paid orders of the last days, both tables used.
        assertShows("￥1182.20", () -> text(range.getWindow().getDecorView(), R.id.home_dayAmount_tx));
        assertShows("8单", () -> text(range.getWindow().getDecorView(), R.id.dayNum_tv));
        assertShows("19", () -> text(range.getWindow().getDecorView(), R.id.people_number_tv));
        assertShows("100%", () -> text(range.getWindow().getDecorView(), R.id.table_turnover_rate_num));
        range.findViewById(R.id.branch_user_appraise_ly).performClick();
        Intent comments = started(CommentActivity.class);
        // The comments screen gets the range start as start_time besides the chain id and kind;
        // joining the three with | checks them in one assertion.
        assertEquals("1|chain|" + from, comments.getStringExtra("id") + "|" + comments.getStringExtra("type") + "|"
                + comments.getStringExtra("start_time"));
    }

    @Test
    public void branchListRanksTheChainsShopsMarksTheClosedOneTotalsAndPagesBy15() {
        NewHomeActivity host = bossLogin("13600000003", false);
        // The drawer's message row switches the host to its branch list, the fragment tagged "1".
        host.findViewById(R.id.left_message_layout).performClick();
        settle();
        Fragment branches = host.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(branches instanceof ChainShopFragment && branches.isVisible());
        View page = branches.getView();
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.multiple_listView);
        // The first page holds 15 rows out of the chain's 16 shops.
        assertShows(15, () -> rows(list));
        // The best turnover first: 5号店 120.00, 16号店 80.00, 1号店 50.00, then the others by id.
        ShopList first = (ShopList) list.getRefreshableView().getItemAtPosition(1);
        assertEquals("好味面馆(5号店)", first.getShop_name());
        assertEquals("120.00", first.getAmount());
        assertEquals("4", first.getPeople_number());
        assertEquals("好味面馆(16号店)", ((ShopList) list.getRefreshableView().getItemAtPosition(2)).getShop_name());
        // The header holds the chain's totals, not those of the rows loaded.
        assertShows("250.00", () -> text(page, R.id.mus_totalAmount_tx));
        // The header counts 3 paid orders and 16 shops for the whole chain, though only 15 rows
        // are loaded so far.
        assertShows("3", () -> text(page, R.id.mus_orderNum_tx));
        assertShows("16", () -> text(page, R.id.mus_shopNum_tx));
        // 3号店 is closed: its row (the 5th) wears the closed badge.
        View closed = list.getRefreshableView().getAdapter().getView(5, null, list.getRefreshableView());
        // The badge is identified by the resource id the drawable was created from.
        assertEquals(R.drawable.multiple_shop_close,
                shadowOf(((ImageView) closed.findViewById(R.id.mus_number_iv)).getDrawable()).getCreatedFromResId());

        // Scrolling to the end loads the second page, which holds the one remaining shop.
        scrollToEnd(list);
        assertShows(16, () -> rows(list));
        // The shop total stays at 16 after the second page, so paging does not add to it.
        assertShows("16", () -> text(page, R.id.mus_shopNum_tx));
        scrollToEnd(list);
        // Scrolling past the last page asks again and gets the no-more-data toast instead of new
        // rows.
        assertShows("没有更多数据", ShadowToast::getTextOfLatestToast);

        // The drawer shows the boss's chain and phone; the other two drawer pages: 我的 holds its own entries only.
        assertEquals("好味连锁", text(host.findViewById(R.id.left_drawer), R.id.work_name));
        assertEquals("13600000003", text(host.findViewById(R.id.left_drawer), R.id.worke_role));
        host.findViewById(R.id.left_statistics_layout).performClick();
        settle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("2") instanceof PersonalFragment);
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("2").isVisible());
        // The shop settings entry is not shown on this boss's me page.
        assertFalse(host.getSupportFragmentManager().findFragmentByTag("2").getView()
                .findViewById(R.id.shop_set_rllayout).isShown());
        // Switches back to the home page, the fragment tagged "0".
        host.findViewById(R.id.left_home_layout).performClick();
        settle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("0").isVisible());
    }

    @Test
    public void shopSearchKeepsItsHistoryPagesTheMatchesTakesARangeAndStartsANewSearchAtPage1() {
        bossLogin("13600000003", false);
        Intent list = new Intent(RuntimeEnvironment.getApplication(), MultipleShopActivity.class);
        Activity shops = start(MultipleShopActivity.class, list.putExtra("where", "first"));
        shops.findViewById(R.id.boss_mus_search).performClick();
        Activity search = next();
        search.findViewById(R.id.key_search_btn).performClick();
        // With the field empty, the search button shows a prompt toast.
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_bar_search_et)).setText("面馆");
        search.findViewById(R.id.key_search_btn).performClick();
        assertTrue(search.isFinishing());
        SearchResultActivity results = (SearchResultActivity) next();
        PullToRefreshListView found = (PullToRefreshListView) results.findViewById(R.id.multiple_listView);
        // 16 shops match the keyword: 15 appear on the first page and all 16 after one scroll.
        assertShows(15, () -> rows(found));
        scrollToEnd(found);
        assertShows(16, () -> rows(found));

        // A new keyword from the search icon (the history shows the last one): page 1 again, then page 2.
        results.findViewById(R.id.boss_mus_search).performClick();
        // The search icon starts SearchActivity for a result. Robolectric does not run it, so the
        // test starts it with the same intent and later feeds its result back.
        Intent again = shadowOf(results).getNextStartedActivityForResult().intent;
        SearchActivity second = start(SearchActivity.class, again);
        ListView history = (ListView) second.findViewById(R.id.keyword_search_history_lv);
        // The previous keyword sits at the top of the history.
        assertEquals("面馆", history.getAdapter().getItem(0));
        ((EditText) second.findViewById(R.id.search_bar_search_et)).setText("好味");
        second.findViewById(R.id.key_search_btn).performClick();
        // Handing the second search's result back makes the results screen search again from page
        // 1, so the row count returns to 15 before paging to 16.
        shadowOf(results).receiveResult(again, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        settle();
        assertShows(15, () -> rows(found));
        scrollToEnd(found);
        assertShows(16, () -> rows(found));

        // A range (yesterday) from the date picker: the same shops, none of today's turnover.
        results.findViewById(R.id.date_iv).performClick();
        // The date icon opens SelectDateActivity for a result; the test supplies its START_TIME
        // and END_TIME extras directly instead of running it.
        Intent pick = shadowOf(results).getNextStartedActivityForResult().intent;
        assertEquals(SelectDateActivity.class.getName(), pick.getComponent().getClassName());
        // An offset of -86400000 ms is one day back, so this is yesterday as yyyy-MM-dd.
        String yesterday = day(-86400000L);
        shadowOf(results).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(SelectDateActivity.START_TIME, yesterday).putExtra(SelectDateActivity.END_TIME, yesterday));
        settle();
        // A one-day range shows the same date on both sides of ~.
        assertShows(yesterday + "~" + yesterday, () -> text(results.getWindow().getDecorView(), R.id.chain_time));
        assertShows(15, () -> rows(found));
        assertShows("0.00", () -> ((ShopList) found.getRefreshableView().getItemAtPosition(1)).getAmount());

        // The history can be cleared.
        SearchActivity third = start(SearchActivity.class, new Intent());
        // Two keywords have been searched so far, so the history holds two entries.
        assertEquals(2, ((ListView) third.findViewById(R.id.keyword_search_history_lv)).getAdapter().getCount());
        third.findViewById(R.id.key_delete_tx).performClick();
        // Clearing empties the history list while its label stays visible.
        assertEquals(0, ((ListView) third.findViewById(R.id.keyword_search_history_lv)).getAdapter().getCount());
        assertEquals(View.VISIBLE, third.findViewById(R.id.key_history_tx).getVisibility());
    }

    @Test
    public void oneBranchFromTheListShowsItsFiguresAndEachTilePassesTheKeysItsTargetReads() {
        // Opens chain 1's shop list and taps its first row, shop 3, whose dashboard is checked
        // here.
        BranchHomeActivity branch = openFirstBranchOfChain1();
        assertShows("味道小馆(东店)", () -> text(branch.getWindow().getDecorView(), R.id.tvTitle));
        // Only shop 3's orders count here, unlike the chain home, which sums both shops.
        String[] today = today("3");
        assertShows("￥" + today[0], () -> text(branch.getWindow().getDecorView(), R.id.home_dayAmount_tx));
        assertShows(today[1] + "单", () -> text(branch.getWindow().getDecorView(), R.id.dayNum_tv));
        assertShows(today[2], () -> text(branch.getWindow().getDecorView(), R.id.people_number_tv));

        // The branch dashboard uses some view ids of its own (table_turnover_rate_ll,
        // home_user_appraise_ly) and has no per-person tile, so its three arrays are separate from
        // the chain home's.
        int[] tiles = {R.id.home_menu_ly, R.id.home_pay_statistics_ly, R.id.footfall, R.id.turnover,
                R.id.orders_statistics, R.id.table_turnover_rate_ll, R.id.home_user_appraise_ly,
                R.id.preferential_statistics_ly};
        Class<?>[] targets = {FoodRankNewActivity.class, PayStatisticsActivity.class, PassengerFlowActivity.class,
                BusinessVolumeActivity.class, OrderStatisticsActivity.class, TableTurnoverRateActivity.class,
                CommentActivity.class, PreferentialStatisticsActivity.class};
        String[] kindKeys = {"type", "type", "shop_type", "shop_type", "type", "shop_type", "type", "shop_type"};
        for (int i = 0; i < tiles.length; i++) {
            branch.findViewById(tiles[i]).performClick();
            Bundle extras = started(targets[i]).getExtras();
            // Every branch tile passes the shop id 3 with kind shop.
            assertEquals("3", extras.getString("id"));
            assertEquals("shop", extras.getString(kindKeys[i]));
        }
        // Its date icon leads, through DateActivity, to this branch's dashboard for the range.
        branch.findViewById(R.id.home_date_ly).performClick();
        Activity date = next();
        ((Button) date.findViewById(R.id.date_starttime_btn)).setText(day(0));
        ((Button) date.findViewById(R.id.date_endtime_btn)).setText(day(0));
        // Both ends of the range are today, set as the buttons' text before confirming.
        date.findViewById(R.id.date_confirm_btn).performClick();
        Intent range = started(SearchHomeActivity.class);
        // A branch's range screen is started with from set to branch_home and with the shop's id
        // and name, unlike the chain home's, which carries none of these.
        assertEquals("branch_home", range.getStringExtra("from"));
        assertEquals("3", range.getStringExtra("shop_id"));
        assertEquals("味道小馆(东店)", range.getStringExtra("shop_name"));
    }

    @Test
    public void shareHandsTheShopsOrTheChainsTextAndLinkToTheShareSheet() {
        BranchHomeActivity branch = openFirstBranchOfChain1();
        // The share button starts a chooser wrapping a send intent; shared unwraps it.
        branch.findViewById(R.id.home_data_share).performClick();
        Intent send = shared();
        String[] today = today("3");
        assertEquals("味道小馆(东店) 今日经营数据", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text begins with the same figures the dashboard shows, so it is checked against
        // today's totals for shop 3.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("营业额￥" + today[0] + "，订单" + today[1] + "单"));
        // The text ends with the share link built from this shop's id and kind.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://api.shop.example/boss/SalesVolumeCount/shareView?id=3&type=shop"));

        // The chain boss's home page shares the whole chain.
        NewHomeActivity host = start(NewHomeActivity.class, new Intent());
        // Still logged in as the chain 1 boss, the home fragment's share button shares the chain
        // instead of one shop.
        host.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.home_data_share)
                .performClick();
        assertEquals("味道连锁 今日经营数据", shared().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void branchBossHomeShowsHisShopWhichIsAllThePickerHolds() {
        // A branch boss logging in on the branch tab also lands on NewHomeActivity, but its
        // figures are his shop's.
        NewHomeActivity host = bossLogin("13600000002", true);
        View home = host.getSupportFragmentManager().findFragmentByTag("0").getView();
        String[] own = today("3");
        assertShows("￥" + own[0], () -> text(home, R.id.home_dayAmount_tx));
        assertShows(own[1] + "单", () -> text(home, R.id.dayNum_tv));
        home.findViewById(R.id.home_user_appraise_ly).performClick();
        Intent comments = started(CommentActivity.class);
        // The comments tile passes his shop's id with kind shop, where the chain boss's home
        // passes the chain.
        assertEquals("3|shop", comments.getStringExtra("id") + "|" + comments.getStringExtra("type"));

        // The data-from picker is started for a result with the shop ids it may offer; the test
        // runs it itself and hands its result back.
        home.findViewById(R.id.home_data_from).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("3", pick.getStringExtra("ids"));
        DataFromActivity from = start(DataFromActivity.class, pick);
        ListView shops = (ListView) from.findViewById(R.id.lv_data_from);
        // The picker holds a single entry, his shop.
        assertEquals(1, shops.getAdapter().getCount());
        shops.performItemClick(null, 0, 0);
        assertTrue(from.isFinishing());
        assertEquals("3", shadowOf(from).getResultIntent().getStringExtra("ids"));
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(from).getResultIntent());
        settle();
        // Picking his only shop leaves the figures unchanged.
        assertShows("￥" + own[0], () -> text(home, R.id.home_dayAmount_tx));
        home.findViewById(R.id.footfall).performClick();
        assertEquals("3", started(PassengerFlowActivity.class).getStringExtra("id"));
        // His 门店 page lists his shop alone, and its header counts it alone.
        host.findViewById(R.id.left_message_layout).performClick();
        settle();
        View branches = host.getSupportFragmentManager().findFragmentByTag("1").getView();
        PullToRefreshListView list = (PullToRefreshListView) branches.findViewById(R.id.multiple_listView);
        // His 门店 page lists a single shop row.
        assertShows(1, () -> rows(list));
        assertEquals("味道小馆(东店)", ((ShopList) list.getRefreshableView().getItemAtPosition(1)).getShop_name());
        assertShows("1", () -> text(branches, R.id.mus_shopNum_tx));

        // ShopManage, the "me" page's shop entry, shows the shop settings.
        ShopManage manage = start(ShopManage.class, new Intent());
        Fragment settings = manage.getSupportFragmentManager().findFragmentById(R.id.shop_manage_content);
        assertTrue(settings instanceof ShopSetFragment);
        ListView entries = (ListView) settings.getView().findViewById(R.id.listView);
        // The first settings entry creates a shop, and its click must start CreateShopActivity,
        // which started checks.
        assertEquals("创建店铺", entries.getAdapter().getItem(0));
        entries.performItemClick(null, 0, 0);
        started(CreateShopActivity.class);
    }

    /** From the chain boss's launcher, logs in on its chain tab (the default) or branch tab. */
    private static NewHomeActivity bossLogin(String phone, boolean branchTab) {
        // A click on the chainstoreno row picks the branch tab before the phone is entered.
        Activity login = bossLoginScreen();
        if (branchTab)
            login.findViewById(R.id.login_chainstoreno_ly).performClick();
        // Both tabs lead to NewHomeActivity, hence the cast.
        return (NewHomeActivity) bossLogin(login, phone);
    }

    /**
     * Logs in as the chain 1 boss, opens the shop list and taps its first shop row, returning the
     * branch dashboard it starts.
     */
    private BranchHomeActivity openFirstBranchOfChain1() {
        bossLogin("13600000001", false);
        Intent list = new Intent(RuntimeEnvironment.getApplication(), MultipleShopActivity.class);
        Activity shops = start(MultipleShopActivity.class, list.putExtra("where", "first"));
        ListView rows = ((PullToRefreshListView) shops.findViewById(R.id.multiple_listView)).getRefreshableView();
        // Waits until at least one shop row sits below position 0, since the list loads
        // asynchronously.
        waitFor(() -> rows.getCount() > 1);
        // Position 1 is the first shop row; position 0 is not a shop.
        rows.performItemClick(null, 1, 1);
        return (BranchHomeActivity) next();
    }

    /** Today's paid turnover, order count and guests of these shops, from the stored orders. */
    private String[] today(String... shopIds) {
        // Collects each named shop's row from the store through Data.shops with kind shop.
        List<Row> shops = new ArrayList<Row>();
        for (String id : shopIds)
            shops.addAll(Data.shops(backend.store, "shop", id));
        double amount = 0;
        long people = 0;
        // Keeps only paid orders of those shops from Data.startOf(null) up to the store's current
        // time, the window the doc comment calls today.
        List<Row> orders = Data.paidOrders(backend.store, shops, new long[]{Data.startOf(null), backend.store.now()});
        for (Row order : orders) {
            amount += order.dec("amount_payable");
            people += order.num("people_number");
        }
        // Returns the turnover formatted by Data.money, the order count and the guest count, all
        // as strings to compare with the screen. For example, two orders of 30.5 and 20 with 2 and
        // 3 guests give the money text of 50.5, "2" and "5".
        return new String[]{Data.money(amount), String.valueOf(orders.size()), String.valueOf(people)};
    }

    private static Intent started(Class<?> target) {
        // Takes the next started activity off the queue and fails unless it targets this class; if
        // nothing was started, the null intent throws on getComponent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent shared() {
        // Waits until the chooser has been started before taking it off the queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent is wrapped in the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** Scrolls the list to its end as a finger would, and lets the next page answer. */
    private static void scrollToEnd(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        // The list's scroll listener is kept in a private field of the list view, so it is read by
        // reflection.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(view, "mOnScrollListener");
        // Reports every item as visible, with the last one on screen, as at the end of a scroll.
        listener.onScroll(view, 0, view.getCount(), view.getCount());
        // Then reports that scrolling has stopped, and settles so the next page's answer arrives.
        listener.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    /** Waits (running the main looper) until the screen shows the value, then checks it. */
    private static void assertShows(Object expected, Callable<Object> shown) {
        try {
            waitFor(() -> expected.equals(shown.call()));
        } catch (AssertionError timedOut) {
            // the check below tells what shows instead
        }
        try {
            // A failure to read the view, including a checked exception from Callable.call, is
            // rethrown as an assertion failure.
            assertEquals(expected, shown.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int rows(PullToRefreshListView list) {
        // The adapter holds one item more than the shop rows, the one at position 0, so the count
        // is one less; shops sit from position 1.
        return list.getRefreshableView().getAdapter().getCount() - 1;
    }

    private static String day(long offsetMillis) {
        // Formats the current time plus the offset as yyyy-MM-dd; Locale.ROOT keeps the digits and
        // separators fixed whatever the default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + offsetMillis));
    }
}
