/*
 * Lists the shop's clerks in a slide-menu list. Add and edit open in separate activities and the
 * invite-code page opens without a result, while a delete runs after a confirm dialog. All server
 * traffic goes through one ClerkBiz whose replies arrive in onResponse or onFailure tagged with a
 * request code. A list reply replaces mDataSource and toggles the empty view, and a delete reply
 * triggers a fresh list request. initialize uses the views that findView looks up, so findView has
 * to run first.
 */
package com.belnerel.buss.hbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.WaiterAdapter;
import com.belnerel.buss.hbd.base.AddActivity;
import com.belnerel.buss.hbd.base.EditActivity;
import com.belnerel.buss.hbd.base.WaiterTwoDimensionCode;
import com.belnerel.buss.hbd.bean.ClerkList;
import com.belnerel.buss.hbd.biz.ClerkBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.AlertDialog;
import com.landatia.library.activity.BaseFragment;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 店员管理（主页侧滑菜单的店员页）：店员列表，点击编辑，侧滑删除，添加店员，店铺邀请码
 */
public class WaiterManageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        SlideAndDragListView.OnMenuItemClickListener, AlertDialog.OnDialogButtonClickListener, OnHttpListener {

    /**
     * The HTTP codes tell ClerkBiz replies apart in onResponse, and the ACTIVITY codes match
     * results from startActivityForResult.
     */
    private static final int HTTP_CODE_LIST = 102;
    private static final int HTTP_CODE_DELETE = 22;
    private static final int ACTIVITY_CODE_ADD = 99;
    private static final int ACTIVITY_CODE_EDIT = 199;

