/*
 * Lets the user pick cooking styles from a grid and then either skip ahead, open single-dish
 * creation, or import dishes in bulk for the checked styles. initialize fills the grid from a
 * string resource and asks PrinterBiz for the dish library under request code 100; when that reply
 * arrives, its list replaces the grid data. Each tap toggles a style's check state and enables the
 * import button only while at least one style is checked. Import joins the checked names and ids
 * and sends them under request code 200, lifting the shared Server timeout until the reply or
 * failure puts it back to 30 * 1000.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.CookingStyleAdapter;
import com.belnerel.buss.hbd.bean.CategoryList;
import com.belnerel.buss.hbd.bean.CookingStyleModel;
import com.belnerel.buss.hbd.biz.PrinterBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.LoadingDialog;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.http.Server;
import com.landatia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: CreateFoodActivity
 * <p>
 * Description:选择菜系页面 </br>
 * CreateFoodActivity.java
 */
public class CreateFoodActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnHttpListener {


    /**
     * Holds the names read from R.array.cooking_style, which seed the grid before the server list
     * arrives.
     */
    private String[] cookStyle;

    @InjectView(R.id.btn_next_step)
    Button btnNextStep;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tv_logo_log)
    ImageView tvGuideImg;
    @InjectView(R.id.btn_waiter_set)
    Button btnWaiterSet;
    @InjectView(R.id.btn_next)
    Button btnNext;
    @InjectView(R.id.tv_logo)
    GridView tv_logo;


    private CookingStyleAdapter adapter;
    private List<CookingStyleModel> mDataSource;
    /**
     * Rebuilt from mDataSource by caculateChooseStyle; it holds the models whose check_state is 1.
     */
    private List<CookingStyleModel> mChooseDataSource;
    private PrinterBiz mPrinterBiz;
    /**
     * Used only as the temporary model while initialize builds the starting list.
     */
    private CookingStyleModel cookingStyleModel;
    private LoadingDialog loadingDialog;
    //用于判断是从哪个页面进入CreateFoodActivity
    private int from;


    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_create_food);
    }


    @Override
    protected void findView() {
        ButterKnife.inject(this);
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be open if the screen closes during an import, so it is dismissed
        // before the reference is dropped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    protected void initialize() {
        loadingDialog = new LoadingDialog(this);
        //默认不可点击批量创建按钮，直到用户选中了一个或者更多的菜系
        btnNext.setEnabled(false);
        // Code 100 is registered before getDishesLib, so its reply reaches onResponse under case
        // 100.
        mPrinterBiz = PrinterBiz.getNewBiz(this, this);
        mPrinterBiz.addRequestCode(100);
        mPrinterBiz.getDishesLib();

        // The two lists are created after the library request is sent; the reply arrives through
        // onResponse, which clears and refills mDataSource.
        mDataSource = new ArrayList<>();
        mChooseDataSource = new ArrayList<>();
        //初始化菜系的数据
        cookStyle = getResources().getStringArray(R.array.cooking_style);
        for (int i = 0; i < cookStyle.length; i++) {
            cookingStyleModel = new CookingStyleModel();
            cookingStyleModel.name = cookStyle[i];
            mDataSource.add(cookingStyleModel);
        }
        btnNextStep.setText("跳过此步骤");
        btnWaiterSet.setText("创建单个菜品");
        btnNext.setText("导入");
        // The adapter starts without data and receives the list only through adapter.update in
        // onResponse.
        adapter = new CookingStyleAdapter(this);
        tv_logo.setAdapter(adapter);
        tv_logo.setOnItemClickListener(this);
        // from defaults to 0 when the intent has no extra; 2 hides the guide image and both side
        // buttons and relabels the import button, and any other value keeps the texts set above
        // and the layout's visibility.
        from = getIntent().getIntExtra("from", 0);
        if (from == 2) {
            tvGuideImg.setVisibility(View.GONE);
            btnNext.setText("确定");
            tvTitle.setText("批量创建菜品");
            btnNextStep.setVisibility(View.INVISIBLE);
            btnWaiterSet.setVisibility(View.INVISIBLE);
        } else if (from == 0) {
            tvTitle.setText("新建菜品");
            tvGuideImg.setVisibility(View.VISIBLE);
            btnNextStep.setVisibility(View.VISIBLE);
            btnWaiterSet.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.btn_next_step, R.id.btn_waiter_set, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                //跳过此步骤
                startIntent(CreateDeskActivity.class);
                break;
            case R.id.btn_waiter_set:
                //创建单个菜品
                startIntent(CreateSingleFoodActivity.class);
                break;
            case R.id.btn_next:
                //批量创建菜品
                caculateChooseStyle();
                createFood();
                break;
        }
    }

    /**
     * Title:createFood
     * <p>
     * Description: 根据选中的菜系批量创建菜品</br>
     * return void 返回类型</br>
     */
    private void createFood() {
        StringBuffer nameBuffer = new StringBuffer();
        StringBuffer idBuffer = new StringBuffer();
        // With nothing checked, only a toast is shown and no request is sent.
        if (mChooseDataSource != null && mChooseDataSource.size() > 0) {
            // Builds two comma lists in the same order, so the n-th name matches the n-th id; for
            // the names A, B and C, step 0 gives "A", step 1 adds ",B" and the last step adds
            // ",C", giving "A,B,C".
            for (int i = 0; i < mChooseDataSource.size(); i++) {
                if (i == 0) {
                    nameBuffer.append(mChooseDataSource.get(i).name);
                    idBuffer.append(mChooseDataSource.get(i).id);
                } else if (i == mChooseDataSource.size() - 1) {
                    nameBuffer.append("," + mChooseDataSource.get(i).name);
                    idBuffer.append("," + mChooseDataSource.get(i).id);
                } else {
                    nameBuffer.append("," + mChooseDataSource.get(i).name);
                    idBuffer.append("," + mChooseDataSource.get(i).id);
                }
            }
            loadingDialog.setMessage("正在导入\n 请耐心等待....").show();
            mPrinterBiz.unReceiverBroadcast();
            // The shared socket timeout is raised to Integer.MAX_VALUE so a long import is not cut
            // off; both the reply and the failure for code 200 set it back.
            Server.CONNECTION_SO_TIMEOUT = Integer.MAX_VALUE;
            // Code 200 marks this reply apart from the library reply under 100.
            mPrinterBiz.addRequestCode(200);
            mPrinterBiz.createMassFood(nameBuffer.toString(), idBuffer.toString());

        } else {
            ToastUtils.showShorTost(this, "请选择菜系");
        }

    }

    /**
     * Title:caculateChooseStyle
     * <p>
     * Description:计算选择的菜系 </br>
     * return List<CookingStyleModel> 返回类型</br>
     */
    private List<CookingStyleModel> caculateChooseStyle() {
        mChooseDataSource.clear();
        for (CookingStyleModel model : mDataSource) {
            //选中状态的菜系
            if (model.check_state == 1) {
                mChooseDataSource.add(model);
            }
        }
        return mChooseDataSource;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap changes a style only when its selected value is 0; there check_state flips between
        // 1 (checked) and 2, and any other state is left as it is.
        switch (Integer.valueOf(mDataSource.get(position).selected)) {
            case 0:
                switch (mDataSource.get(position).check_state) {
                    case 1:
                        mDataSource.get(position).check_state = 2;
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        mDataSource.get(position).check_state = 1;
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;

        }
        // After each tap the checked list is rebuilt; for example, with one style checked, tapping
        // it sets its state to 2, the list becomes empty and import is disabled again.
        caculateChooseStyle();
        if (mChooseDataSource != null && mChooseDataSource.size() > 0) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Object info, int requestCode) {
        dismissMyProgressDialog();
        switch (requestCode) {
            case 100:
                if (info instanceof CategoryList) {
                    // The list is cleared and refilled rather than replaced, so the instance used
                    // by onItemClick positions and caculateChooseStyle stays the same.
                    mDataSource.clear();
                    mDataSource.addAll(((CategoryList) info).list);
                    adapter.update(mDataSource);
                }
                break;

            case 200:
                // The timeout is reset before the result is checked, so it is back at 30 * 1000 =
                // 30000 whether the import succeeded or not.
                Server.CONNECTION_SO_TIMEOUT = 30 * 1000;
                if (info instanceof Boolean) {
                    if ((Boolean) info) {
                        // For from 2 the dialog is told the text to show on dismiss and the
                        // activity ends. For from 0 the dialog is closed before the next screen
                        // opens. Any other from, or a false result, just closes the dialog.
                        if (from == 2) {
                            loadingDialog.setDismissText("导入完成");
                            finish();
                        } else if (from == 0) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            startIntent(CreateDeskActivity.class);
                        } else {
                            loadingDialog.dismiss();
                        }
                    } else {
                        loadingDialog.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        // For a failed import the error text is handed to the loading dialog and the timeout is
        // reset; failures under any other code show a toast instead.
        if (requestCode == 200) {
            Server.CONNECTION_SO_TIMEOUT = 30 * 1000;
            loadingDialog.setDismissText(info);
        } else {
            ToastUtils.showShorTost(this, info);
        }
    }
}
