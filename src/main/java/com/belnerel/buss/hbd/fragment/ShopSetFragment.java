/*
 * Lists shop settings in a ListView and opens the matching screen when a row is tapped. initialize
 * picks the row labels from one of two string arrays according to the shop type and feeds them to
 * ShopSettingAdapter. onItemClick maps fixed positions 0 to 3 to activities, whichever array was
 * loaded.
 */
package com.belnerel.buss.hbd.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.ShopSettingAdapter;
import com.belnerel.buss.hbd.base.CreateShopActivity;
import com.belnerel.buss.hbd.base.DeskManageActivity;
import com.belnerel.buss.hbd.base.FoodManagementActivity;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.landatia.library.activity.BaseFragment;

import java.util.Arrays;

/**
 * 设置Fragment
 */
public class ShopSetFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String simpleName) {
        View view = inflater.inflate(R.layout.fragment_shop_setting, null);
        IMGUtils.rsBlur(view.findViewById(R.id.root_view), getActivity(), R.drawable.dark_shop_info);
        return view;
    }

    private String[] mSetingItems;
    private ListView mListView;

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);
    }

    private ShopSettingAdapter shopSettingAdapter;

    @Override
    protected void initialize() {
        // The emptiness check keeps a null shop type away from equals. Type "6" gets the goods
        // list, and any other or missing type gets the standard set list.
        if (!TextUtils.isEmpty(AppInfo.getShopType()) && AppInfo.getShopType().equals("6")) {
            mSetingItems = getActivity().getResources().getStringArray(R.array.shop_goods_list);
        }else {
            mSetingItems = getActivity().getResources().getStringArray(R.array.shop_set_list);
        }

        // Runs findView again if the list view is still null, so setAdapter below has a view to
        // work on.
        if (mListView == null) {
            findView();
        }
        shopSettingAdapter = new ShopSettingAdapter(getActivity());
        mListView.setAdapter(shopSettingAdapter);
        // Arrays.asList wraps the label array as a fixed-size list for the adapter.
        shopSettingAdapter.update(Arrays.asList(mSetingItems));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are matched by position only, so both label arrays must keep this order; taps at
        // position 4 or later do nothing.
        switch (position) {
            case 0://创建店铺
                startIntent(CreateShopActivity.class);
                break;
            case 1://商品管理
                startIntent(FoodManagementActivity.class);
                break;
            case 2://餐桌管理
                Bundle foodBundle = new Bundle();
                // DeskManageActivity is reused, and the "type" extra picks the mode: 1 for desk
                // management and 2 for printer management.
                foodBundle.putInt("type", 1);
                startIntent(DeskManageActivity.class, foodBundle);
                break;
            case 3://打印机管理
                Bundle desBundle = new Bundle();
                desBundle.putInt("type", 2);
                startIntent(DeskManageActivity.class, desBundle);
                break;
        }
    }
}
