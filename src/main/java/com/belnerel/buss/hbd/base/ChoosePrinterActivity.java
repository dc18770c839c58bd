/*
 * Shows the printer list fetched through PrinterBiz and lets the user tick printers, then returns
 * the ticked ids and names as comma-joined strings. Ids passed in the "model" extra seed
 * checkekMark. Each non-empty server reply replaces tagList, and initData marks the tagList
 * entries whose ids appear in checkekMark before giving tagList to the adapter. Taps toggle
 * hasChecked directly on tagList items, and the next button reads those flags back. Both ways out
 * set result code 200; the back action sends an empty Intent.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.ChoosePrinterAdapter;
import com.belnerel.buss.hbd.bean.MarkModel;
import com.belnerel.buss.hbd.bean.PrinterModel;
import com.belnerel.buss.hbd.biz.PrinterBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 打印机列表界面
 */
public class ChoosePrinterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnHttpListener {

    private RelativeLayout mContentEmpty;
    private TextView tv_empty_logo;
    private TextView tv_empty_name;
    private TextView tv_empty_suggest;
    private TextView tv_create_food;
    // 多选所有的标签
    private List<PrinterModel> tagList = new ArrayList<PrinterModel>();
    // 已选中的打印机
    private List<PrinterModel> checkekMark = new ArrayList<PrinterModel>();
    private PrinterModel pm;
    // 获取的数据
    private List<MarkModel> mDAtaSource;
    private ListView mListView;
    private String[] mMarks;
    private TextView mTitle;
    private ChoosePrinterAdapter mAdapter;
    /**
     * 下一步按钮
     */
    private Button mButton;
    /**
     * 新建打印机按钮
     */
    private Button mtvNew;
    private TextView tvTitle;
    private PrinterBiz mPrinterBiz;
    private String printer_ids;// 如果有传打印机ids进来的话
    private MarkModel mark;
    /**
     * Read from the "add" extra and 3 when it is absent; the value 3 makes initData check every
     * printer.
     */
    private int add;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_belong_mark);
    }

    @Override
    protected void findView() {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
        mContentEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        tv_empty_logo = (TextView) findViewById(R.id.tv_empty_logo);
        tv_empty_name = (TextView) findViewById(R.id.tv_empty_name);
        tv_empty_suggest = (TextView) findViewById(R.id.tv_empty_suggest);
        tv_create_food = (TextView) findViewById(R.id.tv_create_new_item);
        tv_create_food.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mListView = (ListView) findViewById(R.id.listView);
        findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
        mtvNew = (Button) findViewById(R.id.btn_next_step);
        mtvNew.setOnClickListener(this);
        mButton = (Button) findViewById(R.id.btn_next);
        mButton.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    @Override
    public void actionFinish(View v) {
        // Back also reports code 200, but with no extras, so the caller receives neither "model"
        // nor "name".
        setResult(200, new Intent());
        super.actionFinish(v);
    }

    private void dissMissEmptyView() {
        mContentEmpty.setVisibility(View.GONE);
        mButton.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        mContentEmpty.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the next button's space in the layout while there is
        // nothing to select.
        mButton.setVisibility(View.INVISIBLE);
        tv_empty_logo.setBackgroundResource(R.drawable.printer_empty_logo);
        tv_empty_name.setText("没有连接的打印机");
        tv_empty_suggest.setText("请点击下方新增打印机");
        tv_create_food.setText("新增打印机");
    }

    @Override
    protected void initialize() {
        dissMissEmptyView();
        // The next button stays hidden until a non-empty reply arrives, because onResponse then
        // calls dissMissEmptyView, which shows it again.
        mButton.setVisibility(View.GONE);
        tvTitle.setText("打印机列表");
        mtvNew.setText("新建打印机");
        mPrinterBiz = PrinterBiz.getNewBiz(this, this);
        printer_ids = getIntent().getStringExtra("model");
        add = getIntent().getIntExtra("add", 3);
        if (!TextUtils.isEmpty(printer_ids)) {
            // For example, "3,7" yields two PrinterModel entries in checkekMark, with ids "3" and
            // "7".
            String[] marks = printer_ids.split(",");

            checkekMark.clear();
            for (int j = 0; j < marks.length; j++) {
                pm = new PrinterModel();
                pm.setId(marks[j]);
                checkekMark.add(pm);
            }

        }
        mDAtaSource = new ArrayList<>();
        initUiAndListener();
        showMyProgressDialog(false);
        // Requests page 1 with 50 entries; the reply arrives through onResponse.
        mPrinterBiz.getPrinterList(1, 50, 2);

    }

    private void initData() {
        // With add == 3, checkekMark becomes the very same list as tagList, so every printer's id
        // matches itself and all of them end up checked; any ids from the extra are dropped.
        if (add == 3) {

            checkekMark = tagList;

        }

        // This loop only sets flags to true and never clears any, so a checked item stays checked
        // until a tap toggles it.
        if (checkekMark != null && tagList != null && tagList.size() > 0 && checkekMark.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                PrinterModel mark = tagList.get(i);
                for (int n = 0; n < checkekMark.size(); n++) {
                    PrinterModel printer=checkekMark.get(n);
                    if (mark.getId().equals(printer.getId())) {
                        mark.hasChecked = true;
                    }
                }
            }
        }
        mAdapter.update(tagList);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, including coming back from SetPrinterActivity after creating
        // a printer, reloads the list so new printers appear.
        showMyProgressDialog(false);
        mPrinterBiz.getPrinterList(1, 50, 2);
    }    //onResume

    private void initUiAndListener() {
        mAdapter = new ChoosePrinterAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
            case R.id.tv_create_new_item:
                // Both the button and the empty-view link open SetPrinterActivity with add = 1; on
                // return the list is refreshed by onResume, not by an activity result.
                Bundle bundle = new Bundle();
                bundle.putInt("add", 1);
                startIntent(SetPrinterActivity.class, bundle);
                break;
            case R.id.btn_next://下一步
                // The next step returns only when at least one printer is checked; otherwise a
                // toast asks the user to choose.
                if (!TextUtils.isEmpty(caculatePrinterSelect())){
                    Intent intent = new Intent();
                    intent.putExtra("model", caculatePrinterSelect());
                    intent.putExtra("name", caculatePrinterSelectName());
                    setResult(200, intent);
                    finish();
                }else{
                    ToastUtils.showShorTost(this,"请选择标签");
                }

                break;
        }
    }   //onClick

    /**
     * 计算用户选择的标签
     * @return String
     */
    public String caculatePrinterSelect() {
        // Walks tagList in order and prefixes each checked id with a comma, then drops the first
        // character: checked ids 3 and 7 give ",3,7", which is returned as "3,7". No checked items
        // or an empty list return an empty string.
        StringBuffer marks = new StringBuffer();
        if (tagList != null && tagList.size() > 0) {
            for (PrinterModel m : tagList) {
                if (m.hasChecked)
                    marks.append("," + m.getId());
            }
            if (marks.toString().length() > 0) {//去掉第一个字符
                return marks.substring(1);
            } else
                return "";
        } else {
            return "";
        }
    }

    /**
     * Builds names the same way and in the same tagList order, so the nth name matches the nth id
     * from caculatePrinterSelect.
     */
    public String caculatePrinterSelectName() {
        StringBuffer marks = new StringBuffer();
        if (tagList != null && tagList.size() > 0) {
            for (PrinterModel m : tagList) {
                if (m.hasChecked)
                    marks.append("," + m.getName());
            }
            if (marks.toString().length() > 0) {//去掉第一个字符
                return marks.substring(1);
            } else
                return "";
        } else {
            return "";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the flag on the tagList item at the tapped position, which relies on the adapter
        // showing tagList in the same order.
        tagList.get(position).hasChecked = !(tagList.get(position).hasChecked);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(Object datas, int requestCode) {
        dismissMyProgressDialog();

        // Replies that are not a PrinterModel array are ignored, apart from closing the progress
        // dialog.
        if (datas instanceof PrinterModel[]) {
            PrinterModel[] d = (PrinterModel[]) datas;
            if (!Utils.isArrayEmpty(d)) {
                tagList.clear();
                tagList.addAll(Arrays.asList(d));
                initData();
                dissMissEmptyView();
            } else {
                // An empty reply shows the empty view but leaves tagList as it was, so earlier
                // selections can still be read.
                showEmptyView();
            }
        }
    }   // onResponse

    @Override
    public void onFailure(String strMsg, int errorNo, int requestCode) {
        dismissMyProgressDialog();
        // Failures only show the server message; the list and any checks stay as they were.
        ToastUtils.showShorTost(this, strMsg);
    }   // onFailure
}