    private RelativeLayout mContentEmpty;
    private TextView tv_empty_logo, tv_empty_name, tv_empty_suggest, tv_create_new_item;
    private SlideAndDragListView mListView;
    private Button mButton;
    private WaiterAdapter mWaiterAdapter;
    private ClerkBiz mClerkBiz;
    /**
     * Holds exactly the rows shown. Click and menu positions index into this list, so it has to
     * stay in step with what the adapter was given.
     */
    private List<ClerkList> mDataSource = new ArrayList<>();

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // It is inflated without a parent, so the inflater does not apply layout params from the
        // root tag.
        View view = inflater.inflate(R.layout.fragment_waiter_manage, null);
        // IMGUtils.rsBlur simply sets the dark drawable as the background of root_view.
        IMGUtils.rsBlur(view.findViewById(R.id.root_view), getActivity(), R.drawable.dark_waiter_list_bg);
        return view;
    }

    @Override
    protected void findView() {
        mContentEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        tv_empty_logo = (TextView) findViewById(R.id.tv_empty_logo);
        tv_empty_name = (TextView) findViewById(R.id.tv_empty_name);
        tv_empty_suggest = (TextView) findViewById(R.id.tv_empty_suggest);
        tv_create_new_item = (TextView) findViewById(R.id.tv_create_new_item);
        // The empty view's add link and the bottom button both lead to AddActivity (see onClick).
        tv_create_new_item.setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("店员管理");
        Button inviteButton = (Button) findViewById(R.id.btn_next_step);
        inviteButton.setText("邀请码");
        inviteButton.setOnClickListener(this);
        mListView = (SlideAndDragListView) findViewById(R.id.listView);
        mButton = (Button) findViewById(R.id.btn_next);
        mButton.setText("添加店员");
        mButton.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mContentEmpty.setVisibility(View.GONE);
        Menu menu = new Menu(false);
        // A single delete button whose width is the dp_50 dimension plus 30 pixels.
        menu.addItem(new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.dp_50) + 30)
                .setBackground(getResources().getDrawable(R.drawable.btn_left0)).setText("删除")
                .setDirection(-1).setTextColor(Color.WHITE).setTextSize(14).build());
        mListView.setMenu(menu);
        mWaiterAdapter = new WaiterAdapter(getActivity());
        mListView.setAdapter(mWaiterAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnMenuItemClickListener(this);
        // The list request is made only after the adapter exists, because the list reply calls
        // mWaiterAdapter.update.
        initData();
    }

    /**
     * 请求店员列表；主页每次点店员菜单都会调用，界面未显示时也可调用
     */
    public void initData() {
        // When the fragment is detached no request is made, since ClerkBiz is built from the
        // Activity.
        if (getActivity() == null) {
            return;
        }
        // The previous biz's listener is cleared before it is replaced, so only the newest biz is
        // meant to report to this fragment.
        if (mClerkBiz != null) {
            mClerkBiz.setHttpListener(null);
        }
        mClerkBiz = ClerkBiz.getNewBiz(getActivity(), this);
        // The request code is set right before each request, and it is how onResponse tells a list
        // reply from a delete reply.
        mClerkBiz.addRequestCode(HTTP_CODE_LIST);
        mClerkBiz.clerkList(AppInfo.getShopId());
    }

    @Override
    public void onClick(View v) {
        // Both add entry points share ACTIVITY_CODE_ADD, so onActivityResult reloads after either
        // one. The invite-code page expects no result.
        switch (v.getId()) {
            case R.id.btn_next:
            case R.id.tv_create_new_item:
                startActivityForResult(new Intent(getActivity(), AddActivity.class), ACTIVITY_CODE_ADD);
                break;
            case R.id.btn_next_step:
                startIntent(WaiterTwoDimensionCode.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes mDataSource directly.
        ClerkList clerk = mDataSource.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("waiter_id", clerk.getId());
        bundle.putString("name", clerk.getName());
        bundle.putString("account", clerk.getMobile());
        bundle.putString("type", clerk.getPower_id());
        bundle.putString("password", clerk.getPassword());
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACTIVITY_CODE_EDIT);
    }

    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        // 删除确认框带上行号，确认后按该行的店员ID删除
        new AlertDialog(getActivity(), "", "是否删除？", true, itemPosition, this).show();
        return 1;
    }

    @Override
    public void onDialogButtonClick(int position, boolean isPositive) {
        // The list may have been reloaded while the dialog was open, so the position is checked
        // against the current size. For example, confirming row 4 after a reload to 3 clerks does
        // nothing. Deleting reuses the mClerkBiz that initData created.
        if (isPositive && position < mDataSource.size()) {
            // The progress dialog is dismissed again in onResponse or onFailure.
            showMyProgressDialog(false);
            mClerkBiz.addRequestCode(HTTP_CODE_DELETE);
            mClerkBiz.delete(mDataSource.get(position).getId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit leaves the list as it is; only RESULT_OK from either one reloads
        // it.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == ACTIVITY_CODE_ADD || requestCode == ACTIVITY_CODE_EDIT)) {
            initData();
        }
    }

    @Override
    public void onResponse(Object datas, int requestCode) {
        // The dialog is dismissed for every reply, including list replies that never showed one.
        dismissMyProgressDialog();
        switch (requestCode) {
            case HTTP_CODE_LIST:
                // The list is cleared first, so a null, non-array or empty reply leaves no rows
                // and shows the empty view.
                mDataSource.clear();
                if (datas instanceof ClerkList[] && !Utils.isArrayEmpty((ClerkList[]) datas)) {
                    mDataSource.addAll(Arrays.asList((ClerkList[]) datas));
                }
                // The adapter receives the same list object that click positions are read from.
                mWaiterAdapter.update(mDataSource);
                if (mDataSource.isEmpty()) {
                    showEmptyView();
                } else {
                    mContentEmpty.setVisibility(View.GONE);
                    // This brings back the add button that showEmptyView hides.
                    mButton.setVisibility(View.VISIBLE);
                }
                break;
            case HTTP_CODE_DELETE:
                // 删除后重新拉取列表
                initData();
                break;
        }
    }

    private void showEmptyView() {
        mContentEmpty.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's space in the layout while the empty view offers its own add
        // link.
        mButton.setVisibility(View.INVISIBLE);
        tv_empty_logo.setBackgroundResource(R.drawable.waiter_empty_logo);
        tv_empty_name.setText("暂无店员");
        tv_empty_suggest.setText("赶快去添加店员吧");
        tv_create_new_item.setText("添加店员");
    }

    @Override
    public void onFailure(String msg, int errorNo, int requestCode) {
        // Both request codes share this path. A failed delete leaves the list unchanged, and a
        // failed load keeps the rows shown before.
        dismissMyProgressDialog();
        ToastUtils.showShorTost(getActivity(), msg);
    }

    @Override
    public void onDestroy() {
        // Clearing the listener means replies that arrive after destruction are not meant to reach
        // this fragment.
        if (mClerkBiz != null) {
            mClerkBiz.setHttpListener(null);
            mClerkBiz = null;
        }
        super.onDestroy();
    }
}
