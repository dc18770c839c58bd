/*
 * Shows a shop's account balance and transaction list, with popups for topping the account up
 * through WeChat Pay or Alipay and for withdrawing money to an entered account. The initialize
 * method creates OrderBiz and asks for the balance. The balance branch of onResponse stores it in
 * money and surplus, then loads the list through RetrofitService into pageList and the adapter. A
 * top-up request is tagged with a request code, so its response reaches onResponse and is handed
 * to payWx or payZfb; the Alipay result comes back on a worker thread and is posted to mHandler. A
 * successful withdrawal, a successful Alipay payment and broadcast 993 all call updateData, which
 * reruns the balance-then-list chain.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.PurchaseAccountDetailListAdapter;
import com.belnerel.buss.hbd.bean.PayResult;
import com.belnerel.buss.hbd.bean.PurchaseAccountBean;
import com.belnerel.buss.hbd.bean.PurchaseAccountDetailListBean;
import com.belnerel.buss.hbd.bean.PurchaseOnlinePay2Bean;
import com.belnerel.buss.hbd.bean.PurchaseOnlinePayBean;
import com.belnerel.buss.hbd.bean.PurchaseRechargeBean;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.belnerel.buss.hbd.constant.RetrofitService;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.DecimalFormatUtils;
import com.belnerel.buss.hbd.util.NetConnectUtil;
import com.belnerel.buss.hbd.util.NoNullUtils;
import com.belnerel.buss.hbd.widget.ClearEditText;
import com.belnerel.buss.hbd.widget.ShadowCookDismissPopupWindow;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseAccountDetailListActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {

    /**
     * Created in initialize after the first balance request has been sent; getAccountDetailList
     * checks it for null before pushing rows to it.
     */
    private PurchaseAccountDetailListAdapter adapter;

    /**
     * Holds the rows from the last successful list response. It is cleared on every code-200
     * response, so it never mixes old and new rows, and the same list instance is passed to
     * adapter.update each time.
     */
    private List<PurchaseAccountDetailListBean.DataBean> pageList = new ArrayList<>();

    /**
     * The injected view fields are package-private rather than private so that the generated
     * PurchaseAccountDetailListActivity$$ViewInjector can assign them directly.
     */
    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @InjectView(R.id.tv_surplus)
    TextView mTvSurplus;
    @InjectView(R.id.tv_cash)
    TextView mTvCash;
    @InjectView(R.id.tv_invest)
    TextView mTvInvest;

    /**
     * Created once in initialize and reused for the balance and top-up requests; each request
     * first sets a request code so onResponse can tell the replies apart.
     */
    private OrderBiz orderBiz;

    private PopupWindow mPwInvest;//充值弹窗
    private PopupWindow mPwCookRotate;//提现弹窗

    private String paymentType;//0微信 1支付宝

    /**
     * The Message.what value that payZfb sends and mHandler matches to recognise an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Balance text exactly as the server returned it; set only in the balance branch of onResponse
     * and reused in the label and the withdrawal toasts.
     */
    private String money;
    /**
     * Numeric copy of money that the withdrawal checks compare against; it stays 0 until the first
     * balance response, so the withdrawal popup is refused until then.
     */
    private double surplus;

    /**
     * Handles only the two text views that findView registers; a click on any other id falls
     * through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invest: {//充值
                //充值为线上充值入口 目前微信和支付宝
                final View invest = LayoutInflater.from(PurchaseAccountDetailListActivity.this).inflate(R.layout.invest_dialog, null);

                final ClearEditText editText = (ClearEditText) invest.findViewById(R.id.tv_dialog_phone_message);
                editText.setHint("请输入充值金额");
                //监听输入的小数位数
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Keeps the amount to a plain decimal with at most two places. A leading 0
                        // followed by anything but a dot is cut back to "0" (typing "05" gives
                        // "0"). A leading dot becomes "0.". Each setText call fires this listener
                        // again, so the early returns stop the old text from reaching the later
                        // checks; the corrected text then passes all three checks.
                        if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                                && !s.toString().substring(1, 2).equals(".")) {
                            editText.setText(s.subSequence(0, 1));
                            editText.setSelection(1);
                            return;
                        }
                        if (s.toString().startsWith(".")) {
                            editText.setText("0.");
                            editText.setSelection(2);
                            return;
                        }
                        if (s.toString().contains(".")) {
                            // Counts the characters after the dot: for "12.345" the length is 6
                            // and the dot is at index 2, so 6 - 1 - 2 = 3 > 2. The text is cut at
                            // index 2 + 3 = 5, giving "12.34", and the cursor is moved to its end.
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                CharSequence spannableStringBuilder = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 2 + 1);
                                editText.setText(spannableStringBuilder);
                                editText.setSelection(spannableStringBuilder.length());
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                final Button cancel = (Button) invest.findViewById(R.id.btn_dialog_phone_cancel);
                Button sure = (Button) invest.findViewById(R.id.btn_dialog_phone_call);

                final CheckBox mCbWx = (CheckBox) invest.findViewById(R.id.cb_wx);
                final CheckBox mCbZfb = (CheckBox) invest.findViewById(R.id.cb_zfb);

                RelativeLayout mRlWx = (RelativeLayout) invest.findViewById(R.id.rl_wx);
                RelativeLayout mRlZfb = (RelativeLayout) invest.findViewById(R.id.rl_zfb);

                //默认微信支付
                mCbWx.setChecked(true);
                mCbZfb.setChecked(false);
                paymentType = "0";

                //选择微信支付
                mRlWx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCbWx.setChecked(true);
                        mCbZfb.setChecked(false);
                        paymentType = "0";
                    }
                });
                //选择支付宝支付
                mRlZfb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCbWx.setChecked(false);
                        mCbZfb.setChecked(true);
                        paymentType = "1";
                    }
                });

                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input is ignored without a message. Otherwise the amount is
                        // formatted by get2Decimal and checked against a 100000 cap before any
                        // request is sent; for example, 150000 shows the limit toast and clears
                        // the field. That same formatted string is what the server receives.
                        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                            String s = DecimalFormatUtils.get2Decimal(Double.parseDouble(editText.getText().toString().trim()));
                            if (Double.parseDouble(s) > 100000) {
                                ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, "充值金额不能大于10万");
                                editText.setText("");
                            } else {
                                if (!TextUtils.isEmpty(paymentType)) {
                                    if (paymentType.equals("0")) {
                                        // The request code is set before the call so the reply is
                                        // routed by onResponse: 5016 leads to payWx and 6016 leads
                                        // to payZfb.
                                        orderBiz.addRequestCode(5016);
                                        orderBiz.onLineInvestWx(AppInfo.getShopId(), s, paymentType);
                                    }
                                    if (paymentType.equals("1")) {
                                        orderBiz.addRequestCode(6016);
                                        orderBiz.onLineInvest(AppInfo.getShopId(), s, paymentType);
                                    }
                                } else {
                                    ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, "请选择支付方式");
                                }
                            }
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPwInvest.dismiss();
                    }
                });
                // A new popup is built on each tap and mPwInvest is overwritten. Later dismiss
                // calls in mHandler and onReceiveBroadcast act only on the latest one.
                mPwInvest = new ShadowCookDismissPopupWindow(PurchaseAccountDetailListActivity.this, invest);
                // The popup is anchored to the top-up text view and shown centred on the screen
                // with no offset.
                mPwInvest.showAtLocation((View) findViewById(R.id.tv_invest), Gravity.CENTER, 0, 0);
                break;
            }
            case R.id.tv_cash://提现
                // Withdrawal needs both a connection and a positive surplus before the popup is
                // built; otherwise a toast explains why and nothing is shown.
                if (NetConnectUtil.isNetworkAvailable(PurchaseAccountDetailListActivity.this)) {
                    if (surplus > 0) {
                        final View cashOut = LayoutInflater.from(PurchaseAccountDetailListActivity.this).inflate(R.layout.cash_out_dialog, null);
                        final ClearEditText editText = (ClearEditText) cashOut.findViewById(R.id.tv_dialog_phone_message);
                        editText.setHint("请输入提现金额");
                        //监听输入的小数位数
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                                        && !s.toString().substring(1, 2).equals(".")) {
                                    editText.setText(s.subSequence(0, 1));
                                    editText.setSelection(1);
                                    return;
                                }
                                if (s.toString().startsWith(".")) {
                                    editText.setText("0.");
                                    editText.setSelection(2);
                                    return;
                                }
                                if (s.toString().contains(".")) {
                                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                        CharSequence spannableStringBuilder = s.toString().subSequence(0,
                                                s.toString().indexOf(".") + 2 + 1);
                                        editText.setText(spannableStringBuilder);
                                        editText.setSelection(spannableStringBuilder.length());
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });


                        final ClearEditText mCeAccount = (ClearEditText) cashOut.findViewById(R.id.tv_account);

                        final Button cancel = (Button) cashOut.findViewById(R.id.btn_dialog_phone_cancel);
                        Button sure = (Button) cashOut.findViewById(R.id.btn_dialog_phone_call);

                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both the amount and the account must be non-empty. The formatted
                                // amount is compared with surplus first and then with the 100000
                                // cap; for example, with surplus 50.0 an input of 60 shows the
                                // limit toast and clears the field.
                                if (!TextUtils.isEmpty(editText.getText().toString().trim()) && !TextUtils.isEmpty(mCeAccount.getText().toString().trim())) {

                                    String s = DecimalFormatUtils.get2Decimal(Double.parseDouble(editText.getText().toString().trim()));
                                    if (Double.parseDouble(s) > surplus) {
                                        ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, "提现金额不能超过" + money);
                                        editText.setText("");
                                    } else if (Double.parseDouble(s) > 100000) {
                                        ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, "最大支持10万");
                                        editText.setText("");
                                    } else {
                                        // The popup is closed before the request starts, so the
                                        // screen is clear for the progress dialog that recharge
                                        // shows.
                                        mPwCookRotate.dismiss();
                                        //执行提现操作
                                        recharge(DecimalFormatUtils.get2Decimal(Double.parseDouble(editText.getText().toString().trim())),
                                                mCeAccount.getText().toString().trim());
                                    }
                                } else {
                                    ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, "请完善提现信息");

                                }
                            }
                        });

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPwCookRotate.dismiss();
                            }
                        });
                        // Rebuilt and reassigned on every tap, so the sure and cancel listeners
                        // dismiss the popup that is currently open.
                        mPwCookRotate = new ShadowCookDismissPopupWindow(PurchaseAccountDetailListActivity.this, cashOut);
                        mPwCookRotate.showAtLocation((View) findViewById(R.id.tv_cash), Gravity.CENTER, 0, 0);
                    } else {
                        ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, "当前余额为" + money + "，无法提现");
                    }
                } else {
                    ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, "网络连接不可用无法提现");
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState, String packageName) {
        // Only sets the layout; view binding happens in findView and data loading in initialize.
        setContentView(R.layout.activity_purchase_account);
    }

    @Override
    protected void findView() {
        // Must run before the listeners are set, because the injected fields stay null until
        // inject assigns them.
        ButterKnife.inject(PurchaseAccountDetailListActivity.this);

        mTvCash.setOnClickListener(PurchaseAccountDetailListActivity.this);
        mTvInvest.setOnClickListener(PurchaseAccountDetailListActivity.this);

    }

    @Override
    protected void initialize() {
        // OrderBiz has to exist before getAccountInfo uses it. The adapter is attached to
        // mListView, which is only valid because findView has already injected it.
        orderBiz = new OrderBiz(PurchaseAccountDetailListActivity.this);
        getAccountInfo();

        adapter = new PurchaseAccountDetailListAdapter(PurchaseAccountDetailListActivity.this);

        mListView.setAdapter(adapter);
    }

    /**
     * 获取账户余额
     */
    private void getAccountInfo() {
        // The listener is set again on every call so replies keep reaching onResponse. Code 9005
        // sends the reply to the balance branch there, which then triggers the list load.
        orderBiz.setHttpListener(PurchaseAccountDetailListActivity.this);
        orderBiz.addRequestCode(9005);
        orderBiz.getAccountInfo(AppInfo.getShopId());
    }

    /**
     * Passing true hides the empty-state layout and passing false shows it; the list view itself
     * is never hidden here.
     */
    private void findData(boolean b) {
        if (b) {
            mRlNoData.setVisibility(View.GONE);
        } else {
            mRlNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取账户交易记录
     */
    private void getAccountDetailList() {
        // A progress dialog is shown on subscribe and dismissed on both error and completion. A
        // code-200 reply replaces pageList and refreshes the adapter, while any other code only
        // shows the server message and leaves the current rows on screen.
        RetrofitService.getAccountDetailList().subscribe(new Observer<PurchaseAccountDetailListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showMyProgressDialog();
            }

            @Override
            public void onNext(@NonNull PurchaseAccountDetailListBean accountDetailListBean) {
                if (accountDetailListBean.getCode() == 200) {
                    List<PurchaseAccountDetailListBean.DataBean> list = accountDetailListBean.getData();
                    if (!NoNullUtils.isCollectionEmpty(list)) {
                        findData(true);
                        // Clearing before addAll makes the new response replace the old rows
                        // instead of adding to them. An empty or null list clears the rows and
                        // shows the empty-state layout.
                        pageList.clear();
                        pageList.addAll(list);
                    } else {
                        findData(false);
                        pageList.clear();
                    }
                    if (adapter != null) {
                        adapter.update(pageList);
                    }
                } else {
                    ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, accountDetailListBean.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissMyProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissMyProgressDialog();
            }
        });
    }

    /**
     * 提现
     */
    private void recharge(String amount, String account) {
        // Sends the withdrawal and shows a progress dialog while it runs. A code-200 reply calls
        // updateData, which reloads the balance and then the list; any other code shows the server
        // message and leaves the screen unchanged.
        RetrofitService.recharge(amount, account).subscribe(new Observer<PurchaseRechargeBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showMyProgressDialog();
            }

            @Override
            public void onNext(@NonNull PurchaseRechargeBean rechargeBean) {
                if (rechargeBean.getCode() == 200) {//提现成功刷新页面
                    updateData();
                } else {
                    ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, rechargeBean.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissMyProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissMyProgressDialog();
            }
        });
    }


    /**
     * Routes each OrderBiz reply by its request code and then checks the object's type. A reply
     * whose object is not the expected bean type is ignored without a message.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Object object, int requestCode) {
        if (requestCode == 9005) {
            if (object instanceof PurchaseAccountBean.DataBean) {
                PurchaseAccountBean.DataBean dataBean = (PurchaseAccountBean.DataBean) object;
                AppInfo.setAccountId(dataBean.getId());
                // Both the shown balance and the surplus used by the withdrawal checks come from
                // this single value.
                money = dataBean.getMoney();
                surplus = Double.parseDouble(money);
                mTvSurplus.setText("余额:￥" + money);
                // The list is loaded only after a balance reply arrives, so every refresh through
                // getAccountInfo updates both the balance and the list.
                getAccountDetailList();
            }
        }
        if (requestCode == 5016) {
            if (object instanceof PurchaseOnlinePayBean.DataBean) {
                PurchaseOnlinePayBean.DataBean onLinePayDataBean = (PurchaseOnlinePayBean.DataBean) object;
                // The WeChat payment fields come from the config_info object of this reply.
                payWx(onLinePayDataBean);
            }
        }
        if (requestCode == 6016) {
            if (object instanceof PurchaseOnlinePay2Bean.DataBean) {
                PurchaseOnlinePay2Bean.DataBean dataBean = (PurchaseOnlinePay2Bean.DataBean) object;
                String infoBean = dataBean.getConfig_info();
                // Alipay takes the config_info string as the order info for payV2.
                payZfb(infoBean);
            }
        }
    }

    /**
     * The Alipay payV2 call blocks until the user finishes, so it runs on a new thread. Its result
     * map is wrapped in a Message tagged SDK_PAY_FLAG and sent to mHandler, which handles it on
     * the thread that created the activity.
     */
    public void payZfb(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PurchaseAccountDetailListActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.e("msp", result.toString());

                // obj carries the raw result map, which mHandler wraps in PayResult.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Fills a PayReq from the config_info fields of the reply and hands it to the WeChat app. No
     * result is handled in this method. When WeChat is not installed, only a toast is shown and no
     * request is sent.
     */
    public void payWx(PurchaseOnlinePayBean.DataBean bean) {// 将该app注册到微信
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(PurchaseAccountDetailListActivity.this, null);
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        if (mIWXAPI.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = bean.getConfig_info().getAppId();
            request.partnerId = bean.getConfig_info().getPartnerId();
            request.prepayId = bean.getConfig_info().getPrepayId();
            request.packageValue = bean.getConfig_info().getPackageX();
            request.nonceStr = bean.getConfig_info().getNonceStr();
            request.timeStamp = bean.getConfig_info().getTimeStamp();
            request.sign = bean.getConfig_info().getSign();
            mIWXAPI.sendReq(request);
        } else {
            ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, "请先下载安装微信客户端");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, "支付成功");
                        mPwInvest.dismiss();
                        // A new Handler bound to the current thread schedules updateData 1000 ms
                        // later.
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateData();
                            }
                        }, 1000);

                    } else {
                        ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, payResult.getMemo());

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Any failed OrderBiz request, whatever its code, only shows the message; no field or view is
     * reset.
     */
    @Override
    public void onFailure(String msg, int requestCode, int errorCode) {
        ToastUtils.showShorTost(PurchaseAccountDetailListActivity.this, msg);

    }

    /**
     * Reruns the balance request, whose reply then reloads the list. Nothing happens if orderBiz
     * is null, that is, before initialize has run.
     */
    private void updateData() {
        if (orderBiz != null) {
            getAccountInfo();
        }
    }


    @Override
    protected void onReceiveBroadcast(int intent) {
        super.onReceiveBroadcast(intent);
        if (intent == 993) {
            if (mPwInvest != null) mPwInvest.dismiss();
            updateData();
        }
    }

}
