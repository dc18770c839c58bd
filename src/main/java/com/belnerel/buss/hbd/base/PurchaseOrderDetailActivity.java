/*
 * Shows the details of one purchase order, fetched by its id. initialize reads the id from the
 * launching intent, registers request code 9002 on an OrderBiz, shows a progress dialog and
 * requests the detail. The answer arrives in onResponse or onFailure, and both close the dialog
 * only for that code. initData renders a detail bean, branching first on kind "0" or "1" and then
 * on whether pay status is "1". The injected view fields must already be bound when a response
 * arrives, because initData writes to them directly.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PurchaseOrderDetailBean;
import com.belnerel.buss.hbd.bean.PurchaseServicesBean;
import com.belnerel.buss.hbd.biz.OrderBiz;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;

public class PurchaseOrderDetailActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {

  @InjectView(R.id.tv_service_name)
  TextView mTvServiceName;
  @InjectView(R.id.tv_service_info)
  TextView mTvServiceInfo;
  @InjectView(R.id.tv_order_num)
  TextView mTvOrderNum;
  @InjectView(R.id.tv_create_time)
  TextView mTvCreateTime;
  @InjectView(R.id.tv_phone_num)
  TextView mTvPhoneNum;
  @InjectView(R.id.tv_service_price)
  TextView mTvServicePrice;
  @InjectView(R.id.tv_surplus_deduct)
  TextView mTvSurplusDeduct;
  @InjectView(R.id.tv_pay_time)
  TextView mTvPayTime;
  @InjectView(R.id.tv_pay_method)
  TextView mTvPayMethod;
  @InjectView(R.id.tv_logistics_num)
  TextView mTvLogisticsNum;
  @InjectView(R.id.tv_logistics_status)
  TextView mTvLogisticsStatus;
  @InjectView(R.id.tv_logistics_remark)
  TextView mTvLogisticsRemark;
  @InjectView(R.id.tv_logistics_time)
  TextView mTvLogisticsTime;
  @InjectView(R.id.rl_phone_num)
  RelativeLayout mRlPhoneNum;
  @InjectView(R.id.rl_surplus_deduct)
  RelativeLayout mRlSurplusDeduct;
  @InjectView(R.id.tv_price)
  TextView mTvPrice;
  @InjectView(R.id.ll_meal)
  LinearLayout mLlMeal;
  @InjectView(R.id.ll_ship)
  LinearLayout mLlShip;
  private OrderBiz orderBiz;

  private String order_id;
  public PurchaseServicesBean.DataBean bean;
  /**
   * These are working labels that initData fills and then writes to the views. When the type or
   * shipping status code matches no case, payMethod and shipStatus keep their earlier value, which
   * is null on the first render.
   */
  private String payMethod;
  private String shipStatus;
  private String shipNum;
  private String shipRemark;
  private String shipTime;

  @Override
  protected void onCreate(Bundle savedInstanceState, String mTitleString) {
    setContentView(R.layout.activity_purchase_order_detail);
  }

  @Override
  protected void findView() {
    ButterKnife.inject(this);
  }

  @Override
  protected void initialize() {
    orderBiz = new OrderBiz(this);
    orderBiz.setHttpListener(this);
    // The launching intent must carry extras with an "order_id" entry. Without extras, bundle is
    // null and getString throws.
    Bundle bundle = getIntent().getExtras();
    order_id = bundle.getString("order_id");
    // onResponse and onFailure test for this same code 9002, so a change here must be made there
    // too.
    orderBiz.addRequestCode(9002);
    // Whichever callback receives request code 9002 closes the dialog opened here.
    showMyProgressDialog();
    orderBiz.getOrderDetail(order_id);
  }


  @Override
  public void onClick(View v) {

  }

  @Override
  public void onResponse(Object obj, int requestCode) {
    if (requestCode == 9002) {
      dismissMyProgressDialog();
      // A result of any other type renders nothing, even though the dialog has already been
      // dismissed.
      if (obj instanceof PurchaseOrderDetailBean.DataBean) {
        PurchaseOrderDetailBean.DataBean resultBean = (PurchaseOrderDetailBean.DataBean) obj;
        initData(resultBean);
      }
    }
  }

  @SuppressLint("SetTextI18n")
  private void initData(PurchaseOrderDetailBean.DataBean bean) {
    // Kind, pay status, type and shipping status are compared with equals or a string switch, so a
    // null value in any of them throws. A kind other than "0" or "1" leaves the screen as the
    // layout defines it.
    if (bean.getKind().equals("0")) {
      //模式一：非充值金额
      mTvServiceName
          .setText(bean.getProduct_info().get(0).getProduct_name());
      // Name and info both come from the first product entry only, so an empty product list makes
      // get(0) throw.
      mTvServiceInfo.setText(bean.getProduct_info().get(0).getProduct_info());
      mTvPrice.setText("服务价格");
      // The top-up branch hides these rows, so this branch makes them visible explicitly.
      mRlSurplusDeduct.setVisibility(View.VISIBLE);
      mRlPhoneNum.setVisibility(View.VISIBLE);

      if (bean.getPay_status().equals("1")) {
        mLlMeal.setVisibility(View.VISIBLE);
        mLlShip.setVisibility(View.VISIBLE);

        // Type codes map to payment labels. "0" and "1" append the online amount, "2" appends the
        // cash amount, and "3" and "4" carry no amount. For example, type "2" with cash money 30
        // gives 现金(￥30).
        switch (bean.getType()) {
          case "0":
            payMethod = "微信(￥" + bean.getOnline_money() + ")";
            break;
          case "1":
            payMethod = "支付宝(￥" + bean.getOnline_money() + ")";
            break;
          case "2":
            payMethod = "现金(￥" + bean.getCash_money() + ")";
            break;
          case "3":
            payMethod = "余额";
            break;
          case "4":
            payMethod = "混合";
            break;
          default:
            break;
        }

        switch (bean.getShipping_status()) {
          case "0":
            //未发货
            shipStatus = "未发货";
            break;
          case "1":
            shipStatus = "已发货";
            break;
        }

        // A missing shipping number, remark or time is shown as the placeholder 暂无 rather than
        // being passed to the views as null.
        if (bean.getShipping_num() == null) {
          shipNum = "暂无";
        } else {
          shipNum = bean.getShipping_num();
        }

        if (bean.getShipping_remark() == null) {
          shipRemark = "暂无";
        } else {
          shipRemark = bean.getShipping_remark();
        }

        if (bean.getShipping_time() == null) {
          shipTime = "暂无";
        } else {
          shipTime = bean.getShipping_time();
        }

        mTvOrderNum.setText(bean.getOrder_id());
        mTvCreateTime.setText(bean.getCreate_time());
        mTvPhoneNum.setText(bean.getMobile());
        mTvServicePrice.setText("￥" + bean.getOrder_amount());
        mTvSurplusDeduct.setText("￥" + bean.getAccount_money());
        mTvPayTime.setText(bean.getPay_time());
        mTvPayMethod.setText(payMethod);

        mTvLogisticsNum.setText(shipNum);
        mTvLogisticsStatus.setText(shipStatus);
        mTvLogisticsRemark.setText(shipRemark);
        mTvLogisticsTime.setText(shipTime);

      } else {
        // An unpaid service order keeps the meal section, hides shipping, and shows 无 for pay time
        // and pay method.
        mLlMeal.setVisibility(View.VISIBLE);
        mLlShip.setVisibility(View.GONE);

        mTvOrderNum.setText(bean.getOrder_id());
        mTvCreateTime.setText(bean.getCreate_time());
        mTvPhoneNum.setText(bean.getMobile());
        mTvServicePrice.setText("￥" + bean.getOrder_amount());
        mTvSurplusDeduct.setText("￥" + bean.getAccount_money());
        mTvPayTime.setText("无");
        mTvPayMethod.setText("无");
      }
    } else if (bean.getKind().equals("1")) {
      //模式二：充值金额
      mLlMeal.setVisibility(View.GONE);
      // A top-up order hides the meal and shipping sections and the balance and phone rows, and
      // relabels the price row as a top-up amount.
      mLlShip.setVisibility(View.GONE);
      mRlSurplusDeduct.setVisibility(View.GONE);
      mRlPhoneNum.setVisibility(View.GONE);
      mTvPrice.setText("充值金额");

      if (bean.getPay_status().equals("1")) {
        // For top-ups, only type codes "0" and "1" are mapped, and their labels carry no amount.
        switch (bean.getType()) {
          case "0":
            payMethod = "微信";
            break;
          case "1":
            payMethod = "支付宝";
            break;
        }

        mTvOrderNum.setText(bean.getOrder_id());
        mTvCreateTime.setText(bean.getCreate_time());
        mTvServicePrice.setText("￥" + bean.getOrder_amount());
        mTvPayTime.setText(bean.getPay_time());
        mTvPayMethod.setText(payMethod);
      } else {
        mTvOrderNum.setText(bean.getOrder_id());
        mTvCreateTime.setText(bean.getCreate_time());
        mTvServicePrice.setText("￥" + bean.getOrder_amount());
        mTvPayTime.setText("无");
        mTvPayMethod.setText("无");
      }
    }
  }

  @Override
  public void onFailure(String message, int code, int requestCode) {
    // The dialog is closed only for request code 9002, but the failure message is shown as a toast
    // for every request code.
    if (requestCode == 9002) {
      dismissMyProgressDialog();
    }
    ToastUtils.showShorTost(this, message);
  }
}
