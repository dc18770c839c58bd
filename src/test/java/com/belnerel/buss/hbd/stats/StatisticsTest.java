/*
 * Checks the statistics screens: home figures, the date pickers and the hub that routes a range to
 * its search screen, payment statistics, web reports, the dish ranking and paged comments.
 * Expected figures are computed by the test itself from the backend store. paid selects the paid
 * orders of a shop or a chain within a day range through Data. money, counter, people, discount,
 * channel, sold, topDish and methods reduce those rows the way each screen shows them. Screens are
 * driven by clicks and by the date and hour dialogs, whose wheels pickDate and pickTime turn. A
 * web view's last loaded URL is parsed and fetched with page. Replies arrive asynchronously, so
 * assertions go through until, shows and counted, which repeat waitFor up to four times.
 */
package com.belnerel.buss.hbd.stats;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.AppTestBase;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.BusinessVolumeActivity;
import com.belnerel.buss.hbd.base.CommentActivity;
import com.belnerel.buss.hbd.base.CommentActivitySearch;
import com.belnerel.buss.hbd.base.ConsumptionPerActivity;
import com.belnerel.buss.hbd.base.DateActivity;
import com.belnerel.buss.hbd.base.FoodRankActivity;
import com.belnerel.buss.hbd.base.FoodRankNewActivity;
import com.belnerel.buss.hbd.base.GoodsSearchResultActivity;
import com.belnerel.buss.hbd.base.MainActivity;
import com.belnerel.buss.hbd.base.PassengerFlowActivity;
import com.belnerel.buss.hbd.base.PassengerFlowActivitySearch;
import com.belnerel.buss.hbd.base.PayStatisticsActivity;
import com.belnerel.buss.hbd.base.PayStatisticsActivitySearch;
import com.belnerel.buss.hbd.base.PreferentialStatisticsActivity;
import com.belnerel.buss.hbd.base.SearchBusinessValume;
import com.belnerel.buss.hbd.base.SearchReaultActivity;
import com.belnerel.buss.hbd.base.TableTurnoverRateActivity;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.wheel.TosGallery;
import com.landatia.library.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.Data;
import backend.Store;
import backend.Store.Row;

public class StatisticsTest extends AppTestBase {

    /**
     * Today in the default time zone, fixed when the class loads.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Keeps the "yyyy-MM-" prefix and appends "01", giving the first day of the current month.
     */
    static final String FIRST = TODAY.substring(0, 8) + "01";

    @Test
    public void theHomePageShowsTodaysFiguresAndAGoodsShopItsIndexPage() throws Exception {
        MainActivity main = loginDemo();
        List<Row> today = paid("shop", "1", TODAY, TODAY);
        // The home total is an animated counter, so it is read through counted and compared in the
        // grouped form that counter produces.
        assertEquals("¥" + counter(today), counted(main, R.id.tv_total_volume));
        shows(channel(today, "1") + "单", main, R.id.tv_take_out_order_number);
        shows(channel(today, "waiter") + "单", main, R.id.tv_waiter_order_number);
        // The top dish is checked only when shop 1 has orders today.
        if (!today.isEmpty())
            assertEquals(topDish(today), text(main, R.id.tv_first_dishes_name));

        // The goods shop logs in after ending the other sessions, so the home page that follows is
        // shop 2's web index.
        MainActivity goods = loginGoods();
        String url = url(goods, R.id.pull_WebView);
        assertTrue(url, url.startsWith("https://api.shop.example/boss/showweb/shopIndex?shop_id=2&"));
        // shop_id must appear exactly once in the query.
        assertEquals(asList("2"), Uri.parse(url).getQueryParameters("shop_id"));
        String page = page(url);
        // The index page's turnover row must hold shop 2's order count and money for today.
        assertTrue(page, page.contains("便利小铺") && page.contains("<td>营业额</td><td>" + paid("shop", "2", TODAY,
                TODAY).size() + "</td><td>" + money(paid("shop", "2", TODAY, TODAY)) + "</td>"));
    }

