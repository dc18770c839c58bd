/*
 * Drives the purchase-services screens against the in-process backend and checks both sides: what
 * the screens render, and what the backend store holds afterwards. The store side means rows of
 * purchase_orders and the balance computed by Purchases.balance. openServices logs in and opens
 * the catalogue from the home page; choose selects a catalogue row and presses ensure, which
 * creates an order. pay then starts the payment screen with the intent that press produced. Other
 * tests cover the order list, the account ledger with its top-up and withdrawal popups, a WeChat
 * pay result handed to WXPayEntryActivity through the SDK's message API, and a stray broadcast.
 */
package com.belnerel.buss.hbd.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.AppTestBase;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.PayPurchaseServicesActivity;
import com.belnerel.buss.hbd.base.PurchaseAccountDetailListActivity;
import com.belnerel.buss.hbd.base.PurchaseOrderListActivity;
import com.belnerel.buss.hbd.base.PurchaseServicesActivity;
import com.belnerel.buss.hbd.base.SplashActivity;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbdlite.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Data;
import backend.Purchases;
import backend.Store.Row;

/**
 * A tall screen lets the RecyclerView lay out child views for all three catalogue rows, which
 * getChildAt and openServices' wait on getChildCount rely on.
 */
@Config(qualifiers = "h900dp")
public class PurchaseTest extends AppTestBase {

    @Test
    public void job1_theHomePageOpensTheCatalogueAndEnsureCreatesAnOrderForTheChosenService() {
        PurchaseServicesActivity services = openServices("13800000000");
        RecyclerView list = services.findViewById(R.id.rl_purchase);
        assertEquals("58mm热敏小票打印机", text(list.getChildAt(1), R.id.tv_product_name));
        assertEquals("￥ 399.00", text(list.getChildAt(1), R.id.tv_money));

        list.getChildAt(1).findViewById(R.id.tv_detail).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("附加说明:付款后3个工作日内发货", text(detail.getWindow().getDecorView(), R.id.tv_detail_message));
        detail.dismiss();

        services.findViewById(R.id.btn_ensure).performClick();
        // Pressing ensure before a row is selected only gives the 请选择服务项 toast.
        assertTrue(ShadowToast.showedToast("请选择服务项"));

        // The new order is appended, so its index in the shop's rows is the count taken before the
        // purchase.
        int before = orders("1").size();
        Intent pay = choose(services, 1);
        Row order = orders("1").get(before);
        assertEquals(order.str("order_id"), pay.getStringExtra("order_id"));
        assertEquals("2", order.str("product_id"));
        assertEquals("399.00", order.str("order_amount"));
        // A pay_status of "0" marks the order unpaid right after it is created.
        assertEquals("0", order.str("pay_status"));
    }

