/*
 * Lists the shops saved in AppInfo and returns the one the user taps. mShopLists and mShops are
 * filled in step with each other, so index i in both means the same shop: mShops feeds the adapter
 * and mShopLists supplies the id that is returned.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.SelectShopAdapter;
import com.belnerel.buss.hbd.bean.Shop;
import com.belnerel.buss.hbd.bean.ShopList;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.landatia.library.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据来源：从登录时保存的店铺列表中选择一家店铺，以 "ids" 返回其店铺ID
 */
public class DataFromActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private SelectShopAdapter mAdapter;
    /**
     * Source rows, kept only to look up the shop id of a tapped position.
     */
    private List<ShopList> mShopLists = new ArrayList<>();
    /**
     * Display rows holding the name and the checked flag shown by SelectShopAdapter.
     */
    private List<Shop> mShops = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_data_from);
    }

    @Override
    protected void findView() {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background);
        mListView = (ListView) findViewById(R.id.lv_data_from);
        mListView.setEmptyView(findViewById(R.id.tv_data_from_empty));
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // 当前选中的店铺
        String ids = getIntent().getStringExtra("ids");
        // The raw list is cast item by item to ShopList; a null list leaves the page empty and
        // shows tv_data_from_empty.
        List list = AppInfo.getShopList();
        if (list != null) {
            for (Object item : list) {
                ShopList shopList = (ShopList) item;
                Shop shop = new Shop();
                shop.setName(shopList.getShop_name());
                // Marks the shop whose id equals the one passed in; with no "ids" extra, none is
                // marked.
                shop.setClick(ids != null && ids.equals(shopList.getShop_id()));
                mShopLists.add(shopList);
                mShops.add(shop);
            }
        }
        mAdapter = new SelectShopAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.update(mShops);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Leaves exactly one row checked, the tapped one, before the page closes.
        for (int i = 0; i < mShops.size(); i++) {
            mShops.get(i).setClick(i == position);
        }
        mAdapter.update(mShops);
        Intent intent = new Intent();
        // Returns a single id even though the extra is named "ids".
        intent.putExtra("ids", mShopLists.get(position).getShop_id());
        setResult(RESULT_OK, intent);
        finish();
    }
}