    @Test
    public void aPickedRangeOpensTheHomeFiguresForIt() throws Exception {
        MainActivity main = loginDemo();
        main.findViewById(R.id.btn_next_step).performClick();
        Activity date = next();
        // A start date with firstOfMonth set and an end of today give the range from FIRST to
        // TODAY.
        pickDate(date, R.id.date_starttime_btn, 0, true);
        pickDate(date, R.id.date_endtime_btn, 0, false);
        date.findViewById(R.id.date_confirm_btn).performClick();
        Activity range = next();
        assertTrue(range instanceof SearchBusinessValume);
        // The range screen joins the two dates with "--".
        assertEquals(FIRST + "--" + TODAY, text(range, R.id.tv_date_demain));
        assertEquals("¥" + counter(paid("shop", "1", FIRST, TODAY)), counted(range, R.id.tv_total_volume));

        MainActivity goods = loginGoods();
        goods.findViewById(R.id.select_date_img).performClick();
        date = next();
        pickDate(date, R.id.date_starttime_btn, 0, true);
        // The goods shop's date screen also takes hours. The result URL carries them as "HH:00"
        // after each date.
        pickTime(date, R.id.date_startHour_btn, 8);
        pickDate(date, R.id.date_endtime_btn, 0, false);
        pickTime(date, R.id.date_endHour_btn, 20);
        date.findViewById(R.id.date_confirm_btn).performClick();
        Activity result = next();
        assertTrue(result instanceof GoodsSearchResultActivity);
        Uri url = Uri.parse(url(result, R.id.pull_WebView));
        assertEquals("2", url.getQueryParameter("shop_id"));
        assertEquals(FIRST + " 08:00", url.getQueryParameter("start_time"));
        assertEquals(TODAY + " 20:00", url.getQueryParameter("end_time"));
        assertTrue(page(url.toString()).contains("热销商品"));
    }

    @Test
    public void theDatePickersRefuseAMissingDateAnEndBeforeTheStartAndASpanOverAYear() {
        Activity date = start(DateActivity.class, new Intent());
        // The confirm checks run in order: a missing start, a missing end, an end before the
        // start, then a span over a year.
        assertToast("请选择起始日期", date);
        pickDate(date, R.id.date_starttime_btn, 0, false);
        assertToast("请选择结束日期", date);
        // An end one year back lies before today's start.
        pickDate(date, R.id.date_endtime_btn, 1, false);
        assertToast("结束日期须大于等于起始日期", date);
        // A start two years back and an end today exceed the one-year limit.
        pickDate(date, R.id.date_starttime_btn, 2, false);
        pickDate(date, R.id.date_endtime_btn, 0, false);
        assertToast("抱歉，您只能选择近1年内的时间点", date);
        // On one day the times decide.
        pickDate(date, R.id.date_starttime_btn, 0, false);
        pickTime(date, R.id.date_startHour_btn, 10);
        pickTime(date, R.id.date_endHour_btn, 9);
        assertToast("结束日期须大于等于起始日期", date);
        // No refused range closes the date screen.
        assertTrue(!date.isFinishing());
    }

