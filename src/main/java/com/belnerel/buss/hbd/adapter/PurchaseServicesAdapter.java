/*
 * Shows service packages in a RecyclerView and lets the user select at most one row, with a
 * separate detail link on each row. Selection lives in statesMeal, keyed by the position as a
 * string. A tap clears every entry, marks the tapped position and redraws the whole list, and each
 * bind restores the row's highlight from that map. While binding, the selected row's bean is
 * written to the bean field of the PurchaseServicesActivity instance, which is set back to null
 * when no entry is true. Detail taps go to an optional OnShowDetailListener.
 */
package com.belnerel.buss.hbd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.base.PurchaseServicesActivity;
import com.belnerel.buss.hbd.bean.PurchaseServicesBean;
import com.landatia.library.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseServicesAdapter extends RecyclerView.Adapter<PurchaseServicesAdapter.ViewHoldServices> {
    private List<PurchaseServicesBean.DataBean> list;
    private Context mContext;
    //记录选中
    private HashMap<String, Boolean> statesDetail = new HashMap<>();
    /**
     * Selection per position, keyed by String.valueOf(position); after a tap only the tapped key
     * is true, and a position bound for the first time is added as false.
     */
    private HashMap<String, Boolean> statesMeal = new HashMap<>();
    /**
     * Scratch list that every bind rebuilds from statesMeal so the adapter can test whether any
     * row is selected.
     */
    private List<Boolean> cookList = new ArrayList<>();

    /**
     * Optional; while it is null, taps on the detail link do nothing.
     */
    private OnShowDetailListener onShowDetailListener;

    public void setShowDetailListener(OnShowDetailListener onShowDetailListener) {
        this.onShowDetailListener = onShowDetailListener;
    }

    /**
     * Holds the views of one service row, looked up once when the holder is created.
     */
    public static class ViewHoldServices extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvMoney;
        TextView mTvInfo;
        TextView mTvExtra;
        RelativeLayout mRlServices;
        TextView mTvDetail;

        public ViewHoldServices(View itemView) {
            super(itemView);
            mRlServices = (RelativeLayout) itemView.findViewById(R.id.rl_purchase_services);
            mTvName = (TextView) itemView.findViewById(R.id.tv_product_name);
            mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mTvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            mTvExtra = (TextView) itemView.findViewById(R.id.tv_extra);
            mTvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }

    public PurchaseServicesAdapter(List<PurchaseServicesBean.DataBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public ViewHoldServices onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHoldServices holdServices = new ViewHoldServices(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_purchase_services_list, parent, false)) {
        };
        return holdServices;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHoldServices holder, @SuppressLint("RecyclerView") final int position) {
        final ViewHoldServices holderView = holder;
        // Captured so the detail listener passes the bean that was bound when the listener was
        // set.
        final PurchaseServicesBean.DataBean dataBean = list.get(position);
        holderView.mTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetail(dataBean);
            }
        });
        holderView.mRlServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将RelativeLayout的状态设置为选择状态
                holderView.mRlServices.setSelected(true);
                //遍历statesMeal，清除所有Item的选中状态
                for (String key : statesMeal.keySet()) {
                    statesMeal.put(key, false);
                }
                // Only the tapped key ends as true, so at most one row is selected;
                // notifyDataSetChanged then rebinds every visible row so the others drop their
                // highlight.
                statesMeal.put(String.valueOf(position), holderView.mRlServices.isSelected());

                notifyDataSetChanged();
            }
        });
        //相应的更改状态
        if (statesMeal.get(String.valueOf(position)) == null
                || statesMeal.get(String.valueOf(position)) == false) {
            // A missing or false entry is stored as false, so binding rows 0 to 3 leaves the keys
            // "0" to "3" in the map.
            statesMeal.put(String.valueOf(position), false);
            holderView.mRlServices.setSelected(false);
        } else {
            holderView.mRlServices.setSelected(true);
        }
        holderView.mTvName.setText(dataBean.getName());
        holderView.mTvMoney.setText("￥ " + dataBean.getTotal_price());
        holderView.mTvInfo.setText("服务内容:" + dataBean.getProduct_info());

        if (!TextUtils.isEmpty(dataBean.getProduct_extra_info())) {
            holderView.mTvExtra.setVisibility(View.VISIBLE);
            holderView.mTvExtra.setText("附加说明:" + dataBean.getProduct_extra_info());
        } else {
            holderView.mTvExtra.setVisibility(View.GONE);
        }
        // The highlighted row stores its bean in the activity's bean field during each bind.
        if (holderView.mRlServices.isSelected()) {
            PurchaseServicesActivity.getInstance().bean = dataBean;
        }
        if (!Utils.isCollectionEmpty(cookList)) {
            cookList.clear();
        }
        // Reads the keys "0" up to the map's size minus one; a map holding "0", "1" and "2" with
        // only "1" true gives cookList [false, true, false], and contains(true) holds.
        for (int i = 0; i < statesMeal.size(); i++) {
            cookList.add(statesMeal.get(String.valueOf(i)));
        }
        // With no true entry, the activity's stored bean is cleared, so it does not outlive the
        // selection.
        if (!cookList.contains(true)) {
            if (PurchaseServicesActivity.getInstance().bean != null) {
                //没有选中的item时，将已选的清空
                PurchaseServicesActivity.getInstance().bean = null;
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnShowDetailListener {
        void getShowDetail(PurchaseServicesBean.DataBean bean);
    }

    /**
     * Forwards the bean only when a listener has been set.
     */
    private void showDetail(PurchaseServicesBean.DataBean bean) {
        if (onShowDetailListener != null) {
            onShowDetailListener.getShowDetail(bean);
        }
    }
}
