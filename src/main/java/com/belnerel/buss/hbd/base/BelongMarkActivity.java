/*
 * Lists the tags returned by PrinterBiz.getTagsList so one can be chosen, with the tag passed in
 * as "model" shown as checked. Tapping a row checks it in the adapter and stores it in
 * checkekMark, and the confirm button returns that tag with result code 200. When the list comes
 * back empty, an empty view offers to create a tag. Like the other create button, it opens
 * AddDeskActivity in mode 3, and onResume fetches the list again so a new tag appears on return.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.BelongMarkAdapter;
import com.belnerel.buss.hbd.bean.MarkModel;
import com.belnerel.buss.hbd.bean.TagModel;
import com.belnerel.buss.hbd.biz.PrinterBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BelongMarkActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnHttpListener {

    private MarkModel mark;
    private BelongMarkAdapter mAdapter;
    private List<MarkModel> mDAtaSource;
    private Button mButton;
    private ListView mListView;
    private String[] mMarks;
    private TextView mTitle;
    private List<TagModel> tagList = new ArrayList<>();
    /**
     * Selected tag. It starts as the intent's "model" extra and is replaced on each row tap;
     * confirming requires it to be non-null.
     */
    private TagModel checkekMark;
    private PrinterBiz mPrinterBiz;
    private RelativeLayout mContentEmpty;
    private TextView tv_empty_logo, tv_empty_name, tv_empty_suggest, tv_create_food;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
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
        findViewById(R.id.btn_next_step).setOnClickListener(this);
        mButton = (Button) findViewById(R.id.btn_next);
        mButton.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        dissMissEmptyView();
        // dissMissEmptyView has just made the confirm button visible, so it is hidden again here
        // until a non-empty list arrives.
        mButton.setVisibility(View.GONE);
        mPrinterBiz = PrinterBiz.getNewBiz(this, this);
        checkekMark = (TagModel) getIntent().getSerializableExtra("model");
        mDAtaSource = new ArrayList<>();
        initUiAndListener();
        showMyProgressDialog(false);
        mPrinterBiz.getTagsList();
    }

    private void initData() {
        if (checkekMark != null) {
            if (tagList != null && tagList.size() > 0) {
                for (TagModel model : tagList) {
                    // Tags are matched by name rather than by reference, because the tag read from
                    // the intent extra and the fetched tags are different objects. Every tag with
                    // the same name gets checked.
                    if (model.getTag_name().equals(checkekMark.getTag_name())) {
                        model.hasChecked = true;
                    }
                }
            }
        }
        mAdapter.update(tagList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again each time the screen resumes, which is how a tag created through
        // AddDeskActivity shows up.
        showMyProgressDialog(false);
        mPrinterBiz.getTagsList();
    }

    private void dissMissEmptyView() {
        mContentEmpty.setVisibility(View.GONE);
        mButton.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        mContentEmpty.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the button's space in the layout while it is hidden.
        mButton.setVisibility(View.INVISIBLE);
        tv_empty_logo.setBackgroundResource(R.drawable.tag_empty_logo);
        tv_empty_name.setText("暂无标签");
        tv_empty_suggest.setText("赶快去创建标签吧");
        tv_create_food.setText("新建标签");
    }

    private void initUiAndListener() {
        mAdapter = new BelongMarkAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (checkekMark != null) {
                    Intent intent = new Intent();
                    intent.putExtra("model", checkekMark);
                    setResult(200, intent);
                    finish();
                } else {
                    ToastUtils.showShorTost(this, "请选择标签");
                }
                break;
            case R.id.btn_next_step:
            case R.id.tv_create_new_item:
                Bundle bundle = new Bundle();
                // Mode 3 opens AddDeskActivity as the create-tag form.
                bundle.putInt("add", 3);
                startIntent(AddDeskActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.setCheck(position);
        // The position indexes tagList correctly because initData filled the adapter from that
        // same list.
        checkekMark = tagList.get(position);
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        dismissMyProgressDialog();
        // Only a TagModel[] result is handled. A non-empty array replaces tagList and reapplies
        // the check mark, while an empty one shows the empty view.
        if (result instanceof TagModel[]) {
            TagModel[] tags = (TagModel[]) result;
            if (!Utils.isArrayEmpty(tags)) {
                tagList.clear();
                tagList.addAll(Arrays.asList(tags));
                initData();
                dissMissEmptyView();
            } else {
                showEmptyView();
            }

        }
    }

    @Override
    public void onFailure(String failMsg, int requestCode, int failType) {
        // The list and views stay as they were; only the dialog closes and the message is shown.
        dismissMyProgressDialog();
        ToastUtils.showShorTost(this, failMsg);
    }
}
