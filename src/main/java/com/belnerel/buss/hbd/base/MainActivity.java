/*
 * Runs the shop's main screen, where a drawer menu switches pages inside one content frame and the
 * drawer header shows the shop's name, phone, login name and logo read from AppInfo. findView
 * binds the views and click handlers, and initialize uses those views, so it has to run after
 * findView; initialize also stores the push registration ID and builds the first pages.
 * replaceView is the one place in this class where pages change, and it tags each page with its
 * menu item's resource ID written as a string, so onClick can find the same fragments again by
 * that tag. A back press only exits when it is the second press within three seconds.
 */
package com.belnerel.buss.hbd.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.fragment.GoodsFragment;
import com.belnerel.buss.hbd.fragment.PersonalFragment;
import com.belnerel.buss.hbd.fragment.ShopFragment;
import com.belnerel.buss.hbd.fragment.ShopOrderFragment;
import com.belnerel.buss.hbd.fragment.ShopSetFragment;
import com.belnerel.buss.hbd.fragment.WaiterManageFragment;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.bumptech.glide.Glide;
import com.landatia.library.activity.BaseFragmentActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺主页面
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The page that the latest replaceView found or created; it is null when nothing matched, and
     * then that call commits nothing.
     */
    private Fragment fragment = null;
    private DrawerLayout mDrawerLayout;
    private FragmentManager fm;
    private FragmentTransaction ft;
    private FragmentManager mSupportFragmentManager;
    private FragmentTransaction transaction;
    private LinearLayout left_drawer;
    private CircleImageView icon_logo;
    private TextView shop_name, shop_phone;
    private ImageView home_menu;
    private TextView menu_home, menu_shop, menu_shop_setting, menu_waiter_manage, menu_shop_order_manage, menu_my;
    private Map<Integer, Fragment> mFragments;
    /**
     * The page now on screen; replaceView hides it before it shows the next page.
     */
    private Fragment mCurrentFragment = new Fragment();
    /**
     * These page references are null until replaceView creates them or onClick looks them up by
     * tag, so onClick can call into a page before switching to it.
     */
    private WaiterManageFragment mWaiterManageFragment;
    private ShopOrderFragment shopOrderFragment;
    private ShopFragment mShopFragment;
    private GoodsFragment mGoodsFragment;
    private TextView mShopLoginName;

    /**
     * True during the three-second window after the first back press.
     */
    private boolean isExit = false;
    private View mViewById;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_main);
    }


    @Override
    protected void findView() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        left_drawer = (LinearLayout) findViewById(R.id.left_drawer);
        icon_logo = (CircleImageView) findViewById(R.id.icon_logo);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_phone = (TextView) findViewById(R.id.shop_phone);
        mShopLoginName = (TextView) findViewById(R.id.shop_login_name);
        home_menu = (ImageView) findViewById(R.id.home_menu);
        menu_home = (TextView) findViewById(R.id.menu_home);
        menu_shop = (TextView) findViewById(R.id.menu_shop);
        menu_shop_setting = (TextView) findViewById(R.id.menu_shop_setting);
        menu_waiter_manage = (TextView) findViewById(R.id.menu_shop_waiter_manage);
        menu_shop_order_manage = (TextView) findViewById(R.id.menu_shop_order_manage);
        menu_my = (TextView) findViewById(R.id.menu_my);
        // 打开关闭菜单
        home_menu.setOnClickListener(this);
        menu_home.setOnClickListener(this);
        menu_shop_order_manage.setOnClickListener(this);
        menu_shop.setOnClickListener(this);
        menu_shop_setting.setOnClickListener(this);
        menu_waiter_manage.setOnClickListener(this);
        menu_my.setOnClickListener(this);
        // 高斯模糊侧滑背景
        IMGUtils.rsBlur(left_drawer, this, R.drawable.dark_menu_bg);
    }

    @Override
    protected void initialize() {
        // getVersionCode gives an empty string if the package lookup fails, so this line can log a
        // blank value.
        Log.e("版本号:", getVersionCode(this));
        // 保存推送注册ID
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
            // The registration ID is stored only when it is non-empty.
            AppInfo.setDeviceId(JPushInterface.getRegistrationID(this));
        }
        // For shop type "6" the menu_hide_layout group is left as it is; for any other type it
        // shows only when getIs_new() is false, so type "3" with is_new true hides it.
        if (TextUtils.isEmpty(AppInfo.getShopType()) || !AppInfo.getShopType().equals("6")) {
            findViewById(R.id.menu_hide_layout).setVisibility(AppInfo.getIs_new() ? View.GONE : View.VISIBLE);
        }

        mFragments = new HashMap<>();
        // On a fresh start no page has the menu_home tag yet, so this call builds all five pages
        // in a single transaction.
        replaceView(R.id.menu_home); // 默认显示
        shop_name.setText(AppInfo.getName());
        Log.e("店铺名", AppInfo.getName() + "===++");
        shop_phone.setText(AppInfo.getMobile());
        // The login-name row is hidden entirely when there is no login name.
        if (!TextUtils.isEmpty(AppInfo.getLoginUserName())) {
            mShopLoginName.setVisibility(View.VISIBLE);
            mShopLoginName.setText(AppInfo.getLoginUserName());
        } else {
            mShopLoginName.setVisibility(View.GONE);
        }
        // If the logo fails to load, the default shop logo drawable is shown instead.
        Glide.with(this).load(AppInfo.getShopLogo()).error(R.drawable.shop_logo_default).into(icon_logo); // 加载LOGO
    }

    /**
     * Looks for an existing page under the menu ID's tag; if it finds one, it hides the current
     * page and shows that one. If there is none and the ID is menu_home, it adds the home page
     * plus four hidden pages. Any other ID with no tagged page leaves fragment null, so only the
     * highlight and the drawer change. The method is synchronized on the activity.
     */
    private synchronized void replaceView(int menu_id) {

        mSupportFragmentManager = getSupportFragmentManager();
        transaction = mSupportFragmentManager.beginTransaction();

        // The tag is the resource ID written in decimal, and it has to match the tags given to the
        // pages at the add calls below.
        fragment = mSupportFragmentManager.findFragmentByTag(menu_id + "");

        AppInfo.getShopType();

        if (fragment == null) {
            switch (menu_id) {
                case R.id.menu_home:
                    // A type "6" shop gets GoodsFragment and has is_new cleared, so onResume then
                    // finds getIs_new() false and shows menu_hide_layout.
                    if (!TextUtils.isEmpty(AppInfo.getShopType()) && AppInfo.getShopType().equals("6")) {
                        AppInfo.setIs_new(false);
                        mGoodsFragment = new GoodsFragment();
                        fragment = mGoodsFragment;
                        mCurrentFragment = fragment;
                    } else {
                        mShopFragment = new ShopFragment();
                        fragment = mShopFragment;
                        mCurrentFragment = fragment;
                    }
                    // The home page goes under the menu_home tag whichever class it is, which is
                    // why onClick casts that tag to GoodsFragment only for type "6".
                    transaction.add(R.id.content_frame, fragment, R.id.menu_home + "");
                    transaction.show(fragment);

                    // The other pages are added hidden in the same transaction, so later switches
                    // find them by tag and only change their visibility, and each page keeps its
                    // state.
                    ShopSetFragment shopSetFragment = new ShopSetFragment();
                    transaction.add(R.id.content_frame, shopSetFragment, R.id.menu_shop_setting + "");
                    transaction.hide(shopSetFragment);


                    mWaiterManageFragment = new WaiterManageFragment();
                    transaction.add(R.id.content_frame, mWaiterManageFragment, R.id.menu_shop_waiter_manage + "");
                    transaction.hide(mWaiterManageFragment);

                    shopOrderFragment = new ShopOrderFragment();
                    transaction.add(R.id.content_frame, shopOrderFragment, R.id.menu_shop_order_manage + "");
                    transaction.hide(shopOrderFragment);


                    PersonalFragment personalFragment = new PersonalFragment();
                    transaction.add(R.id.content_frame, personalFragment, R.id.menu_my + "");
                    transaction.hide(personalFragment);
                    break;
            }
        } else {
            // mCurrentFragment starts as an unattached Fragment, so the first hide can target a
            // fragment the manager never added; the pages the manager restored are hidden then.
            transaction.hide(mCurrentFragment);
            if (!mCurrentFragment.isAdded()) {
                for (int id : new int[]{R.id.menu_home, R.id.menu_shop_setting, R.id.menu_shop_waiter_manage,
                        R.id.menu_shop_order_manage, R.id.menu_my}) {
                    Fragment restored = mSupportFragmentManager.findFragmentByTag(id + "");
                    // The target page is skipped here so it is not hidden in the same transaction
                    // that shows it.
                    if (restored != null && restored != fragment) {
                        transaction.hide(restored);
                    }
                }
            }
            mCurrentFragment = fragment;
            transaction.show(mCurrentFragment);
        }
        // Every highlight is cleared first, so after the switch below exactly one menu item is
        // selected, or none for an ID the switch does not list.
        menu_home.setSelected(false);
        menu_shop.setSelected(false);
        menu_shop_setting.setSelected(false);
        menu_waiter_manage.setSelected(false);
        menu_shop_order_manage.setSelected(false);
        menu_my.setSelected(false);
        switch (menu_id) {
            case R.id.menu_home:
                menu_home.setSelected(true);
                break;
            case R.id.menu_shop:
                menu_shop.setSelected(true);
                break;
            case R.id.menu_shop_setting:
                menu_shop_setting.setSelected(true);
                break;
            case R.id.menu_shop_waiter_manage:
                menu_waiter_manage.setSelected(true);
                break;
            case R.id.menu_shop_order_manage:
                menu_shop_order_manage.setSelected(true);
                break;
            case R.id.menu_my:
                menu_my.setSelected(true);
                break;
        }
        Glide.with(this).load(AppInfo.getShopLogo()).error(R.drawable.shop_logo_default).into(icon_logo); // 加载LOGO
        // The back-stack entry is named after the menu ID, and the commit happens only when a page
        // was found or built.
        if (fragment != null) {
            transaction.addToBackStack("" + menu_id);
            transaction.commit();
        }
        // 关闭抽屉
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void onClick(View v) {
        // The drawer button opens the drawer; the order, waiter and home items first refresh their
        // page and then switch to it through replaceView.
        switch (v.getId()) {
            case R.id.home_menu:
                mDrawerLayout.openDrawer(left_drawer);
                break;
            case R.id.menu_my:
                replaceView(R.id.menu_my);
                break;
            case R.id.menu_shop_order_manage:
                // A fragment created here is not the one added to the manager, and its
                // mOrderListView may not exist yet, so after a restore the added one is looked up
                // by its tag.
                if (shopOrderFragment == null) {
                    shopOrderFragment = (ShopOrderFragment) getSupportFragmentManager()
                            .findFragmentByTag(R.id.menu_shop_order_manage + "");
                }
                if (shopOrderFragment == null) {
                    shopOrderFragment = new ShopOrderFragment();
                }
                // The order list starts refreshing before its page is shown.
                shopOrderFragment.mOrderListView.setRefreshing();
                replaceView(R.id.menu_shop_order_manage);

                break;
            case R.id.menu_shop_setting:
                replaceView(R.id.menu_shop_setting);
                break;
            case R.id.menu_shop_waiter_manage:
                if (mWaiterManageFragment == null) {
                    mWaiterManageFragment = (WaiterManageFragment) getSupportFragmentManager()
                            .findFragmentByTag(R.id.menu_shop_waiter_manage + "");
                }
                if (mWaiterManageFragment == null) {
                    mWaiterManageFragment = new WaiterManageFragment();
                }
                mWaiterManageFragment.initData();
                replaceView(R.id.menu_shop_waiter_manage);
                break;
            case R.id.menu_shop:
                replaceView(R.id.menu_shop);
                break;
            case R.id.menu_home:
                // This is the same type "6" test that replaceView uses, so the class chosen here
                // matches the page stored under the home tag.
                if (!TextUtils.isEmpty(AppInfo.getShopType()) && AppInfo.getShopType().equals("6")) {
                    if (mGoodsFragment == null) {
                        mGoodsFragment = (GoodsFragment) getSupportFragmentManager()
                                .findFragmentByTag(R.id.menu_home + "");
                    }
                    if (mGoodsFragment == null) {
                        mGoodsFragment = new GoodsFragment();
                    }
                    mGoodsFragment.load();
                } else {
                    // mShopFragment is normally set when replaceView builds the home page; a new
                    // instance is created here only when the field is still null.
                    if (mShopFragment == null) {
                        mShopFragment = new ShopFragment();
                    }
                    mShopFragment.load();
                }
                replaceView(R.id.menu_home);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only non-empty values replace the header text, so a blank value keeps whatever text is
        // already shown.
        if (!TextUtils.isEmpty(AppInfo.getName())) {
            shop_name.setText(AppInfo.getName());
        }
        if (!TextUtils.isEmpty(AppInfo.getMobile())) {
            shop_phone.setText(AppInfo.getMobile());
        }
        if (!TextUtils.isEmpty(AppInfo.getLoginUserName())) {
            mShopLoginName.setVisibility(View.VISIBLE);
            mShopLoginName.setText(AppInfo.getLoginUserName());
        } else {
            mShopLoginName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(AppInfo.getShopLogo()))
            Glide.with(this).load(AppInfo.getShopLogo()).error(R.drawable.shop_logo_default).into(icon_logo);
        // Unlike initialize, this applies the is_new rule without checking the shop type.
        findViewById(R.id.menu_hide_layout).setVisibility(AppInfo.getIs_new() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first press shows the exit toast and opens a three-second window. A second
                // press inside that window calls requestExit; for example, presses at 0 s and 2 s
                // exit, but a press at 4 s only shows the toast again.
                if (!isExit) {
                    Toast.makeText(this,
                            getString(R.string.sys_exit), Toast.LENGTH_SHORT).show();
                    isExit = true;
                    // The timer ticks every second, but only onFinish matters: it closes the
                    // window.
                    new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            isExit = false;
                        }
                    }.start();
                } else {
                    requestExit();
                }
                // The back key is reported as handled; every other key returns false and is left
                // for other handling.
                return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sendBroadcast(708);
    }

    /**
     * Returns the installed versionCode as a string, or an empty string if the package cannot be
     * found.
     */
    public String getVersionCode(Context ctx) {
        String verCode = "";
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            verCode = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }
}