    @Test
    public void theDateHubTakesEachRangeToTheScreenItsRouteNames() {
        loginDemo();
        String chainCount = String.valueOf(paid("chain", "1", FIRST, TODAY).size());
        Activity pay = start(PayStatisticsActivity.class, extras("id", "1", "type", "chain"));
        // Opening a range from the pay screen goes through the hub to the pay search screen. A
        // range from that search screen leads through the hub once more, to a screen showing the
        // chain's month count.
        pay.findViewById(R.id.pay_statistics_date_ly).performClick();
        Activity search = throughHub();
        assertTrue(search instanceof PayStatisticsActivitySearch);
        search.findViewById(R.id.pay_statistics_date_ly).performClick();
        search = throughHub();
        shows(chainCount, search, R.id.pay_statistics_totalCount_tx);

        // The passenger-flow screen takes its type under "shop_type", while the pay and comment
        // screens use "type".
        start(PassengerFlowActivity.class, extras("id", "1", "shop_type", "chain")).findViewById(R.id.consumption_per_date_ly)
                .performClick();
        search = throughHub();
        assertTrue(search instanceof PassengerFlowActivitySearch);
        search.findViewById(R.id.consumption_per_date_ly).performClick();
        // The passenger-flow search page URL carries the chain type and the chosen start date.
        Uri url = Uri.parse(url(throughHub(), R.id.consumption_per_webview));
        assertEquals("chain", url.getQueryParameter("shop_type"));
        assertEquals(FIRST, url.getQueryParameter("start_time"));

        start(CommentActivity.class, extras("id", "1", "type", "chain")).findViewById(R.id.comment_date_ly).performClick();
        search = throughHub();
        assertTrue(search instanceof CommentActivitySearch);
        shows(String.valueOf(comments("chain", "1", FIRST, TODAY)), search, R.id.comment_number_tx);

        // Without a route the range goes back to the caller.
        Activity rank = start(FoodRankActivity.class, extras("id", "1", "type", "shop"));
        rank.findViewById(R.id.food_rank_date_ly).performClick();
        // peek reads the request without consuming it, so its intent can be used below to return
        // the hub's result.
        Intent asked = shadowOf(rank).peekNextStartedActivityForResult().intent;
        Activity hub = next();
        pickDate(hub, R.id.date_starttime_btn, 0, true);
        pickDate(hub, R.id.date_endtime_btn, 0, false);
        hub.findViewById(R.id.date_confirm_btn).performClick();
        // With no route to follow, the hub finishes with the range as its result instead of
        // opening a screen.
        assertTrue(hub.isFinishing());
        shadowOf(rank).receiveResult(asked, Activity.RESULT_OK, shadowOf(hub).getResultIntent());
        // The ranking joins the returned dates with "~".
        assertEquals(FIRST + "~" + TODAY, text(rank, R.id.food_rank_selecttime_tx));
    }

