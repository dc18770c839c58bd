/*
 * Shell activity that places a ShopSetFragment into shop_manage_content; findView is empty because
 * the fragment builds and owns all of the page's views.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.fragment.ShopSetFragment;
import com.landatia.library.activity.BaseFragmentActivity;

/**
 * 店铺管理：在页面中显示店铺设置（ShopSetFragment）
 */
public class ShopManage extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_shop_manage);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        // 重建时系统已恢复该 Fragment，不再重复添加
        if (getSupportFragmentManager().findFragmentById(R.id.shop_manage_content) == null) {
            // The fragment is added at most once, and the system restores it on later recreations.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.shop_manage_content, new ShopSetFragment())
                    .commit();
        }
    }
}