    @Test
    public void job2_gatewaysLeaveTheOrderUnpaidAndTheBalancePaysWhenItCoversThePrice() {
        // Shop 131 holds a balance of 300.00.
        PurchaseServicesActivity services = openServices("13800000131");
        Intent intent = choose(services, 1);
        PayPurchaseServicesActivity pay = pay(intent);
        // Row 1 costs 399.00; the balance covers 300.00 of it, leaving 399.00 - 300.00 = 99.00 to
        // pay.
        assertEquals("￥99.00", text(pay, R.id.tv_cost));
        assertTrue(text(pay, R.id.tv_detail).contains("余额抵扣:（余额:￥300.00）-￥300.00"));

        confirm(pay);                                   // WeChat, the default
        waitFor(() -> ShadowToast.showedToast("请先下载安装微信客户端"));
        pay.findViewById(R.id.rl_zfb).performClick();
        confirm(pay);
        waitFor(() -> ShadowToast.showedToast("用户中途取消"));
        // The cash option opens a dialog naming the account to transfer to; certain accepts it.
        pay.findViewById(R.id.rl_cash).performClick();
        Dialog accounts = ShadowDialog.getLatestDialog();
        assertTrue(text(accounts.getWindow().getDecorView(), R.id.message).contains("shopservice_wx"));
        accounts.findViewById(R.id.certain).performClick();
        confirm(pay);
        Activity detail = detail();
        assertEquals("无", text(detail, R.id.tv_pay_method));
        // None of the three methods marks the order paid or touches the balance.
        assertEquals("0", order(intent.getStringExtra("order_id")).str("pay_status"));
        assertEquals("300.00", balanceOf("131"));

        // Clearing the toasts keeps the 支付成功 check below from matching an earlier toast.
        ShadowToast.reset();
        services = openServices(null);
        intent = choose(services, 0);
        pay = pay(intent);
        // Row 0 costs 298.00, fully covered by the 300.00 balance, so nothing is left to pay.
        assertEquals("￥0.00", text(pay, R.id.tv_cost));
        confirm(pay);
        detail = detail();
        assertTrue(ShadowToast.showedToast("支付成功"));
        // A paid order closes both the catalogue and the payment screen.
        assertTrue(services.isFinishing() && pay.isFinishing());
        assertEquals("余额", text(detail, R.id.tv_pay_method));
        assertEquals("￥298.00", text(detail, R.id.tv_surplus_deduct));
        assertEquals("1", order(intent.getStringExtra("order_id")).str("pay_status"));
        // 300.00 - 298.00 = 2.00 remains.
        assertEquals("2.00", balanceOf("131"));
    }

    @Test
    public void job3_theOrderListShowsTheShopsOrdersAndEachOpensItsDetail() {
        PurchaseServicesActivity services = openServices("13800000000");
        services.findViewById(R.id.iv_order_list).performClick();
        PurchaseOrderListActivity orders = (PurchaseOrderListActivity) next();
        ListView list = orders.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The list shows exactly the shop's rows in the store.
        assertEquals(orders("1").size(), list.getAdapter().getCount());
        // The top-up is the last row, and the printer bought earlier sits two rows above it.
        int last = list.getAdapter().getCount() - 1;
        View topUp = list.getAdapter().getView(last, null, list);
        assertEquals("余额充值", text(topUp, R.id.tv_product_name));
        assertEquals("订单编号:FW00000001", text(topUp, R.id.tv_order_id));
        View printer = list.getAdapter().getView(last - 2, null, list);
        assertEquals("￥399.00", text(printer, R.id.tv_money));

        // The adapter's row view opens the order detail when clicked, and detail() waits for that
        // screen.
        printer.performClick();
        Activity detail = detail();
        assertEquals("58mm热敏小票打印机", text(detail, R.id.tv_service_name));
        assertEquals("微信(￥399.00)", text(detail, R.id.tv_pay_method));
        assertEquals("SF1300000001", text(detail, R.id.tv_logistics_num));
        assertEquals("已发货", text(detail, R.id.tv_logistics_status));
        topUp.performClick();
        detail = detail();
        assertEquals("充值金额", text(detail, R.id.tv_price));
        assertEquals("￥400.00", text(detail, R.id.tv_service_price));
        assertEquals("微信", text(detail, R.id.tv_pay_method));
    }

