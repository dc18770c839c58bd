/*
 * Renders one row per payment method in a business-statistics list, showing a name, the order
 * count with a unit suffix and the money with a yuan sign. getView reuses rows through an ItemView
 * tag. It then matches the bean's pay_method_id against a chain of string codes to pick an icon
 * and a display name, and any id not in the chain, including an empty or null one, gets pay_other.
 * After the chain, the name text is set to the bean's own name, so the icon is the only visible
 * result of the mapping.
 */
package com.belnerel.buss.hbd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PayStatisticsBean;
import com.landatia.library.adapter.BaseAbsAdapter;

/**
 * 营业统计
 */

public class PayStatisticsAdapter extends BaseAbsAdapter<PayStatisticsBean> {

    public PayStatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemView view = null;

        if (convertView == null) {
            view = new ItemView();
            convertView = mInflater.inflate(R.layout.pay_statistics_list_item, null);
            view.nameImg = (ImageView) convertView.findViewById(R.id.pay_item_name_img);
            view.nameTx = (TextView) convertView.findViewById(R.id.pay_item_name_tx);
            view.countTx = (TextView) convertView.findViewById(R.id.pay_item_count_tx);
            view.moneyTx = (TextView) convertView.findViewById(R.id.pay_item_money_tx);

            convertView.setTag(view);
        } else {
            view = (ItemView) convertView.getTag();
        }

        // Items are read through getItem, which is typed by the adapter's generic parameter, so no
        // cast is needed.
        PayStatisticsBean bean = getItem(position);
        // A null name becomes the text null here, and this text is set again further down.
        view.nameTx.setText(bean.getName() + "");

        view.countTx.setText(bean.getCount() + "单");

        view.moneyTx.setText("￥" + bean.getMoney() + "");

        // 无支付方式时使用一个不匹配任何分支的占位编码
        String code = "9527";
        // Only a non-empty id replaces the fallback, so code is never null when equals is called
        // on it below.
        if (!TextUtils.isEmpty(bean.getPay_method_id())) {
            code = bean.getPay_method_id();
        }

        // Codes are compared as exact strings, so an id with extra spaces falls to the default
        // branch. Some icons accept two codes: for example, both 6 and 26 select pay_weixin.
        if (code.equals("2")) {
            view.nameImg.setBackgroundResource(R.drawable.pay_yinlian);
            view.nameTx.setText("银联");
        } else if (code.equals("6") || code.equals("26")) {
            view.nameImg.setBackgroundResource(R.drawable.pay_weixin);
            view.nameTx.setText("微信");
        } else if (code.equals("5") || code.equals("25")) {
            view.nameImg.setBackgroundResource(R.drawable.pay_zhifubao);
            view.nameTx.setText("支付宝");
        } else if (code.equals("baidu")) {
            view.nameImg.setBackgroundResource(R.drawable.pay_baidu);
            view.nameTx.setText("百度钱包");
        } else if (code.equals("4")) {
            view.nameImg.setBackgroundResource(R.drawable.pay_xianjian);
            view.nameTx.setText("现金");
        } else if (code.equals("3")) {
            view.nameImg.setBackgroundResource(R.drawable.pay_posji);
            view.nameTx.setText("POS机");
        } else if (code.equals("11")) {
            view.nameImg.setBackgroundResource(R.drawable.pay_huiyuanka);
            view.nameTx.setText("会员卡");
        } else if (code.equals("9")) {
            view.nameImg.setBackgroundResource(R.drawable.pay_jiucanka);
            view.nameTx.setText("就餐卡");
        } else if (code.equals("17")) {
            view.nameImg.setBackgroundResource(R.drawable.pay_nuomi);
            view.nameTx.setText("糯米");
        } else if (code.equals("16")) {
            view.nameImg.setBackgroundResource(R.drawable.pay_dazhong);
            view.nameTx.setText("大众点评");
        } else if (code.equals("8")) {
            view.nameImg.setBackgroundResource(R.drawable.pay_hbd);
            view.nameTx.setText("红板凳支付");
        }else if (code.equals("12")){
            view.nameImg.setBackgroundResource(R.drawable.pay_voucher);
            view.nameTx.setText("优惠券");
        }else if (code.equals("13")){
            view.nameImg.setBackgroundResource(R.drawable.pay_written_permission);
            view.nameTx.setText("签单");
        }else if (code.equals("15")){
            view.nameImg.setBackgroundResource(R.drawable.pay_meituan);
            view.nameTx.setText("美团");
        }else if (code.equals("14")){
            view.nameImg.setBackgroundResource(R.drawable.pay_free);
            view.nameTx.setText("免单");
        } else {
            view.nameTx.setText("");
            view.nameImg.setBackgroundResource(R.drawable.pay_other);
        }

        // This runs after every branch, so the text shown is always the bean's name and none of
        // the names set above stays visible.
        view.nameTx.setText(bean.getName());

        return convertView;
    }

    class ItemView {
        private ImageView nameImg;
        private TextView nameTx;

        private TextView countTx;
        private TextView moneyTx;

    }

}
