/*
 * Shows a shop's dishes grouped by category: a category list on the left and a swipeable dish
 * list, both fed from one full-menu fetch through PrinterBiz. Each request first registers its
 * code with addRequestCode, and onResponse or onFailure switches on that code to update the
 * screen. A full-menu response rebuilds mDataSource, the category names and the shown dish list,
 * then pushes them to both adapters. Row clicks, swipe-menu actions and edit results all index
 * into mAllFoodListData, so it must always match what the dish adapter displays. Shelving,
 * deleting and clearing the menu send a request; once confirmed, the activity refetches the whole
 * menu.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.FoodManagementAdapter;
import com.belnerel.buss.hbd.adapter.FoodManagementTypeAdapter;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.bean.FoodInventoryInfo;
import com.belnerel.buss.hbd.bean.FoodList;
import com.belnerel.buss.hbd.biz.PrinterBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.view.MySlideAndDragListView;
import com.belnerel.buss.hbd.widget.AlertDialog;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FoodManagementActivity extends BaseActivity implements
        View.OnClickListener, OnHttpListener, AlertDialog.OnDialogButtonClickListener {
    /**
     * Request code for opening the single-dish editor; onActivityResult only copies edits back
     * when the result carries this code.
     */
    protected static final int REQUESTCODE = 1;
    private FoodManagementAdapter mFoodAd;
    private FoodManagementTypeAdapter mFoodTypeAd;
    private List<ApplicationInfo> mAppList;
    private MySlideAndDragListView mFoodListv;
    private ListView mFoodTypeListv;
    private View mProgressBar;
    /**
     * Category names in the same order as mDataSource, so one index picks both a name and its dish
     * list.
     */
    private List<String> mFoodTypeList = new ArrayList<String>();
    /**
     * Dishes currently on screen: either every category flattened in order, or one category's
     * list. Click and swipe positions index into it.
     */
    private List<FoodInventoryInfo> mAllFoodListData = new ArrayList<FoodInventoryInfo>();
    private PopupWindow popwin;
    private View emptyView;
    private PrinterBiz mProductBiz;
    /**
     * Categories from the last successful full-menu fetch, each holding its tag name and its dish
     * list.
     */
    private List<FoodList> mDataSource = new ArrayList<FoodList>();

    private TextView mAllFoodTv;
    private Button mFoodTypeBtn;
    private ImageView mAddMark;

    /**
     * Request codes that tag each PrinterBiz call; onResponse and onFailure route on them.
     */
    private final static int REQUEST_GET_ALL_FOOD = 100;
    /**
     * Row opened in the editor; onActivityResult writes the returned values back into the dish at
     * this index.
     */
    private int FoodPosition;
    /**
     * Selected category index, where -1 means the "all dishes" view; initSelect restores it after
     * each reload.
     */
    private int mCurrentTypePosition = -1;
    private View dataView;
    private SwipeMenuListView mSwipelistview;
    private static final int CHANGE_FOOD_STATE_CODE = 1000;
    private static final int DELETE_SINGLE_FOOD_CODE = 10000;
    private static final int DELETE_ALL_FOODS = 1000010;
    private static final int REQUEST_UPDATE_FOOD_STATE = 101;//更新菜品状态--操作的结果
    /**
     * Row of the last swipe-menu tap; changeFoodState and deletedishes read the dish from this
     * field, not from a parameter.
     */
    private int mCurrentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_food_manage);
    }

    @Override
    protected void findView() {
        IMGUtils.rsBlur(
                findViewById(R.id.root_view),
                this,
                R.drawable.dark_waiter_list_bg, 20);
        mProgressBar = findViewById(R.id.base_progress_bar);

        findViewById(R.id.tv_create_new_item).setOnClickListener(this);

        emptyView = findViewById(R.id.empty_comtent_view);
        // Kept hidden until a fetch result decides between the empty view and the data view.
        emptyView.setVisibility(View.GONE);
        dataView = findViewById(R.id.rl_content_data);

        mAddMark = (ImageView) findViewById(R.id.btn_next_step);
        mAddMark.setOnClickListener(this);
        mAllFoodTv = (TextView) findViewById(R.id.title);
        mFoodTypeBtn = (Button) findViewById(R.id.tvFoodType);
        mFoodTypeBtn.setOnClickListener(this);
        mFoodTypeListv = (ListView) findViewById(R.id.left_listview);
        mFoodTypeAd = new FoodManagementTypeAdapter(FoodManagementActivity.this);
        mFoodTypeListv.setAdapter(mFoodTypeAd);
        mFoodAd = new FoodManagementAdapter(FoodManagementActivity.this);
        mSwipelistview = (SwipeMenuListView) findViewById(R.id.swipelistview);

        mFoodTypeListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Taps are ignored while the progress bar is showing, so the shown list is not
                // swapped during a request.
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Highlights the tapped category and sets the title; the next lines then overwrite
                // the title with the row's own text.
                updateTitleFoodType(arg2);
                mCurrentTypePosition = arg2;
                mFoodTypeBtn.setBackgroundResource(R.color.transparent);
                mFoodTypeBtn.setTextColor(getResources().getColor(R.color.color_2b1002));
                TextView tx = (TextView) arg1.findViewById(R.id.tx_food_type);
                mAllFoodTv.setText(tx.getText());
                // arg2 can index mDataSource directly because the category adapter is fed
                // mFoodTypeList, which is built in the same order.
                mAllFoodListData.clear();
                mAllFoodListData.addAll(mDataSource.get(arg2).getList());
                mFoodAd.update(mAllFoodListData);
            }
        });


        mSwipelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                {
                    // Remembered so the edited values returned by CreateSingleFoodActivity land on
                    // this same row.
                    FoodPosition = position;
                    Intent intent = new Intent();
                    intent.putExtra("has_data", true);
                    // Finds the category whose list holds this dish, using the dish's equals, to
                    // pass its tag name. If several categories match, the last one wins; if none
                    // match, no tag_name extra is sent.
                    for (FoodList foodList : mDataSource)
                        if (foodList.getList().contains(mAllFoodListData.get(position)))
                            intent.putExtra("tag_name", foodList.getTag_name());
                    intent.putExtra("FoodInfo", (Serializable) mAllFoodListData.get(position));
                    intent.setClass(FoodManagementActivity.this,
                            CreateSingleFoodActivity.class);
                    startActivityForResult(intent, REQUESTCODE);
                }
            }
        });
        mSwipelistview.setAdapter(mFoodAd);

        final SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The row's view type decides the first button: type 0 gets the shelve item and
                // type 1 gets the unshelve item. Any other type gets no menu items.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                    case 1:
                        createMenu2(menu);
                        break;
                }

            }

            // Item order matters: onMenuItemClick treats index 0 as the state toggle and index 1
            // as delete.
            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.up_color)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("上架");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(getResources().getDrawable(R.drawable.btn_left0));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(getResources().getDrawable(R.drawable.delete_icon));
                // set item title
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }

            // Same layout as createMenu1, but its first button carries the unshelve label and
            // colour.
            private void createMenu2(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.down_color)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("下架");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(getResources().getDrawable(R.drawable.btn_left0));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(getResources().getDrawable(R.drawable.delete_icon));
                // set item title
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mSwipelistview.setMenuCreator(creator);
        //menu 点击事件
        mSwipelistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Stored before either action runs, because both helpers read the target dish
                // through mCurrentPosition.
                mCurrentPosition = position;
                FoodInventoryInfo mFoodInfo = mAllFoodListData.get(position);
                switch (index) {
                    case 0:
                        changeFoodState();
                        break;
                    case 1:
                        // The delete request reads the dish at mCurrentPosition before the row is
                        // removed, so this order is required. The row disappears locally at once,
                        // and a confirmed delete triggers a full refetch.
                        deletedishes();
                        mAllFoodListData.remove(position);
                        mFoodAd.update(mAllFoodListData);
                        break;
                }
                return false;
            }
        });

        //更新某个菜品上下架
        mFoodAd.SetOnUpdateFoodStateListener(new FoodManagementAdapter.OnUpdateFoodStateListener() {
            @Override
            public void setFoodState(List<FoodInventoryInfo> list, FoodInventoryInfo currentItem) {
                // The adapter has already flipped the item's state. The server is sent the new
                // state, and the adapter's list replaces the shown list. The
                // REQUEST_UPDATE_FOOD_STATE reply then only redraws.
                mProductBiz.addRequestCode(REQUEST_UPDATE_FOOD_STATE);
                mProductBiz.updateFoodIsShelves(MainApplication.getShopId(), currentItem.getId(), currentItem.getState());
                mAllFoodListData.clear();
                mAllFoodListData.addAll(list);
            }
        });
    }

    private void updateTitleFoodType(int arg2) {
        // Marks row arg2 in the category adapter and redraws it. The title is set only for a real
        // category, so for -1 the caller must set it.
        mFoodTypeAd.setViewColor(arg2);
        mFoodTypeAd.notifyDataSetChanged();
        // -1 means no category is selected
        if (arg2 >= 0) {
            mAllFoodTv.setText(mFoodTypeList.get(arg2));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the editor closes without returning data, the list is left untouched.
        if (data == null) {
            return;
        }
        if (requestCode == REQUESTCODE) {
            FoodInventoryInfo mFoodInfo = (FoodInventoryInfo) data.getSerializableExtra("FoodInfo");
            // Only the daily sales count, inventory and state are copied into the shown dish; the
            // returned object's other fields are ignored.
            mAllFoodListData.get(FoodPosition).setDay_sell_number(
                    mFoodInfo.getDay_sell_number());
            mAllFoodListData.get(FoodPosition).setInventory(
                    mFoodInfo.getInventory());
            mAllFoodListData.get(FoodPosition).setState(
                    mFoodInfo.getState());
            mFoodAd.update(mAllFoodListData);
        }
    }

    @Override
    protected void initialize() {
        // Both views are hidden until the first fetch answers, so neither the empty view nor stale
        // data flashes on screen.
        dataView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        // Red marks the "all" button as active, matching the initial mCurrentTypePosition of -1.
        mFoodTypeBtn.setTextColor(getResources().getColor(R.color.holo_red_dark));
        mProductBiz = new PrinterBiz(
                FoodManagementActivity.this);
        mProductBiz.setHttpListener(this);
        // The code must be registered before the call so that its reply reaches the
        // REQUEST_GET_ALL_FOOD branch.
        mProductBiz.addRequestCode(REQUEST_GET_ALL_FOOD);
        mProductBiz.getAllFood(
                MainApplication.getShopId());
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // When the launching intent carries a FoodInfo extra, a second full fetch is issued,
            // and the adapter is refreshed with whatever list is held now.
            if (bundle.containsKey("FoodInfo")) {
                //更新所有数据
                mProductBiz.addRequestCode(REQUEST_GET_ALL_FOOD);
                mProductBiz.getAllFood(
                        MainApplication
                                .getShopId());
                mFoodAd.update(mAllFoodListData);
            }
        }
    }

    private void initData() {
        mAppList = this.getPackageManager().getInstalledApplications(0); // 获取所有安装程序的信息
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                // The popup is built on first use and reused afterwards.
                if (popwin == null) {
                    initPopupWindow();
                }
                popwin.showAsDropDown(mAddMark);
                break;
            case R.id.tv_create_new_item:
            // The on-screen create button and the popup entry share this path, so the popup may
            // not exist yet, hence the null check.
            case R.id.select_toshop_tx:
                if (popwin != null) {
                    popwin.dismiss();
                }
                Bundle createFoodBundle = new Bundle();
                createFoodBundle.putInt("from", 2);
                startIntent(CreateFoodActivity.class, createFoodBundle);
                break;
            case R.id.select_wait_tx:
                // These ids exist only inside the popup, so popwin was created before any of them
                // could be tapped.
                popwin.dismiss();
                Bundle b1 = new Bundle();
                b1.putInt("type", 3);
                startIntent(DeskManageActivity.class, b1);
                break;
            case R.id.select_clerk_tx:
                popwin.dismiss();
                startIntent(CreateSingleFoodActivity.class);
                break;
            case R.id.select_paybill_tx:
                popwin.dismiss();
                // A positive answer reaches onDialogButtonClick, which sends the clear-all
                // request.
                new AlertDialog(this, "", "是否清空菜品？", true, 0, this).show();
                break;
            case R.id.tvFoodType:
                // Switches to the "all" view: clears the category highlight, resets the selection
                // to -1 and flattens every category into the shown list in category order.
                mFoodTypeListv.setSelector(R.color.transparent);
                updateTitleFoodType(-1);
                mCurrentTypePosition = -1;
                mAllFoodTv.setText(mFoodTypeBtn.getText());
                mFoodTypeBtn.setTextColor(getResources().getColor(R.color.holo_red_dark));
                mAllFoodListData.clear();
                for (int i = 0; i < mDataSource.size(); i++) {
                    List<FoodInventoryInfo> fl = mDataSource.get(i).getList();
                    for (int j = 0; j < fl.size(); j++) {
                        mAllFoodListData.add(fl.get(j));
                    }
                }
                mFoodAd.update(mAllFoodListData);
                break;
        }
    }

    private PopupWindow initPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(
                R.layout.order_select_pop, null, false);
        popwin = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable lets the popup close on outside touches and on back on
        // older platform versions.
        popwin.setBackgroundDrawable(new BitmapDrawable());
        popwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupView.findViewById(R.id.select_wait_tx).setOnClickListener(this);
        popupView.findViewById(R.id.select_clerk_tx).setOnClickListener(this);
        popupView.findViewById(R.id.select_toshop_tx).setOnClickListener(this);
        popupView.findViewById(R.id.select_paybill_tx).setOnClickListener(this);
        return popwin;
    }

    @Override
    public void onResponse(Object object, int requestCode) {

        // The progress dialog is dismissed for every reply, whatever its code.
        dismissMyProgressDialog();
        switch (requestCode) {
            case REQUEST_GET_ALL_FOOD:
                //获取所有菜品
                if (object instanceof FoodList[] && ((FoodList[]) object).length > 0) {
                    FoodList[] foodList = (FoodList[]) object;
                    mDataSource.clear();
                    List<FoodList> dataArray = Arrays.asList(foodList);
                    mDataSource.addAll(dataArray);
                    //刷新左侧 分类框
                    mFoodTypeList.clear();
                    mAllFoodListData.clear();
                    // Example: two categories with 3 and 2 dishes give 2 names and 5 shown dishes,
                    // with the first category's dishes first.
                    for (int i = 0; i < mDataSource.size(); i++) {
                        mFoodTypeList.add(mDataSource.get(i).getTag_name());
                        List<FoodInventoryInfo> fl = mDataSource.get(i).getList();
                        for (int j = 0; j < fl.size(); j++) {
                            mAllFoodListData.add(fl.get(j));
                        }
                    }
                    emptyView.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                } else {
                    dataView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    mDataSource.clear();
                    mFoodTypeList.clear();
                    mAllFoodListData.clear();
                }
                mFoodTypeAd.update(mFoodTypeList);
                mFoodAd.update(mAllFoodListData);
                //onItem选择的 背景
                initSelect();

                break;
            case REQUEST_UPDATE_FOOD_STATE:
                // 更新某个菜品状态---上下架
                mFoodAd.update(mAllFoodListData);
                break;
            case DELETE_SINGLE_FOOD_CODE:
                // A String reply counts as a successful delete; any other reply type is ignored
                // without a message.
                if (object instanceof String) {
                    Utils.showToast(this, "菜品已删除");
                    //删除完成之后，在请求一次数据
                    mProductBiz.addRequestCode(REQUEST_GET_ALL_FOOD);
                    mProductBiz.getAllFood(MainApplication.getShopId());
                }
                break;
            case CHANGE_FOOD_STATE_CODE:
                // Only a Boolean true shows the toast and refetches; false or any other type does
                // nothing.
                if (object instanceof Boolean) {
                    if ((boolean) object) {
                        Utils.showToast(this, "菜品状态改变");
                        //更新所有数据
                        mProductBiz.addRequestCode(REQUEST_GET_ALL_FOOD);
                        mProductBiz.getAllFood(MainApplication
                                .getShopId());
                    }
                }
                break;
            case DELETE_ALL_FOODS:
                if (object instanceof String) {
                    // The server's own message string is shown as the toast.
                    Utils.showToast(this, (String) object);
                    //删除完成之后，在请求一次数据
                    mProductBiz.addRequestCode(REQUEST_GET_ALL_FOOD);
                    mProductBiz.getAllFood(MainApplication.getShopId());
                }
                break;

        }
    }

    private void initSelect() {
        // -1 is the "all" view; a chosen category stays chosen after a load, and one that is gone
        // falls back to the first.
        if (mCurrentTypePosition >= mDataSource.size()) {
            mCurrentTypePosition = 0;
        }
        if (mCurrentTypePosition != -1 && mDataSource != null && mDataSource.size() > 0) {
            updateTitleFoodType(mCurrentTypePosition);
            mFoodTypeBtn.setBackgroundResource(R.color.transparent);
            mAllFoodListData.clear();
            mAllFoodListData.addAll(mDataSource.get(mCurrentTypePosition).getList());
            mFoodAd.update(mAllFoodListData);
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        // A failed full fetch empties both displayed lists but leaves mDataSource as it was.
        if (requestCode == REQUEST_GET_ALL_FOOD) {
            mFoodTypeList.clear();
            mAllFoodListData.clear();
            mFoodTypeAd.update(mFoodTypeList);
            mFoodAd.update(mAllFoodListData);
        }
        Utils.showToast(this, message);
        dismissMyProgressDialog();
    }

    private int clickMenuBtn0(int position, int result) {
        // With RESULT_OK, position 0 deletes and returns 2 and position 1 toggles state and
        // returns 1. Any other case returns 0.
        if (result == RESULT_OK) {
            switch (position) {
                case 0:
                    deletedishes();

                    return 2;
                case 1:
                    //上下架
                    changeFoodState();
                    return 1;
            }
        }
        return 0;
    }

    private void changeFoodState() {
        mProductBiz.addRequestCode(CHANGE_FOOD_STATE_CODE);
        FoodInventoryInfo info = mAllFoodListData.get(mCurrentPosition);
        // Sends the dish's id and its current state; the reply arrives under
        // CHANGE_FOOD_STATE_CODE.
        mProductBiz.changeFoodState(
                mAllFoodListData.get(mCurrentPosition).getId(), mAllFoodListData.get(mCurrentPosition).getState());
    }

    private void deletedishes() {
        mProductBiz.addRequestCode(DELETE_SINGLE_FOOD_CODE);
        // "0" with an id deletes one dish; onDialogButtonClick sends an empty id with "1" to clear
        // the whole menu.
        mProductBiz.deleteFood(mAllFoodListData.get(mCurrentPosition).getId(), "0");
    }

    private int clickMenuBtn1(int position, int result) {
        // Same as clickMenuBtn0, except that delete returns 1 instead of 2.
        if (result == RESULT_OK) {
            switch (position) {
                case 0:
                    deletedishes();

                    return 1;
                case 1:
                    changeFoodState();
                    return 1;
            }
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume makes dishes created or edited in other screens show up when
        // the user returns here.
        mProductBiz.addRequestCode(REQUEST_GET_ALL_FOOD);
        mProductBiz.getAllFood(
                MainApplication.getShopId());
    }

    @Override
    public void onDialogButtonClick(int requestCode, boolean isPositive) {
        if (isPositive) {
            // Only the positive button acts; the reply is handled under DELETE_ALL_FOODS.
            mProductBiz.addRequestCode(DELETE_ALL_FOODS);
            mProductBiz.deleteFood("", "1");
        }
    }

    /**
     * dp转px
     *
     * @param dp
     * @return px
     */
    private int dp2px(int dp) {
        // Example: 90 dp at a density of 2.0 gives 180 px; the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}
