/*
 * Runs a purchase-order checkout that first spends the shop's account balance and, when that falls
 * short, collects the rest by WeChat, Alipay or offline transfer. Setup sends two OrderBiz
 * requests, and the account-info reply stores the balance and chains the order-detail request,
 * whose reply fills the screen and enables the confirm button. Every reply comes back through
 * onResponse or onFailure, told apart only by the request code registered just before each call,
 * so each code must stay paired with its call. On success the Alipay result, the otherPay result
 * and broadcast type 993 each open PurchaseOrderDetailActivity for the current order_id and then
 * close both this screen and the PurchaseServicesActivity instance.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PayResult;
import com.belnerel.buss.hbd.bean.PurchaseAccountBean;
import com.belnerel.buss.hbd.bean.PurchaseCompanyInfoBean;
import com.belnerel.buss.hbd.bean.PurchaseOnlinePay2Bean;
import com.belnerel.buss.hbd.bean.PurchaseOnlinePayBean;
import com.belnerel.buss.hbd.bean.PurchaseOrderDetailBean;
import com.belnerel.buss.hbd.bean.PurchaseRechargeBean;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.DecimalFormatUtils;
import com.belnerel.buss.hbd.widget.ExitDialog;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayPurchaseServicesActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {

    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_detail)
    TextView mTvDetail;
    @InjectView(R.id.tv_cost)
    TextView mTvCost;
    @InjectView(R.id.cb_zfb)
    CheckBox mCbZfb;
    @InjectView(R.id.cb_cash)
    CheckBox mCbCash;
    @InjectView(R.id.cb_wx)
    CheckBox mCbWx;
    @InjectView(R.id.btn_ensure)
    Button mBtnEnsure;
    @InjectView(R.id.rl_wx)
    RelativeLayout mRlWx;
    @InjectView(R.id.rl_zfb)
    RelativeLayout mRlZfb;
    @InjectView(R.id.rl_cash)
    RelativeLayout mRlCash;
    /**
     * Sole request helper for this screen; setHttpListener(this) sends each of its replies to
     * onResponse or onFailure.
     */
    private OrderBiz orderBiz;
    /**
     * Account balance string from the account-info reply (code 3003); initData parses it into
     * cost.
     */
    private String money;
    /**
     * Holds "0", "1" or "2" for the WeChat, Alipay and transfer rows, and is passed to the pay
     * requests as it stands.
     */
    private String paymentType;
    /**
     * Read from the launching intent only when the balance reply arrives, so it stays null until
     * then.
     */
    private String order_id;
    /**
     * Balance as a number, not the amount due; it is compared with order_amount to choose full
     * deduction.
     */
    private double cost;
    /**
     * Balance to deduct, sent with every pay request: the whole balance when it is at most the
     * order amount, otherwise the order amount.
     */
    private String surplus;
    private double order_amount;
    @SuppressLint("StaticFieldLeak")
    public static PayPurchaseServicesActivity instance;
    /**
     * Name of the order's first product, sent with the WeChat and Alipay requests.
     */
    private String product_name;

    public static PayPurchaseServicesActivity getInstance() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        // Each row click checks its own box and clears the other two, so exactly one box is
        // checked and paymentType matches it.
        switch (view.getId()) {
            case R.id.rl_wx:
                mCbWx.setChecked(true);
                mCbCash.setChecked(false);
                mCbZfb.setChecked(false);
                paymentType = "0";
                break;
            case R.id.rl_zfb:
                mCbWx.setChecked(false);
                mCbCash.setChecked(false);
                mCbZfb.setChecked(true);
                paymentType = "1";
                break;
            case R.id.rl_cash:
                mCbWx.setChecked(false);
                mCbCash.setChecked(true);
                mCbZfb.setChecked(false);
                paymentType = "2";
                // The transfer row also shows the receiving accounts from AppInfo, which the
                // company-info reply (code 8018) fills.
                showCompanyInfo();
                break;
            case R.id.btn_ensure:
                // No payment request goes out until the user confirms in this dialog.
                final ExitDialog exitDialog = new ExitDialog(this);
                exitDialog.setMessage("确定发起支付?");
                exitDialog.show();
                exitDialog.setYesOnclickListener("确定", new ExitDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        exitDialog.dismiss();
                        // This drops the leading "￥" from the label, so "￥12.50" becomes "12.50".
                        // The button is enabled only once initData has filled the label.
                        String cost = mTvCost.getText().toString().trim().substring(1);
                        // Compares the numeric balance, not the label. With balance 120 and order
                        // 100, the order is settled from the balance alone with type "3" under
                        // code 5001; with balance 30 and order 100, the label string "70.00" goes
                        // to the chosen method.
                        if (PayPurchaseServicesActivity.this.cost >= order_amount) {
                            //全额抵扣
                            orderBiz.addRequestCode(5001);
                            orderBiz.otherPay(AppInfo.getShopId(), order_id, String.valueOf(order_amount), "0.0", surplus, "3", "0.0");
                        } else {
                            //不足抵扣调用支付
                            if (!TextUtils.isEmpty(paymentType)) {
                                if (paymentType.equals("0")) {
                                    orderBiz.addRequestCode(6001);
                                    // Both online methods only fetch signed payment data here, and
                                    // the reply under 6001 or 6002 is what starts the payment SDK.
                                    orderBiz.onLinePayWx(order_id, cost, surplus, product_name, paymentType);
                                }
                                if (paymentType.equals("1")) {
                                    orderBiz.addRequestCode(6002);
                                    orderBiz.onLinePay(order_id, cost, surplus, product_name, paymentType);
                                }
                                if (paymentType.equals("2")) {
                                    orderBiz.addRequestCode(5002);
                                    // Transfer reports the remaining due amount from the label,
                                    // and its result returns under code 5002 like full deduction.
                                    orderBiz.otherPay(AppInfo.getShopId(), order_id, String.valueOf(order_amount), "0.0", surplus, paymentType, cost);
                                }
                            } else {
                                ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "请选择支付方式");
                            }
                        }
                    }
                });
                exitDialog.setNoOnclickListener("取消", new ExitDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        exitDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.activity_pay_purchase_services);
        instance = this;
    }

    @Override
    protected void findView() {
        ButterKnife.inject(this);
        mBtnEnsure.setOnClickListener(this);
        mRlWx.setOnClickListener(this);
        mRlZfb.setOnClickListener(this);
        mRlCash.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initialize() {
        // The company-info reply only fills AppInfo, while the account-info reply drives the rest
        // of setup through the order-detail request.
        orderBiz = new OrderBiz(this);
        orderBiz.setHttpListener(this);
        orderBiz.addRequestCode(8018);
        orderBiz.getCompanyInfo();
        orderBiz.addRequestCode(3003);
        orderBiz.getAccountInfo(AppInfo.getShopId());
        //默认选中微信支付
        mCbWx.setChecked(true);
        mCbCash.setChecked(false);
        mCbZfb.setChecked(false);
        paymentType = "0";
    }

    @SuppressLint("SetTextI18n")
    private void initData(PurchaseOrderDetailBean.DataBean data) {
        // Both amounts are parsed as doubles, so a null or non-numeric string throws here; money
        // is already set because the order-detail request is sent only after the balance reply.
        order_amount = Double.parseDouble(data.getOrder_amount());
        cost = Double.parseDouble(money);
        //金额
        mTvName.setText("应付金额");
        // Only the first product's name is kept, and an empty product list throws here.
        product_name = data.getProduct_info().get(0).getProduct_name();
        // With balance 30 and order 100 this branch shows ￥70.00 due and deducts the full 30. With
        // balance 120 and order 100 the else branch shows ￥0.00 and deducts 100. An equal balance
        // also lands here and shows ￥0.00.
        if (cost <= order_amount) {
            mTvDetail.setText("订单编号:" + data.getOrder_id() + "\n创建时间:" + data.getCreate_time() + "\n联系电话:" + data.getMobile() + "\n服务价格:￥" + data.getOrder_amount() + "\n余额抵扣:（余额:￥" + money + "）-￥" + money);
            mTvCost.setText("￥" + DecimalFormatUtils.get2Decimal(order_amount - cost));
            surplus = money;
        } else {
            mTvDetail.setText("订单编号:" + data.getOrder_id() + "\n创建时间:" + data.getCreate_time() + "\n联系电话:" + data.getMobile() + "\n服务价格:￥" + data.getOrder_amount() + "\n余额抵扣:（余额:￥" + money + "）-￥" + data.getOrder_amount());
            mTvCost.setText("￥0.00");
            surplus = data.getOrder_amount();
        }
        mBtnEnsure.setEnabled(true);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only resultStatus "9000" counts as success; any other status shows the memo
                    // text from the result.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "支付成功");
                        Intent intent = new Intent(PayPurchaseServicesActivity.this, PurchaseOrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", order_id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        PurchaseServicesActivity.getInstance().finish();
                        finish();
                    } else {
                        ToastUtils.showShorTost(PayPurchaseServicesActivity.this, payResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付业务
     *
     * @param orderStr
     */
    public void payZfb(final String orderStr) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread that hands its
        // result map to mHandler instead of touching views.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayPurchaseServicesActivity.this);
                Map<String, String> result = alipay.payV2(orderStr, true);
                Log.e("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payWx(PurchaseOnlinePayBean.DataBean data) {
        // Fills a PayReq from the server-signed config and sends it to the client app; if that app
        // is not installed, only a toast is shown.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
        wxapi.registerApp("YOUR_WX_APP_ID");

        boolean wxAppInstalled = wxapi.isWXAppInstalled();
        if (wxAppInstalled) {
            PayReq payReq = new PayReq();
            payReq.appId = data.getConfig_info().getAppId();
            payReq.partnerId = data.getConfig_info().getPartnerId();
            payReq.prepayId = data.getConfig_info().getPrepayId();
            payReq.packageValue = data.getConfig_info().getPackageX();
            payReq.nonceStr = data.getConfig_info().getNonceStr();
            payReq.timeStamp = data.getConfig_info().getTimeStamp();
            payReq.sign = data.getConfig_info().getSign();
            wxapi.sendReq(payReq);
        } else {
            ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "请先下载安装微信客户端");
        }
    }

    @Override
    public void onResponse(Object object, int requestCode) {
        // Each block checks one request code and then the reply's class, so a reply of an
        // unexpected type under a known code is ignored.
        if (requestCode == 2002) {
            dismissMyProgressDialog();
            if (object instanceof PurchaseOrderDetailBean.DataBean) {
                PurchaseOrderDetailBean.DataBean data = (PurchaseOrderDetailBean.DataBean) object;
                initData(data);
            }
        }
        if (requestCode == 7001) {
            // A reply with a non-empty shop id closes both this screen and the
            // PurchaseServicesActivity instance without opening the order detail.
            if (object instanceof PurchaseRechargeBean.DataBean) {
                PurchaseRechargeBean.DataBean data = (PurchaseRechargeBean.DataBean) object;
                if (!TextUtils.isEmpty(data.getShop_id())) {
                    ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "账户变动成功");
                    PurchaseServicesActivity.getInstance().finish();
                    finish();
                }
            }
        }
        if (requestCode == 3003) {
            if (object instanceof PurchaseAccountBean.DataBean) {
                PurchaseAccountBean.DataBean data = (PurchaseAccountBean.DataBean) object;
                money = data.getMoney();
                // getExtras() returns null when the intent has no extras, so this screen has to be
                // started with a bundle holding order_id.
                order_id = getIntent().getExtras().getString("order_id");
                orderBiz.addRequestCode(2002);
                // This progress dialog is dismissed on both the reply and the failure for code
                // 2002.
                showMyProgressDialog();
                orderBiz.getOrderDetail(order_id);
            }
        }
        //全额抵扣或转账支付结果
        if (requestCode == 5001 || requestCode == 5002) {
            // Only the string "1" counts as success; any other string gives a failure toast and
            // leaves the screen open.
            if (object instanceof String) {
                String s = (String) object;
                if (s.equals("1")) {
                    ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "支付成功");
                    Intent intent = new Intent(PayPurchaseServicesActivity.this, PurchaseOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", order_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    PurchaseServicesActivity.getInstance().finish();
                    finish();
                } else {
                    ToastUtils.showShorTost(PayPurchaseServicesActivity.this, "支付失败");
                }
            }
        }

        if (requestCode == 6001) {
            if (object instanceof PurchaseOnlinePayBean.DataBean) {
                PurchaseOnlinePayBean.DataBean data = (PurchaseOnlinePayBean.DataBean) object;
                payWx(data);
            }
        }
        if (requestCode == 6002) {
            if (object instanceof PurchaseOnlinePay2Bean.DataBean) {
                PurchaseOnlinePay2Bean.DataBean data = (PurchaseOnlinePay2Bean.DataBean) object;
                // The config string is the signed order string passed unchanged to payV2.
                payZfb(data.getConfig_info());
            }
        }
        if (requestCode == 8018) {
            if (object instanceof PurchaseCompanyInfoBean.DataBean) {
                PurchaseCompanyInfoBean.DataBean dataBean = (PurchaseCompanyInfoBean.DataBean) object;
                // Stores the three receiving accounts that showCompanyInfo later reads.
                AppInfo.setWxAccount(dataBean.getWx_account());
                AppInfo.setZfbAccount(dataBean.getAli_account());
                AppInfo.setBankAccount(dataBean.getBank_account());
            }
        }
    }

    /**
     * Both buttons only close the dialog, and the transfer row stays selected either way.
     */
    private void showCompanyInfo() {
        final ExitDialog cashDialog = new ExitDialog(this);
        cashDialog.setTitle("请转账到如下账号");
        cashDialog.setMessage("微信: " + AppInfo.getWxAccount() + "\n" + "支付宝: " + AppInfo.getZfbAccount() + "\n" + "银行卡: " + AppInfo.getBankAccount());
        cashDialog.show();
        cashDialog.setYesOnclickListener("确定", new ExitDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                cashDialog.dismiss();
            }
        });
        cashDialog.setNoOnclickListener("取消", new ExitDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                cashDialog.dismiss();

            }
        });
    }


    @Override
    public void onFailure(String failMsg, int errorNo, int requestCode) {
        // Only the order-detail request shows a progress dialog, so only its failure has to hide
        // one; every failure shows its message.
        if (requestCode == 2002) {
            dismissMyProgressDialog();
        }
        ToastUtils.showShorTost(PayPurchaseServicesActivity.this, failMsg);
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // After a 500 ms delay on a new Handler bound to the current thread's looper, opens the
        // order detail for order_id and closes both screens.
        if (type == 993) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(PayPurchaseServicesActivity.this, PurchaseOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", order_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    PurchaseServicesActivity.getInstance().finish();
                    finish();
                }
            }, 500);
        }
    }
}