    @Test
    public void paymentStatisticsShowTotalsOnlineOfflineAndEachMethod() {
        loginDemo();
        Activity pay = start(PayStatisticsActivity.class, extras("id", "1", "type", "shop"));
        // The pay screen starts on today's figures, then the month button switches it to the
        // month.
        shows(String.valueOf(paid("shop", "1", TODAY, TODAY).size()), pay, R.id.pay_statistics_totalCount_tx);
        pay.findViewById(R.id.top_select_month_btn).performClick();
        List<Row> month = paid("shop", "1", FIRST, TODAY);
        shows("￥" + money(month), pay, R.id.pay_statistics_totalMoney_tx);
        assertEquals(String.valueOf(month.size()), text(pay, R.id.pay_statistics_totalCount_tx));
        for (boolean online : new boolean[]{true, false}) {
            // Each tab lists one row per payment method of its kind. Rows are matched by name, so
            // their order does not matter.
            pay.findViewById(online ? R.id.pay_statistics_onLine_ly : R.id.pay_statistics_offLine_ly).performClick();
            Map<String, double[]> methods = methods(month, online);
            ListView list = (ListView) pay.findViewById(R.id.pay_statistics_lv);
            assertEquals(methods.size(), list.getAdapter().getCount());
            for (int i = 0; i < methods.size(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                double[] method = methods.get(text(row, R.id.pay_item_name_tx));
                // The count is the number of orders using the method, and the money is the sum of
                // its parts.
                assertEquals((int) method[0] + "单", text(row, R.id.pay_item_count_tx));
                assertEquals("￥" + Data.money(method[1]), text(row, R.id.pay_item_money_tx));
            }
        }

        Activity unknown = start(PayStatisticsActivity.class, extras("id", "99", "type", "shop"));
        // An unknown shop id produces a toast saying the shop does not exist, and the total money
        // stays empty.
        until(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(unknown, R.id.pay_statistics_totalMoney_tx));
    }

    @Test
    public void theWebReportsLoadTheirPagesWithTheComputedFigures() throws Exception {
        loginDemo();
        Activity turnover = start(BusinessVolumeActivity.class, extras("id", "1", "shop_type", "shop"));
        // The week button reloads the turnover page with time_type "w". Turnover is report type 2.
        turnover.findViewById(R.id.top_select_week_btn).performClick();
        Uri url = Uri.parse(url(turnover, R.id.consumption_per_webview));
        assertEquals("/boss/SalesvolumeCount/consumptionCount", url.getPath());
        assertEquals("2|w|shop", url.getQueryParameter("type") + "|" + url.getQueryParameter("time_type") + "|"
                + url.getQueryParameter("shop_type"));
        turnover.findViewById(R.id.consumption_per_date_ly).performClick();
        Activity ranged = throughHub();
        assertTrue(ranged instanceof SearchReaultActivity);
        List<Row> month = paid("shop", "1", FIRST, TODAY);
        // The ranged turnover page's total row must hold the month's order count and money.
        assertTrue(page(url(ranged, R.id.consumption_per_webview)).contains("<td>合计</td><td>" + month.size()
                + "</td><td>" + money(month) + "</td>"));

        List<Row> today = paid("shop", "1", TODAY, TODAY);
        url = Uri.parse(url(start(PassengerFlowActivity.class, extras("id", "1", "shop_type", "shop")),
                R.id.consumption_per_webview));
        // Passenger flow opens as report type 3 with a daily range, and its total row counts
        // people rather than orders.
        assertEquals("3|d", url.getQueryParameter("type") + "|" + url.getQueryParameter("time_type"));
        assertTrue(page(url.toString()).contains("<td>合计</td><td>" + today.size() + "</td><td>" + people(today) + "</td>"));

        url = Uri.parse(url(start(ConsumptionPerActivity.class, extras("id", "1", "type", "shop")), R.id.consumption_per_webview));
        assertEquals("1|shop", url.getQueryParameter("type") + "|" + url.getQueryParameter("shop_type"));
        assertTrue(page(url.toString()).contains("人均消费"));

        Activity discounts = start(PreferentialStatisticsActivity.class, extras("id", "1", "shop_type", "shop"));
        assertEquals("2", Uri.parse(url(discounts, R.id.consumption_per_webview)).getQueryParameter("show_type"));
        // The chart option switches the discount report from show_type 2 to 1 and loads the
        // discountStatistics page for shop 1.
        discounts.findViewById(R.id.rb_pic).performClick();
        url = Uri.parse(url(discounts, R.id.consumption_per_webview));
        assertEquals("/boss/showweb/discountStatistics|1|1", url.getPath() + "|" + url.getQueryParameter("id") + "|"
                + url.getQueryParameter("show_type"));
        // The discount page's total is today's sum of the four discount columns.
        assertTrue(page(url.toString()).contains("优惠总额：" + Data.money(discount(today)) + " 元"));

        url = Uri.parse(url(start(TableTurnoverRateActivity.class, extras("id", "1", "shop_type", "shop")),
                R.id.consumption_per_webview));
        assertEquals("/boss/showweb/tableUseRate|1", url.getPath() + "|" + url.getQueryParameter("id"));
        assertTrue(page(url.toString()).contains("台位使用率："));

        Activity dishes = start(FoodRankNewActivity.class, extras("id", "1", "type", "shop", "start_time", "2000-01-01",
                "end_time", TODAY));
        // The tag tab ranks by tag. The classify tab switches the page to show_type 3, ranking by
        // cooking style, and keeps the passed start date.
        dishes.findViewById(R.id.top_select_lable_btn).performClick();
        assertTrue(page(url(dishes, R.id.food_rank_new_webview)).contains("<td>1</td><td>热菜</td>")); // by tag
        dishes.findViewById(R.id.top_select_classify_btn).performClick();
        url = Uri.parse(url(dishes, R.id.food_rank_new_webview));
        assertEquals("/boss/SalesVolumeCount/byWebGoodsCount|3|2000-01-01", url.getPath() + "|"
                + url.getQueryParameter("show_type") + "|" + url.getQueryParameter("start_time"));
        assertTrue(page(url.toString()).contains("<td>2</td><td>主食</td>")); // by cooking style: 米饭
    }

    @Test
    public void theFullDishRankingListsEveryDishSold() {
        loginDemo();
        Activity rank = start(FoodRankActivity.class, extras("id", "1", "type", "shop", "start_time", "2000-01-01",
                "end_time", TODAY));
        // The ranking page's path is all lower case, unlike the new ranking's byWebGoodsCount
        // path.
        assertEquals("/boss/salesvolumecount/bywebgoodscount", Uri.parse(url(rank, R.id.food_rank_webview)).getPath());
        rank.findViewById(R.id.food_rank_all).performClick();
        List<Row> orders = paid("shop", "1", "2000-01-01", TODAY);
        Map<String, double[]> sold = sold(orders);
        // The "all" tab counts distinct dish names sold since 2000-01-01.
        shows("全部 (" + sold.size() + ")", rank, R.id.food_rank_all);
        ListView list = ((PullToRefreshListView) rank.findViewById(R.id.food_rank_all_listview)).getRefreshableView();
        // The first data row comes after any header rows: rank 1, the top dish and its quantity as
        // a whole number.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("1|" + topDish(orders) + "|" + (long) sold.get(topDish(orders))[0], text(first, R.id.ranking_tv) + "|"
                + text(first, R.id.name_tv) + "|" + text(first, R.id.number_tv));
    }

