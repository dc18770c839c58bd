package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.fragment.ChainShopFragment;
import com.belnerel.buss.hbd.fragment.HomeFragment;
import com.belnerel.buss.hbd.fragment.PersonalFragment;
import com.bumptech.glide.Glide;
import com.landatia.library.activity.BaseFragmentActivity;
import com.vendor.library.utils.imageloader.core.DisplayImageOptions;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Hosts a drawer menu over a content frame holding three fragment pages, HomeFragment,
 * ChainShopFragment and PersonalFragment, and switches between them by showing one and hiding the
 * rest. findView binds the views; initialize then wires the clicks, fills the drawer header from
 * AppInfo and shows page 0. Each drawer item calls replaceView with its page index, which also
 * closes the drawer.
 */
public class NewHomeActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private HomeFragment homeFragment;

    private DrawerLayout mDrawerLayout;
    private FrameLayout mContentLayout;
    private FragmentTransaction transaction;
    private ImageView menu_toggle;
    /* 左边导航视图 */
    private RelativeLayout left_drawer, left_home_layout, left_message_layout,
            left_statistics_layout;
    private TextView left_my, left_home, left_message, left_statistics,
            left_mail, left_mail_num;
    private TextView tv_title;
    private CircleImageView icon_logo;
    private TextView work_name, worke_role;
    private TextView message_mess_num;
    /**
     * The page most recently shown by replaceView.
     */
    private Fragment fragment = null;
    private DisplayImageOptions imageOptiions;
    /**
     * The page at tag "1" and index 1 is a ChainShopFragment; the one at tag "2" and index 2 is a
     * PersonalFragment.
     */
    private ChainShopFragment messageFragment;
    private PersonalFragment statisticsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.home_new);

    }

    @Override
    protected void findView() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mContentLayout = (FrameLayout) findViewById(R.id.content_frame);
        left_drawer = (RelativeLayout) findViewById(R.id.left_drawer);
        left_home_layout = (RelativeLayout) findViewById(R.id.left_home_layout);
        left_message_layout = (RelativeLayout) findViewById(R.id.left_message_layout);
        left_statistics_layout = (RelativeLayout) findViewById(R.id.left_statistics_layout);

        menu_toggle = (ImageView) findViewById(R.id.menu_toggle);
        tv_title = (TextView) findViewById(R.id.tv_title);
        icon_logo = (CircleImageView) findViewById(R.id.icon_logo);
        work_name = (TextView) findViewById(R.id.work_name);
        worke_role = (TextView) findViewById(R.id.worke_role);
    }

    @Override
    protected void initialize() {
        setListener();
        intUsrInfo();
        initLeftMessage();
        replaceView(0); // 默认显示首页
    }

    private void setListener() {
        menu_toggle.setOnClickListener(NewHomeActivity.this);
        left_home_layout.setOnClickListener(this);
        left_message_layout.setOnClickListener(this);
        left_statistics_layout.setOnClickListener(this);
    }

    /**
     * synchronized so two fragment swaps cannot overlap. The first call reuses restored pages or adds the
     * three pages (home, branches, me) in one transaction; later calls hide the others and show page index.
     */
    private synchronized void replaceView(int index) {
        transaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the fragment manager has already restored the pages
        // under tags "0" to "2"; looking them up keeps a second set from being added on top.
        if (homeFragment == null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("0");
            messageFragment = (ChainShopFragment) getSupportFragmentManager().findFragmentByTag("1");
            statisticsFragment = (PersonalFragment) getSupportFragmentManager().findFragmentByTag("2");
        }
        // When nothing was restored, all three pages are created and added in one go, so later
        // calls find them and only toggle visibility.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            messageFragment = new ChainShopFragment();
            statisticsFragment = new PersonalFragment();
            transaction.add(R.id.content_frame, homeFragment, "0");
            transaction.add(R.id.content_frame, messageFragment, "1");
            transaction.add(R.id.content_frame, statisticsFragment, "2");
        }
        // index must be 0, 1 or 2. Any other value leaves every page hidden in the loop and then
        // throws at pages[index] before the commit.
        Fragment[] pages = {homeFragment, messageFragment, statisticsFragment};
        for (int i = 0; i < pages.length; i++) {
            if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        fragment = pages[index];
        // commit() is asynchronous; the show/hide takes effect when the fragment manager runs the
        // transaction.
        transaction.commit();
        // 关闭抽屉
        mDrawerLayout.closeDrawers();
    }

    @Override
    protected void onRestart() {
        // Refreshes the drawer on each return to this screen, before the base onRestart runs.
        initLeftMessage();
        super.onRestart();
    }

    private void initLeftMessage() {
    }

    /**
     * Drawer header: the user's name, the mobile number in the role view, and the shop logo loaded
     * by Glide, with the default logo on error.
     */
    private void intUsrInfo() {
        work_name.setText(AppInfo.getName());
        worke_role.setText(AppInfo.getMobile());
        Glide.with(this).load(AppInfo.getShopLogo()).error(R.drawable.shop_logo_default).into(icon_logo); // 加载LOGO
    }

    @Override
    public void onClick(View arg0) {
        // menu_toggle opens the drawer; the three drawer items map to page indexes 0, 1 and 2.
        switch (arg0.getId()) {
            case R.id.menu_toggle:
                mDrawerLayout.openDrawer(left_drawer);
                break;
            case R.id.left_home_layout:
                replaceView(0);
                break;
            case R.id.left_message_layout:
                replaceView(1);
                break;
            case R.id.left_statistics_layout:
                replaceView(2);
                break;
        }
    }

}