    @Test
    public void job4_topUpsStayUnpaidAndAWithdrawalWithinTheLimitsMovesMoneyOut() {
        PurchaseServicesActivity services = openServices("13800000132");
        services.findViewById(R.id.iv_cost_detail).performClick();
        PurchaseAccountDetailListActivity account = (PurchaseAccountDetailListActivity) next();
        ListView ledger = account.findViewById(R.id.listView);
        // Shop 132 starts with two ledger entries and a balance of 150000.00.
        waitFor(() -> ledger.getAdapter().getCount() == 2);
        assertEquals("余额:￥150000.00", text(account, R.id.tv_surplus));

        View topUp = popup(account, R.id.tv_invest);
        // A top-up above 100000 is refused before any order is made.
        type(topUp, R.id.tv_dialog_phone_message, "200000");
        assertTrue(ShadowToast.showedToast("充值金额不能大于10万"));
        type(topUp, R.id.tv_dialog_phone_message, "100");
        waitFor(() -> ShadowToast.showedToast("请先下载安装微信客户端"));
        topUp.findViewById(R.id.rl_zfb).performClick();
        type(topUp, R.id.tv_dialog_phone_message, "100");
        waitFor(() -> ShadowToast.showedToast("用户中途取消"));
        // Each accepted top-up creates an order, and the last one, for 100.00, stays unpaid
        // because neither gateway completed.
        List<Row> orders = orders("132");
        assertEquals("100.00", orders.get(orders.size() - 1).str("order_amount"));
        assertEquals("0", orders.get(orders.size() - 1).str("pay_status"));
        assertEquals("150000.00", balanceOf("132"));

        View cash = popup(account, R.id.tv_cash);
        ((TextView) cash.findViewById(R.id.tv_account)).setText("6222000000000001");
        // A withdrawal is checked against the balance (200000 > 150000) and against a cap (120000
        // > 100000).
        type(cash, R.id.tv_dialog_phone_message, "200000");
        assertTrue(ShadowToast.showedToast("提现金额不能超过150000.00"));
        type(cash, R.id.tv_dialog_phone_message, "120000");
        assertTrue(ShadowToast.showedToast("最大支持10万"));
        type(cash, R.id.tv_dialog_phone_message, "1000");
        // 1000 passes both checks, so the ledger gains a third entry at the top and the balance
        // drops to 150000 - 1000 = 149000.
        waitFor(() -> ledger.getAdapter().getCount() == 3);
        assertEquals("余额:￥149000.00", text(account, R.id.tv_surplus));
        View row = ledger.getAdapter().getView(0, null, ledger);
        assertEquals("提现", text(row, R.id.tv_source_name));
        assertEquals("￥1000.00", text(row, R.id.tv_money));
        assertEquals("149000.00", balanceOf("132"));
    }

    @Test
    public void job5_weChatCancelledAndFailedResultsShowTheirToastsAndMarkNothingPaid() {
        Application app = RuntimeEnvironment.getApplication();
        // WeChat's cancel (-2) and failure (-1) codes, paired by index with the expected toasts.
        int[] codes = {-2, -1};
        String[] toasts = {"你已取消支付", "支付失败"};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            // The bundle carries the token key the SDK's message API sends along with a request.
            bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app.getPackageName();
            args.targetClassName = WXPayEntryActivity.class.getName();
            args.content = "weixin://pay";
            args.bundle = bundle;
            // send starts WXPayEntryActivity with the bundle; next() takes that screen, which
            // shows its toast and finishes.
            assertTrue(MMessageActV2.send(app, args));
            Activity entry = next();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
        // Neither result may send the app broadcast with extra 993, the value the paid notice uses
        // in the last test.
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            assertFalse(sent.getIntExtra("intent", 0) == 993);
    }

