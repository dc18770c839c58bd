/*
 * Lists the printers returned by PrinterBiz and lets the user send a test print to one. initialize
 * creates the biz with this activity as listener, tags the fetch with request code 10 and asks for
 * page 1 of up to 50 printers. onResponse appends that array to printerList and hands it to the
 * adapter. Tapping a row opens a bottom popup with one test-print option, which tags a call with
 * code 100; a true result shows a toast. The two buttons lead on to MainActivity or
 * SetPrinterActivity.
 */
package com.belnerel.buss.hbd.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.PrinterAdapter;
import com.belnerel.buss.hbd.bean.PrinterModel;
import com.belnerel.buss.hbd.biz.PrinterBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.BottomPushPopupWindow;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.adapter.BaseAbsAdapter;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrinterListActivity extends BaseActivity implements OnHttpListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.btn_next)
    Button btnNext;
    @InjectView(R.id.btn_waiter_set)
    Button btnWaiterSet;
    @InjectView(R.id.tv_logo)
    ListView mListView;

    private PrinterBiz mPrinterBiz;
    /**
     * Paging arguments for getPrinterList: page 1 with at most 50 entries.
     */
    private int page_count = 50;
    private int page = 1;
    private PrinterAdapter mPrinterAdapter;
    /**
     * Holds every fetched printer in adapter order; onItemClick indexes into it by list position,
     * so the two must stay aligned.
     */
    private List<PrinterModel> printerList = new ArrayList<PrinterModel>();
    private DemoPopupWindow demoPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_printer_list);
    }

    @Override
    protected void findView() {
        // Fills the @InjectView fields from the current layout; they stay null until this call.
        ButterKnife.inject(this);
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
    }

    @Override
    protected void initialize() {
        mPrinterBiz = PrinterBiz.getNewBiz(this, this);
        btnNext.setText("设置完成");
        btnWaiterSet.setText("继续设置下一台打印机");

        mPrinterAdapter = new PrinterAdapter(this);
        mListView.setAdapter(mPrinterAdapter);
        // The code is set before the call so onResponse routes the printer array to case 10.
        mPrinterBiz.addRequestCode(10);
        mPrinterBiz.getPrinterList(page, page_count);

        mListView.setOnItemClickListener(this);
    }

    @OnClick({R.id.btn_next, R.id.btn_waiter_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                startIntent(MainActivity.class);
                break;
            case R.id.btn_waiter_set:
                startIntent(SetPrinterActivity.class);
                break;
        }

    }

    /**
     * Routes by the code tagged on each call. Code 10 carries a PrinterModel array, appended only
     * when non-empty. Code 100 carries a Boolean test result, and false gets no message. Any other
     * type or code is ignored.
     */
    @Override
    public void onResponse(Object result, int requestCode) {
        switch (requestCode) {
            case 10:
                if (result instanceof PrinterModel[]) {
                    PrinterModel[] printerModels = (PrinterModel[]) result;
                    if (!Utils.isArrayEmpty(printerModels)) {
                        printerList.addAll(Arrays.asList(printerModels));
                        // The adapter receives the whole accumulated list, not just this page.
                        mPrinterAdapter.setmDataSource(printerList);
                    }
                }
                break;
            case 100:
                if (result instanceof Boolean) {
                    Boolean re = (Boolean) result;
                    if (re) {
                        ToastUtils.showShorTost(this, "打印机工作正常");

                    }
                }
                break;
        }


    }

    @Override
    public void onFailure(String failureMsg, int requestCode, int iRet) {
        ToastUtils.showShorTost(this, failureMsg);

    }


    /**
     * Lets the popup report a tapped row back to the activity with that row's parent, view,
     * position and id.
     */
    public interface PopListViewItemClicklistener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // A new popup is built on each tap, holding a single test-print entry.
        demoPopupWindow = new DemoPopupWindow(this);
        ArrayList<String> list = new ArrayList<String>();
        list.add("测试打印");
        demoPopupWindow.setDataSource(list);
        demoPopupWindow.show(this);
        demoPopupWindow.setPopListViewItemClicklistener(new PopListViewItemClicklistener() {
            @Override
            public void onItemClick(AdapterView<?> popParent, View popView, int popPosition, long popId) {
                // Tagged with 100 so onResponse treats the reply as a test result.
                mPrinterBiz.addRequestCode(100);
                // test the printer that was tapped in the list, not the popup row
                mPrinterBiz.testPrinter(printerList.get(position));


            }
        });
    }

    /**
     * Kept in each row's tag so recycled rows skip findViewById.
     */
    private class PopViewHolder {
        private TextView mFoodNameTv;
    }

    public class PopListAdapter extends BaseAbsAdapter<String> {
        public PopListAdapter(Context context) {
            super(context);
        }

        /**
         * Inflates pop_list_item only when no recycled row is passed, then sets that row's text to
         * the string at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PopViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new PopViewHolder();
                convertView = mInflater.inflate(R.layout.pop_list_item, null);
                viewHolder.mFoodNameTv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PopViewHolder) convertView.getTag();
            }
            viewHolder.mFoodNameTv.setText(this.mDataSource.get(position));
            return convertView;
        }
    }

    /**
     * Bottom popup listing the strings given to setDataSource. A row tap forwards to the
     * registered listener and then dismisses; Cancel just dismisses.
     */
    public class DemoPopupWindow extends BottomPushPopupWindow<Void> {
        PopListAdapter popListAdapter;
        private List<String> mlist;

        private PopListViewItemClicklistener listener;

        public void setPopListViewItemClicklistener(PopListViewItemClicklistener listener) {
            this.listener = listener;
        }

        public DemoPopupWindow(Context context) {
            super(context, null);
        }

        /**
         * popListAdapter is created in generateCustomView, so this works only after that view has
         * been generated.
         */
        public void setDataSource(List<String> mlist) {
            this.mlist = mlist;
            popListAdapter.setmDataSource(this.mlist);
        }

        @Override
        protected View generateCustomView(Void data) {
            View root = View.inflate(context, R.layout.popup_demo, null);
            ListView listView = (ListView) root.findViewById(R.id.pop_lv);
            popListAdapter = new PopListAdapter(context);
            listView.setAdapter(popListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no listener set, a tap only dismisses the popup.
                    if (listener != null) {
                        listener.onItemClick(parent, view, position, id);

                    }
                    dismiss();
                }
            });
            root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return root;
        }

    }


}
