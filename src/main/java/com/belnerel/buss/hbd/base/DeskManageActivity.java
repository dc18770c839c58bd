/*
 * Manages one of three lists (desks, printers or tags), chosen by the "type" intent extra: it
 * loads the list through PrinterBiz, shows it in a SlideAndDragListView and opens add or edit
 * screens. PrinterBiz answers through onResponse, which switches on the request code set just
 * before each call: 1, 2 and 3 for list loads, and 10, 20 and 30 for deletes. Deleting takes three
 * steps that share deletPosition: a slide records the row, the menu opens a confirm dialog, and a
 * positive answer sends the delete. When a delete empties the list, the list is loaded again, and
 * that empty result shows the empty-state panel.
 */
package com.belnerel.buss.hbd.base;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.DeskAdapter;
import com.belnerel.buss.hbd.adapter.PrinterAdapter;
import com.belnerel.buss.hbd.adapter.TagAdapter;
import com.belnerel.buss.hbd.bean.DeskModel;
import com.belnerel.buss.hbd.bean.PrinterModel;
import com.belnerel.buss.hbd.bean.TagModel;
import com.belnerel.buss.hbd.biz.PrinterBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.AlertDialog;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeskManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SlideAndDragListView.OnMenuItemClickListener, AlertDialog.OnDialogButtonClickListener, OnHttpListener,
        SlideAndDragListView.OnSlideListener {
    /**
     * Empty-state panel, shown by showEmptyView when a load returns no items and hidden by
     * dissMissEmptyView when items arrive.
     */
    private RelativeLayout mContentEmpty;
    private TextView tv_empty_logo, tv_empty_name, tv_empty_suggest, tv_create_food;
    private TextView mTitle;
    private SlideAndDragListView mListView;
    private Menu mMenu;
    private Button mButton;
    private DeskAdapter mDeskAdapter;
    /**
     * Always 1 here; it is sent with page_count on every desk and printer list request.
     */
    private int page = 1;
    private List<DeskModel> deskList = new ArrayList<>();
    private List<PrinterModel> printerList = new ArrayList<>();
    private PrinterAdapter mPrinterAdapter;
    private PrinterBiz mPrinterBiz;
    /**
     * Largest int value, passed as the second paging argument to the desk and printer list calls;
     * no code here changes it.
     */
    private int page_count = Integer.MAX_VALUE;
    /**
     * 1 means desks, 2 printers, 3 tags. It picks the title, adapter, request, row model, target
     * screen and empty-state text throughout the class.
     */
    private int type;
    /**
     * Row index recorded in onSlideOpen. The confirm handler and the delete response both index
     * the current list with it.
     */
    private int deletPosition;
    private List<ApplicationInfo> mAppList;
    private TagAdapter mTagAdapter;
    /**
     * Each list is replaced whole on every load response and given to its adapter; row positions
     * from the list view index into it.
     */
    private List<TagModel> tagList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String mFragmentTag) {
        setContentView(R.layout.fragment_waiter_manage);
    }

    @Override
    protected void findView() {
        // Uses the dark_printer drawable with a value of 20 as the blurred background of the root
        // view.
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_printer, 20);
        mContentEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        tv_empty_logo = (TextView) findViewById(R.id.tv_empty_logo);
        tv_empty_name = (TextView) findViewById(R.id.tv_empty_name);
        tv_empty_suggest = (TextView) findViewById(R.id.tv_empty_suggest);
        tv_create_food = (TextView) findViewById(R.id.tv_create_new_item);
        tv_create_food.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mListView = (SlideAndDragListView) findViewById(R.id.listView);
        findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_next_step).setVisibility(View.INVISIBLE);
        mButton = (Button) findViewById(R.id.btn_next);
        mButton.setOnClickListener(this);
        // The text is set again in initialize once type is known.
        mButton.setText("添加桌台");
    }

    @Override
    protected void initialize() {
        // dissMissEmptyView makes the button visible, so it is hidden right after; it stays hidden
        // until a load response arrives.
        dissMissEmptyView();
        mButton.setVisibility(View.GONE);
        mPrinterBiz = PrinterBiz.getNewBiz(this, this);
        // A missing extra falls back to 1, so the screen opens as desk management.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mTitle.setText("桌台管理");
            mButton.setText("添加桌台");
        } else if (type == 2) {
            mTitle.setText("打印机管理");
            mButton.setText("新增打印机");
        } else if (type == 3) {
            mTitle.setText("标签管理");
            mButton.setText("添加标签");
        }
        initData();
        initMenu();
        initUiAndListener();
    }

    /**
     * Reloads the list each time the activity comes back to the foreground, so changes made in the
     * add or edit screens show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // The request code is set before the call so that onResponse can route the answer. Each
        // type's list load uses the type value itself as its code.
        mPrinterBiz.addRequestCode(type);
        if (type == 1) {
            showMyProgressDialog(false);
            mPrinterBiz.getTableList(page, page_count);
        } else if (type == 2) {
            showMyProgressDialog(false);
            mPrinterBiz.getPrinterList(page, page_count);
        } else if (type == 3) {
            showMyProgressDialog(false);
            mPrinterBiz.getTagsList();
        }
        mAppList = getPackageManager().getInstalledApplications(0);
    }

    private void initMenu() {
        // A single "delete" button that appears when a row is slid.
        mMenu = new Menu(false);
        // direction -1: menu slides in from the right
        mMenu.addItem(new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.dp_50) + 30)
                .setBackground(getResources().getDrawable(R.drawable.btn_left0)).setText("删除")
                .setDirection(-1).setTextColor(Color.WHITE).setTextSize(14).build());
    }

    /**
     * The adapter must match type, because onResponse feeds only the adapter of the loaded kind
     * and onItemClick reads the list of that kind.
     */
    private void initUiAndListener() {
        mListView.setMenu(mMenu);
        if (type == 1) {
            mDeskAdapter = new DeskAdapter(this);
            mListView.setAdapter(mDeskAdapter);
        } else if (type == 2) {
            mPrinterAdapter = new PrinterAdapter(this);
            mListView.setAdapter(mPrinterAdapter);
        } else if (type == 3) {
            mTagAdapter = new TagAdapter(this);
            mListView.setAdapter(mTagAdapter);
        }
        mListView.setOnSlideListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnMenuItemClickListener(this);
    }

    /**
     * Handles both the bottom add button and the create link in the empty panel; the link calls
     * this method again with mButton so both take the same path.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            if (type == 1) {
                startIntent(AddDeskActivity.class);
            } else if (type == 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("add", 1);
                startIntent(SetPrinterActivity.class, bundle);
            } else if (type == 3) {
                Bundle bundle = new Bundle();
                bundle.putInt("add", 3);
                startIntent(AddDeskActivity.class, bundle);
            }
        } else if (id == R.id.tv_create_new_item) {
            onClick(mButton);
        }
    }

    /**
     * Opens the edit screen for the tapped row and passes its model under "model". "add" is 2 for
     * desks and printers and 4 for tags, and tags again go to AddDeskActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        if (type == 1) {
            bundle.putInt("add", 2);
            bundle.putSerializable("model", deskList.get(position));
            startIntent(AddDeskActivity.class, bundle);
        } else if (type == 2) {
            bundle.putInt("add", 2);
            bundle.putSerializable("model", printerList.get(position));
            startIntent(SetPrinterActivity.class, bundle);
        } else if (type == 3) {
            bundle.putInt("add", 4);
            bundle.putSerializable("model", tagList.get(position));
            startIntent(AddDeskActivity.class, bundle);
        }
    }

    /**
     * Shows the delete confirmation with this activity as listener and request code 0, so
     * onDialogButtonClick does the delete. The return value is 1 for the first right-side button,
     * 2 for a second one, and 0 otherwise.
     */
    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        new AlertDialog(this, "", "是否删除？", true, 0, this).show();
        if (direction == -1) {
            switch (buttonPosition) {
                case 0:
                    return 1;
                case 1:
                    return 2;
            }
        }
        return 0;
    }

    /**
     * Only a positive answer acts. It deletes by the id of the row at deletPosition and tags the
     * request with 10, 20 or 30 so the response reaches the matching case.
     */
    @Override
    public void onDialogButtonClick(int requestCode, boolean isPositive) {
        if (isPositive) {
            if (type == 1) {
                showMyProgressDialog(false);
                mPrinterBiz.addRequestCode(10);
                mPrinterBiz.deleteTable(deskList.get(deletPosition).getId());
            } else if (type == 2) {
                showMyProgressDialog(false);
                mPrinterBiz.addRequestCode(20);
                mPrinterBiz.deletePrinter(printerList.get(deletPosition).getId());
            } else if (type == 3) {
                showMyProgressDialog(false);
                mPrinterBiz.addRequestCode(30);
                mPrinterBiz.deleteTag(tagList.get(deletPosition).getId());
            }
        }
    }

    /**
     * Every response first dismisses the progress dialog. A list case runs only when the object is
     * the expected array type, and any other object is ignored.
     */
    @Override
    public void onResponse(Object object, int requestCode) {
        dismissMyProgressDialog();
        switch (requestCode) {
            case 1:
                if (object instanceof DeskModel[]) {
                    DeskModel[] deskModels = (DeskModel[]) object;
                    // An array that Utils.isArrayEmpty reports empty shows the empty panel.
                    // Otherwise the list is cleared, refilled in server order and handed to the
                    // adapter.
                    if (!Utils.isArrayEmpty(deskModels)) {
                        dissMissEmptyView();
                        deskList.clear();
                        deskList.addAll(Arrays.asList(deskModels));
                        mDeskAdapter.setmDataSource(deskList);
                    } else {
                        showEmptyView();
                    }
                }
                break;
            case 2:
                if (object instanceof PrinterModel[]) {
                    PrinterModel[] printers = ((PrinterModel[]) object);
                    if (!Utils.isArrayEmpty(printers)) {
                        dissMissEmptyView();
                        printerList.clear();
                        printerList.addAll(Arrays.asList(printers));
                        mPrinterAdapter.setmDataSource(printerList);
                    } else {
                        showEmptyView();
                    }
                }
                break;
            case 3:
                if (object instanceof TagModel[]) {
                    TagModel[] tagModels = (TagModel[]) object;
                    if (!Utils.isArrayEmpty(tagModels)) {
                        dissMissEmptyView();
                        tagList.clear();
                        tagList.addAll(Arrays.asList(tagModels));
                        mTagAdapter.setmDataSource(tagList);
                    } else {
                        showEmptyView();
                    }
                }
                break;
            // A true result removes the row at deletPosition. For example, deleting the last of
            // one desk leaves size 0, so the list is requested again with code 1. That empty
            // answer then takes the empty branch of case 1 and shows the empty panel.
            case 10:
                if (object instanceof Boolean) {
                    if ((boolean) object) {
                        deskList.remove(deletPosition);
                        mDeskAdapter.notifyDataSetChanged();
                    }
                    // This size check runs even when the result is false, so an empty list is
                    // always reloaded.
                    if (deskList.size() == 0) {
                        mPrinterBiz.addRequestCode(1);
                        mPrinterBiz.getTableList(page, page_count);
                    }
                }
                break;
            case 20:
                if (object instanceof Boolean) {
                    if ((boolean) object) {
                        printerList.remove(deletPosition);
                        mPrinterAdapter.notifyDataSetChanged();
                    }
                    if (printerList.size() == 0) {
                        mPrinterBiz.addRequestCode(2);
                        mPrinterBiz.getPrinterList(page, page_count);
                    }
                }
                break;
            case 30:
                if (object instanceof Boolean) {
                    if ((boolean) object) {
                        tagList.remove(deletPosition);
                        mTagAdapter.notifyDataSetChanged();
                    }
                    if (tagList.size() == 0) {
                        mPrinterBiz.addRequestCode(3);
                        mPrinterBiz.getTagsList();
                    }
                }
                break;
        }
    }

    private void dissMissEmptyView() {
        mContentEmpty.setVisibility(View.GONE);
        mButton.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the add button's layout space while the panel's own create link offers the
     * same action. The logo, texts and link label follow type.
     */
    private void showEmptyView() {
        mContentEmpty.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.INVISIBLE);
        if (type == 1) {
            tv_empty_logo.setBackgroundResource(R.drawable.desk_empty_logo);
            tv_empty_name.setText("暂无桌台");
            tv_empty_suggest.setText("赶快去创建吧");
            tv_create_food.setText("添加桌台");
        } else if (type == 2) {
            tv_empty_logo.setBackgroundResource(R.drawable.printer_empty_logo);
            tv_empty_name.setText("没有连接的打印机");
            tv_empty_suggest.setText("请点击下方新增打印机");
            tv_create_food.setText("新增打印机");
        } else if (type == 3) {
            tv_empty_logo.setBackgroundResource(R.drawable.tag_empty_logo);
            tv_empty_name.setText("暂无标签");
            tv_empty_suggest.setText("赶快去创建标签吧");
            tv_create_food.setText("新建标签");
        }
    }

    /**
     * Shows the server message and closes the progress dialog. The list keeps whatever it held
     * before the failed request.
     */
    @Override
    public void onFailure(String msg, int requestCode, int errorNo) {
        ToastUtils.showShorTost(this, msg);
        dismissMyProgressDialog();
    }

    /**
     * Records the slid row so that the later dialog answer and delete response know which item to
     * remove.
     */
    @Override
    public void onSlideOpen(View v, View parent, int itemPosition, int direction) {
        deletPosition = itemPosition;
    }

    @Override
    public void onSlideClose(View v, View parent, int itemPosition, int direction) {

    }
}