    @Test
    public void commentsArePagedByTheLastIdUntilThereAreNoMore() {
        loginDemo();
        Activity comments = start(CommentActivity.class, extras("id", "1", "type", "shop", "start_time", "2000-01-01",
                "end_time", TODAY));
        int total = comments("shop", "1", "2000-01-01", TODAY);
        shows(String.valueOf(total), comments, R.id.comment_number_tx);
        PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.comment_lv);
        final ListView rows = list.getRefreshableView();
        // Each pass waits for more rows than before, then scrolls to the end so the list asks for
        // the page after its last id. The final scroll asks past the end and brings the
        // no-more-data toast.
        for (int shown = 0; shown < total; shown = rows(rows)) {
            final int before = shown;
            until(() -> rows(rows) > before);
            scrollToEnd(rows);
        }
        until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(total, rows(rows));

        // Without a range the comment screen counts today's comments only.
        comments = start(CommentActivity.class, extras("id", "1", "type", "shop"));
        shows(String.valueOf(comments("shop", "1", TODAY, TODAY)), comments, R.id.comment_number_tx);
    }

    // ---- helpers

    /** Logs in with the goods shop (13900000000, shop 2), its sessions elsewhere ended as a logout would. */
    static MainActivity loginGoods() {
        // Shop 2's sessions are marked ended and the local app info cleared, so the next login
        // does not keep the previous shop's state.
        Row account = store().find("accounts", "phone", "13900000000");
        for (Row session : store().where("sessions", "account_id", account.id()))
            session.put("ended", store().now());
        AppInfo.setClearAppInfo();
        return login("13900000000", "12345678");
    }

    static Intent extras(String... pairs) {
        Intent intent = new Intent();
        // Arguments alternate key and value. An odd count throws on the missing value.
        for (int i = 0; i < pairs.length; i += 2)
            intent.putExtra(pairs[i], pairs[i + 1]);
        return intent;
    }

    /** The next screen is the date hub: picks this month up to today, confirms and gives the screen it opens. */
    static Activity throughHub() {
        Activity hub = next();
        pickDate(hub, R.id.date_starttime_btn, 0, true);
        pickDate(hub, R.id.date_endtime_btn, 0, false);
        hub.findViewById(R.id.date_confirm_btn).performClick();
        // The screen the hub opens for the caller's route.
        return next();
    }

    /** Picks a date in the TimeDialog the button opens: today, some years back, or the first of the month. */
    static void pickDate(Activity activity, int button, int yearsBack, boolean firstOfMonth) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Turning the year wheel back by yearsBack rows picks that many years earlier.
        turn((TosGallery) dialog.findViewById(R.id.wheel), -yearsBack);
        TosGallery days = (TosGallery) dialog.findViewById(R.id.wheel3);
        // firstOfMonth moves the day wheel to its first row. Otherwise the day stays where it is.
        turn(days, firstOfMonth ? -days.getSelectedItemPosition() : 0);
        dialog.findViewById(R.id.tv_set).performClick();
    }

    /** Picks the hour (minute 00) in the HourTimeDialog the button opens. */
    static void pickTime(Activity activity, int button, int hour) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TosGallery hours = (TosGallery) dialog.findViewById(R.id.wheel);
        // The wheel's position is taken as the hour and moved by the difference. At position 14,
        // picking 8 turns it by -6 rows.
        turn(hours, hour - hours.getSelectedItemPosition());
        TosGallery minutes = (TosGallery) dialog.findViewById(R.id.wheel2);
        // Moves the minute wheel to its first row.
        turn(minutes, -minutes.getSelectedItemPosition());
        dialog.findViewById(R.id.tv_set).performClick();
    }

    /** Turns the wheel by some rows and lets go: a tap on the centre row ends the fling there. */
    static void turn(TosGallery wheel, int by) {
        wheel.setSelection(wheel.getSelectedItemPosition() + by);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same instant at the wheel's centre make a tap on the centre row.
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
    }

    static void assertToast(String expected, Activity date) {
        // Resetting first stops an earlier toast from satisfying the check.
        ShadowToast.reset();
        date.findViewById(R.id.date_confirm_btn).performClick();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    static int rows(ListView list) {
        // Pull-to-refresh lists add header and footer views, so these are taken off to count data
        // rows only.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void scrollToEnd(AbsListView list) {
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        int count = list.getAdapter().getCount();
        // Calls the list's own scroll listener as if every item were visible and scrolling had
        // stopped, the state in which the list asks for more.
        listener.onScroll(list, 0, count, count);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Waits (the app's requests are answered one after another) until the view shows the text. */
    static void shows(final String expected, Activity activity, final int id) {
        try {
            until(() -> expected.equals(text(activity, id)));
        } catch (AssertionError e) {
            // If waiting times out, asserting once more gives a failure that shows the expected
            // and the actual text.
            assertEquals(expected, text(activity, id));
        }
    }

    static void until(Callable<Boolean> condition) {
        // Up to four rounds of waitFor. The last round's failure is rethrown.
        for (int i = 0; i < 4; i++) {
            try {
                waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (i == 3)
                    throw e;
            }
        }
    }

    /** The counter's text once a reply has set it and its animation has run. */
    static String counted(Activity activity, final int id) {
        final TextView view = (TextView) activity.findViewById(id);
        until(() -> {
            // Polls in 100 ms steps until a reply has set the money text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getText().toString().startsWith("¥");
        });
        // Two more seconds let the counter animation reach its final value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return view.getText().toString();
    }

    static String url(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Three view kinds are handled: the SDK web view hands over its inner view, and a
        // pull-to-refresh wrapper its refreshable view. Both are read as a plain WebView.
        if (view instanceof com.tencent.smtt.sdk.WebView)
            view = ((com.tencent.smtt.sdk.WebView) view).getView();
        else if (!(view instanceof WebView))
            view = ((com.belnerel.buss.hbd.widget.PullToRefreshNewWebView) view).getRefreshableView();
        return shadowOf((WebView) view).getLastLoadedUrl();
    }

    /** The page as the web view would get it. */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter reads the whole stream as one token. The try block closes the
            // stream.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    static List<Row> paid(String type, String id, String from, String to) {
        // Data.parse with false gives the lower bound of the from day, and with true the upper
        // bound of the to day, both in seconds. The upper bound is capped at the current second,
        // so orders dated later today are left out.
        return Data.paidOrders(store(), Data.shops(store(), type, id),
                new long[]{Data.parse(from, false), Math.min(Data.parse(to, true), System.currentTimeMillis() / 1000)});
    }

    static Store store() {
        // Every helper reads the store of the backend that Backend.start() returns.
        return Backend.start().store;
    }

    static int comments(String type, String id, String from, String to) {
        int count = 0;
        for (Row shop : Data.shops(store(), type, id))
            for (Row comment : store().where("comments", "shop_id", shop.id()))
                count += comment.num("create_time") >= Data.parse(from, false)
                        && comment.num("create_time") <= Data.parse(to, true) ? 1 : 0;
        return count;
    }

    static String money(List<Row> orders) {
        // Sums amount_payable and formats the total with Data.money, the same form the report
        // pages show.
        return Data.money(orders.stream().mapToDouble(o -> o.dec("amount_payable")).sum());
    }

    /** As the animated counters show money: grouped, "1,234.50". */
    static String counter(List<Row> orders) {
        // Parses the money string back and adds grouping. 56789 becomes "56,789.00" in a locale
        // that groups with commas.
        return String.format("%,.2f", Double.parseDouble(money(orders)));
    }

    static long people(List<Row> orders) {
        return orders.stream().mapToLong(o -> o.num("people_number")).sum();
    }

    static double discount(List<Row> orders) {
        // An order's discount is the sum of its four discount columns.
        return orders.stream().mapToDouble(o -> o.dec("discount_price") + o.dec("coupon_price")
                + o.dec("full_minus_price") + o.dec("neglect_price")).sum();
    }

    static long channel(List<Row> orders, String channel) {
        // Counts the orders whose channel equals the given one, such as "1" or "waiter".
        return orders.stream().filter(o -> channel.equals(o.str("channel"))).count();
    }

    /** Quantity sold per dish. */
    static Map<String, double[]> sold(List<Row> orders) {
        // A LinkedHashMap keeps dishes in first-sold order. Index 0 of each array accumulates the
        // quantity.
        Map<String, double[]> sold = new LinkedHashMap<String, double[]>();
        for (Row order : orders)
            for (Object item : (List<?>) order.get("items")) {
                // Each item of an order's "items" list is a map, wrapped in a Row to read its
                // fields.
                Row row = new Row(castMap(item));
                sold.putIfAbsent(row.str("goods_name"), new double[2]);
                sold.get(row.str("goods_name"))[0] += row.dec("item_number");
            }
        return sold;
    }

    /** The dish sold most (the first by name among equals). */
    static String topDish(List<Row> orders) {
        String top = null;
        for (Map.Entry<String, double[]> dish : sold(orders).entrySet())
            if (top == null || dish.getValue()[0] > sold(orders).get(top)[0]
                    || dish.getValue()[0] == sold(orders).get(top)[0] && dish.getKey().compareTo(top) < 0)
                top = dish.getKey();
        return top;
    }

    /** Orders and money per payment method name, online or offline. */
    static Map<String, double[]> methods(List<Row> orders, boolean online) {
        Map<String, double[]> methods = new LinkedHashMap<String, double[]>();
        for (Row order : orders) {
            // Names already counted for this order, so a method paid in several parts counts as
            // one order.
            java.util.Set<String> counted = new java.util.HashSet<String>();
            for (Object p : (List<?>) order.get("pay_method_info")) {
                Row pay = new Row(castMap(p));
                // Only a Boolean true "online" counts as online. A missing or false flag counts as
                // offline.
                if (online != Boolean.TRUE.equals(pay.get("online")))
                    continue;
                methods.putIfAbsent(pay.str("pm_name"), new double[2]);
                if (counted.add(pay.str("pm_name")))
                    methods.get(pay.str("pm_name"))[0]++;
                // Money adds every part. An order paying cash twice, 10 and 5, gives cash 1 order
                // and 15.
                methods.get(pay.str("pm_name"))[1] += pay.dec("pm_price");
            }
        }
        return methods;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }
}
