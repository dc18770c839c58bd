/*
 * Lists the purchase orders returned by one request made when the screen initialises. initialize
 * attaches a PurchaseOrderListAdapter to the list and calls getOrderList. Its Observer shows a
 * progress dialog on subscription and closes it on error or completion. A result with code 200
 * replaces the contents of pageList, hands the list to the adapter, and shows the empty-state
 * container only when no orders came back. Any other code just shows the result's message.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.PurchaseOrderListAdapter;
import com.belnerel.buss.hbd.bean.PurchaseOrderListBean;
import com.belnerel.buss.hbd.constant.RetrofitService;
import com.belnerel.buss.hbd.util.NoNullUtils;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderListActivity extends BaseActivity implements View.OnClickListener {

  @InjectView(R.id.listView)
  ListView mListView;
  @InjectView(R.id.rl_no_data)
  RelativeLayout mRlNoData;

  private PurchaseOrderListAdapter adapter;
  /**
   * This one list instance lasts for the activity's life. Each successful result clears and
   * refills it rather than replacing the reference.
   */
  private List<PurchaseOrderListBean.DataBean> pageList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState, String mTitleString) {
    setContentView(R.layout.activity_purchase_order_list);
  }

  @Override
  protected void findView() {
    ButterKnife.inject(this);
  }

  @Override
  protected void initialize() {
    adapter = new PurchaseOrderListAdapter(PurchaseOrderListActivity.this);
    mListView.setAdapter(adapter);
    getOrderList();
  }

  /**
   * The empty-state container is hidden when isData is true and shown otherwise.
   */
  private void findData(boolean isData) {
    if (isData) {
      mRlNoData.setVisibility(View.GONE);
    } else {
      mRlNoData.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {

  }

  /**
   * 获取购买服务订单列表
   */
  private void getOrderList() {
    RetrofitService.getOrderList()
        .subscribe(new Observer<PurchaseOrderListBean>() {
          @Override
          public void onSubscribe(Disposable d) {
            showMyProgressDialog();
          }

          @Override
          public void onNext(PurchaseOrderListBean result) {
            // With a code other than 200, the list and the empty-state container keep their
            // previous state.
            if (result.getCode() == 200) {
              List<PurchaseOrderListBean.DataBean> newList = result.getData();
              if (!NoNullUtils.isCollectionEmpty(newList)) {
                findData(true);
                // Clearing first makes each result replace the shown orders instead of appending
                // to them.
                pageList.clear();
                pageList.addAll(newList);
              } else {
                findData(false);
                pageList.clear();
              }
              if (adapter != null) {
                adapter.update(pageList);
              }
            } else {
              ToastUtils.showShorTost(PurchaseOrderListActivity.this, result.getMessage());
            }
          }

          @Override
          public void onError(Throwable e) {
            dismissMyProgressDialog();
          }

          @Override
          public void onComplete() {
            dismissMyProgressDialog();
          }
        });
  }
}