    @Test
    public void payWaitsForTheOrderAndTheServerRefusesAnUnknownOne() {
        loginDemo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPurchaseServicesActivity.class)
                .putExtra("order_id", "FW99999999");
        PayPurchaseServicesActivity pay = start(PayPurchaseServicesActivity.class, intent);
        waitFor(() -> ShadowToast.showedToast("订单不存在"));
        // The pay button stays disabled because the order never loaded.
        assertFalse(pay.findViewById(R.id.btn_ensure).isEnabled());
    }

    @Test
    public void accountScreenAsksForTheLedgerOnceTheAccountIsKnownAndSurvivesAStrayPaidBroadcast() {
        loginDemo();
        // Setting the account id before the screen starts lets it ask for the ledger immediately.
        AppInfo.setAccountId("999");
        PurchaseAccountDetailListActivity account = start(PurchaseAccountDetailListActivity.class, new Intent());
        ListView ledger = account.findViewById(R.id.listView);
        waitFor(() -> ledger.getAdapter().getCount() == 3);
        View refused = ledger.getAdapter().getView(0, null, ledger);
        // Row 0 is a refused withdrawal showing its refusal reason.
        assertEquals("拒绝原因:收款账号与店铺信息不符", text(refused, R.id.tv_refuse_reason));

        // The same broadcast a completed payment would send arrives here with no payment in
        // progress; the screen stays open and keeps its three rows.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.belnerel.buss.hbdlite.broadcast").putExtra("intent", 993));
        settle();
        assertFalse(account.isFinishing());
        assertEquals(3, ledger.getAdapter().getCount());
    }

    /** Logs in (unless phone is null: the stored session goes on) and opens 购买服务 from the home page. */
    private static PurchaseServicesActivity openServices(String phone) {
        Activity main;
        // A null phone skips the login and restarts through the splash screen, which reuses the
        // stored session.
        if (phone != null) {
            main = login(phone, "12345678");
        } else {
            start(SplashActivity.class, new Intent());
            main = next();
        }
        main.findViewById(R.id.rl_pay_service).performClick();
        PurchaseServicesActivity services = (PurchaseServicesActivity) next();
        RecyclerView list = services.findViewById(R.id.rl_purchase);
        // Three child views mean the catalogue has arrived and been laid out.
        waitFor(() -> list.getChildCount() == 3);
        return services;
    }

    /** Selects the row and presses 确定购买; gives the payment screen's intent. */
    private static Intent choose(PurchaseServicesActivity services, int row) {
        RecyclerView list = services.findViewById(R.id.rl_purchase);
        // The row click selects the service; settle() lets that apply before ensure is pressed.
        list.getChildAt(row).findViewById(R.id.rl_purchase_services).performClick();
        settle();
        services.findViewById(R.id.btn_ensure).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so the caller starts the
        // payment screen itself with pay().
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static PayPurchaseServicesActivity pay(Intent intent) {
        PayPurchaseServicesActivity pay = start(PayPurchaseServicesActivity.class, intent);
        // The pay button is enabled only once the order has loaded.
        waitFor(() -> pay.findViewById(R.id.btn_ensure).isEnabled());
        return pay;
    }

    /** Presses the pay button and answers 确定 in its dialog. */
    private static void confirm(PayPurchaseServicesActivity pay) {
        pay.findViewById(R.id.btn_ensure).performClick();
        // The latest dialog is the confirmation opened by the pay button.
        ShadowDialog.getLatestDialog().findViewById(R.id.certain).performClick();
        settle();
    }

    /** The order detail the app opened last, once its order has loaded. */
    private static Activity detail() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity detail = next();
        // An order number on screen means the detail's order has loaded.
        waitFor(() -> !text(detail, R.id.tv_order_num).isEmpty());
        return detail;
    }

    private static View popup(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // The top-up and withdrawal forms are popup windows, not dialogs, so their views come from
        // the latest popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types the amount in the popup and presses its 确定. */
    private static void type(View popup, int field, String value) {
        ((TextView) popup.findViewById(field)).setText(value);
        // btn_dialog_phone_call is the popup's confirm button; settle() lets its checks and toasts
        // run.
        popup.findViewById(R.id.btn_dialog_phone_call).performClick();
        settle();
    }

    private List<Row> orders(String shopId) {
        // Reads the backend's stored rows directly, bypassing the app, to check what it wrote.
        return backend.store.where("purchase_orders", "shop_id", shopId);
    }

    private Row order(String orderId) {
        return backend.store.find("purchase_orders", "order_id", orderId);
    }

    /** The balance as the server counts it. */
    private String balanceOf(String shopId) {
        // Data.money formats the amount the way the screens compare it, e.g. "2.00".
        return Data.money(Purchases.balance(backend.store, backend.store.find("shops", "id", shopId)));
    }
}
