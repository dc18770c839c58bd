/*
 * A screen that adds, edits and test-prints a network printer. initialize loads the printer-type
 * and bill-type lists through PrinterBiz. Each request is preceded by addRequestCode, and
 * onResponse switches on that number to route the result. The "add" extra selects one of three
 * modes, with mode 2 editing a PrinterModel passed in. Clicks check the name, IP and the two picks
 * made in popups, then send an add, update or test request. A successful test fetches print jobs,
 * and each job is written to its printer on its own thread, which reports the outcome back through
 * PrinterBiz.
 */
package com.belnerel.buss.hbd.base;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PrintOrderNet;
import com.belnerel.buss.hbd.bean.PrinterBillType;
import com.belnerel.buss.hbd.bean.PrinterModel;
import com.belnerel.buss.hbd.bean.PrinterType;
import com.belnerel.buss.hbd.biz.PrinterBiz;
import com.belnerel.buss.hbd.util.CommonUtils;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.BottomPushPopupWindow;
import com.belnerel.buss.hbd.widget.CommonHorizontalItem;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.adapter.BaseAbsAdapter;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 打印机设置页
 */
public class SetPrinterActivity extends BaseActivity implements OnHttpListener {
    /**
     * Carries every request this screen makes. The number set by addRequestCode before a call
     * matches a case in onResponse, as with 10 for types and 20 for bill types.
     */
    private PrinterBiz mPrinterBiz;
    /**
     * Screen mode from the "add" extra, 0 when the extra is absent. Modes 0 and 1 add a printer,
     * and mode 2 edits mPrinterModel. initialize, onViewClicked, testPrinterState and onResponse
     * all branch on it.
     */
    private int add;
    /**
     * The printer-type click builds a new popup each time, while the bill-type click reuses this
     * one when it exists. onDestroy dismisses whichever popup is stored here.
     */
    private DemoPopupWindow demoPopupWindow;


    @InjectView(R.id.chi_printer_type)
    CommonHorizontalItem chi_printer_type;
    @InjectView(R.id.chi_bill_type)
    CommonHorizontalItem chi_bill_type;
    @InjectView(R.id.et_no_visiable)
    EditText et_no_visiable;
    @InjectView(R.id.btn_next_step)
    Button btnNextStep;
    @InjectView(R.id.btn_waiter_set)
    Button btnWaiterSet;
    @InjectView(R.id.btn_next)
    Button btnNext;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.iv_print_set_guide)
    ImageView printSetGuide;
    /**
     * Only assigned when add == 2. The edit paths and the matching in onResponse read its id,
     * type_id and is_submenu.
     */
    private PrinterModel mPrinterModel;
    private List<PrinterType> printerTypeList;
    private List<PrinterBillType> printerBillTypeList;
    /**
     * One label list shared by both popups. It is cleared and refilled from the matching list just
     * before a popup opens.
     */
    private List<String> printerTypeString;
    /**
     * Both picks are null until the user chooses one in a popup or onResponse matches one against
     * mPrinterModel. The save and test paths refuse to continue while either is null.
     */
    private PrinterType mCurentPrinterType;
    private PrinterBillType mCurrentBillType;
    @InjectView(R.id.chi_printer_name)
    CommonHorizontalItem chiPrinterName;
    @InjectView(R.id.chi_printer_ip)
    CommonHorizontalItem chiPrinterIp;

    @Override
    protected void onCreate(Bundle savedInstanceState, String context) {
        setContentView(R.layout.activity_set_printer);
        // Created here so the list exists before any popup click clears and fills it.
        printerTypeString = new ArrayList<String>();

    }

    @Override
    protected void findView() {
        // The annotated view fields stay null until this call binds them.
        ButterKnife.inject(this);
        IMGUtils.rsBlur(findViewById(R.id.root_view), SetPrinterActivity.this,
                R.drawable.dark_printer, 20);
    }

    @Override
    protected void initialize() {
        // Rejects the whole inserted chunk if any character in it is not an ASCII letter, digit,
        // underscore, or a CJK ideograph in U+4E00–U+9FA5. Returning null keeps the input, and
        // returning "" replaces it with nothing. For example, typing "ab" is kept, but pasting
        // "a-b" inserts nothing, because the '-' matches the pattern.
        InputFilter filter = new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    return "";
                }
            }

        };
        chiPrinterIp.getEdiTextView().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        InputFilter ft = new InputFilter() {
            String rexp = "";
            Pattern pattern = Pattern.compile(rexp);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    return "";
                }
            }
        };
        // Filters run in array order: first the character check, then a 12-character cap on the
        // name.
        chiPrinterName.getEdiTextView().setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(12)});
        // setFilters replaces the field's filters, so the IP field only gets a length cap, and its
        // character limit comes from the key listener above.
        chiPrinterIp.getEdiTextView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        mPrinterBiz = PrinterBiz.getNewBiz(this, this);
        // Starts both list requests, tagged 10 and 20. The progress dialog is dismissed by
        // whichever response or failure arrives first, because onResponse and onFailure both
        // dismiss it.
        showMyProgressDialog(false);
        this.mPrinterBiz.addRequestCode(10);
        this.mPrinterBiz.getePrinterTypeList();
        this.mPrinterBiz.addRequestCode(20);
        this.mPrinterBiz.getePrinterBillTypeList();
        printSetGuide.setVisibility(View.VISIBLE);
        btnNext.setText(getResources().getString(R.string.save));
        // Mode 0 shows both bottom buttons, mode 1 hides btnNextStep, and mode 2 hides btnNextStep
        // and the guide image and pre-fills the form.
        add = getIntent().getIntExtra("add", 0);
        if (add == 0) {
            tvTitle.setText("");
            btnNext.setText(getResources().getString(R.string.next_step));
            btnNextStep.setVisibility(View.VISIBLE);
            btnWaiterSet.setText("");
            btnNext.setVisibility(View.VISIBLE);
        } else if (add == 1) {
            tvTitle.setText("");
            btnNextStep.setVisibility(View.INVISIBLE);
            btnNextStep.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            btnWaiterSet.setText("");
        } else if (add == 2) {
            // Mode 2 needs a PrinterModel under "model". Without it, mPrinterModel stays null and
            // the pre-fill below reads from null.
            mPrinterModel = (PrinterModel) getIntent().getSerializableExtra("model");
            btnNextStep.setVisibility(View.VISIBLE);
            btnNextStep.setText(getResources().getString(R.string.save));
            btnNextStep.setVisibility(View.GONE);
            tvTitle.setText("");
            printSetGuide.setVisibility(View.GONE);
            // Only the name and IP are filled here. The type and bill type are selected once their
            // lists arrive, in cases 10 and 20 of onResponse.
            chiPrinterName.setETString(mPrinterModel.getName());
            chiPrinterIp.setETString(mPrinterModel.getIp());
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_next_step, R.id.chi_bill_type, R.id.chi_printer_type, R.id.btn_waiter_set})
    public void onViewClicked(View view) {
        // Both texts are read up front for every click, including the popup clicks that ignore
        // them.
        String name = chiPrinterName.getETString();
        String IP = chiPrinterIp.getETString();
        switch (view.getId()) {
            // Checks run in a fixed order: name not empty, IP not empty, IP format valid, type
            // chosen, bill type chosen. The first failure shows a toast and returns. The tag picks
            // the follow-up in onResponse: 50 in mode 0 also opens PrinterListActivity, 40 in mode
            // 1 only closes, and 30 in mode 2 updates the existing id. Type id and is_submenu are
            // sent as strings through + "".
            case R.id.btn_next:
                if (add == 0) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (TextUtils.isEmpty(IP)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (!Utils.isIP(IP)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "请输入正确的IP地址");
                        return;
                    }
                    if (mCurentPrinterType == null) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (mCurrentBillType == null) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "请选择出单类型");
                        return;
                    }
                    showMyProgressDialog(false);
                    this.mPrinterBiz.addRequestCode(50);
                    this.mPrinterBiz.addPrinter(name, IP, mCurentPrinterType.getType_id() + "", mCurrentBillType.getIs_submenu() + "");
                } else if (add == 1) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (TextUtils.isEmpty(IP)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (!Utils.isIP(IP)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "请输入正确的IP地址");
                        return;
                    }
                    if (mCurentPrinterType == null) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (mCurrentBillType == null) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "请选择出单类型");
                        return;
                    }
                    showMyProgressDialog(false);
                    this.mPrinterBiz.addRequestCode(40);
                    this.mPrinterBiz.addPrinter(name, IP, mCurentPrinterType.getType_id() + "", mCurrentBillType.getIs_submenu() + "");
                } else if (add == 2) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (TextUtils.isEmpty(IP)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (!Utils.isIP(IP)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "请输入正确的IP地址");
                        return;
                    }
                    if (mCurentPrinterType == null) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (mCurrentBillType == null) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "请选择出单类型");
                        return;
                    }
                    showMyProgressDialog(false);
                    this.mPrinterBiz.addRequestCode(30);
                    this.mPrinterBiz.updatePrinter(name, mPrinterModel.getId(), IP, mCurentPrinterType.getType_id()
                            + "", mCurrentBillType.getIs_submenu() + "");
                }
                break;
            // In mode 0 this button skips saving and goes straight to MainActivity. Mode 1 repeats
            // the add with tag 40. Mode 2 repeats the update with tag 30 but without the IP format
            // check.
            case R.id.btn_next_step:
                if (add == 0) {
                    ToastUtil.show(this, "店铺设置已完成");
                    startIntent(MainActivity.class);
                    finish();
                } else if (add == 1) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (TextUtils.isEmpty(IP)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (!Utils.isIP(IP)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "请输入正确的IP地址");
                        return;
                    }
                    if (mCurentPrinterType == null) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (mCurrentBillType == null) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "请选择出单类型");
                        return;
                    }
                    showMyProgressDialog(false);
                    this.mPrinterBiz.addRequestCode(40);
                    this.mPrinterBiz.addPrinter(name, IP, mCurentPrinterType.getType_id() + "", mCurrentBillType.getIs_submenu() + "");

                } else if (add == 2) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (TextUtils.isEmpty(IP)) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (mCurentPrinterType == null) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "");
                        return;
                    }
                    if (mCurrentBillType == null) {
                        ToastUtils.showShorTost(SetPrinterActivity.this, "请选择出单类型");
                        return;
                    }
                    showMyProgressDialog(false);
                    this.mPrinterBiz.addRequestCode(30);
                    this.mPrinterBiz.updatePrinter(name, mPrinterModel.getId(), IP, mCurentPrinterType.getType_id()
                            + "", mCurrentBillType.getIs_submenu() + "");
                }

                break;
            // The popup opens only once tag 10 has filled printerTypeList. Labels are added in
            // list order, so a tapped row index i maps to printerTypeList.get(i); for example, row
            // 2 selects the third type.
            case R.id.chi_printer_type:
                CommonUtils.hideKeyboard(SetPrinterActivity.this, view);
                demoPopupWindow = new DemoPopupWindow(SetPrinterActivity.this);

                if (printerTypeList != null && printerTypeList.size() > 0) {
                    printerTypeString.clear();
                    for (PrinterType item : printerTypeList) {
                        printerTypeString.add(item.getType_name());
                    }
                    demoPopupWindow.setDataSource(printerTypeString);
                    demoPopupWindow.show(SetPrinterActivity.this);
                    demoPopupWindow.setPopListViewItemClicklistener(new PopListViewItemClicklistener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            chi_printer_type.setTVString(printerTypeList.get(i).getType_name());
                            mCurentPrinterType = printerTypeList.get(i);
                            // Moving focus to the hidden et_no_visiable takes it away from the
                            // name and IP fields before the keyboard is hidden.
                            et_no_visiable.requestFocus();
                            CommonUtils.hideKeyboard(SetPrinterActivity.this, view);
                        }
                    });
                }
                break;
            case R.id.chi_bill_type:
                CommonUtils.hideKeyboard(SetPrinterActivity.this, view);
                // Unlike the type picker, this reuses an existing popup. Because its data is the
                // same printerTypeString, refilling the list here switches it to bill-type names.
                if (demoPopupWindow == null) {
                    demoPopupWindow = new DemoPopupWindow(SetPrinterActivity.this);
                }
                if (printerBillTypeList != null && printerBillTypeList.size() > 0) {
                    printerTypeString.clear();
                    for (PrinterBillType item : printerBillTypeList) {
                        printerTypeString.add(item.getName());
                    }
                    demoPopupWindow.setDataSource(printerTypeString);
                    demoPopupWindow.show(SetPrinterActivity.this);
                    demoPopupWindow.setPopListViewItemClicklistener(new PopListViewItemClicklistener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            chi_bill_type.setTVString(printerBillTypeList.get(i).getName());
                            mCurrentBillType = printerBillTypeList.get(i);
                            et_no_visiable.requestFocus();
                            CommonUtils.hideKeyboard(SetPrinterActivity.this, view);
                        }
                    });
                }
                break;
            case R.id.btn_waiter_set:
                // The test button goes through testPrinterState and does not use the name and IP
                // read above.
                testPrinterState();
                break;

        }
    }

    //测试打印机可用性
    private void testPrinterState() {
        // Uses the same checks as saving, minus the IP format check, and shows no progress dialog.
        // Only mode 2 sends the stored printer's id. Tag 1024 starts the chain in onResponse:
        // 1024, then 1025, then 1026 or 1027.
        String name = chiPrinterName.getETString();
        String IP = chiPrinterIp.getETString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShorTost(SetPrinterActivity.this, "");
            return;
        }
        if (TextUtils.isEmpty(IP)) {
            ToastUtils.showShorTost(SetPrinterActivity.this, "");
            return;
        }
        if (mCurentPrinterType == null) {
            ToastUtils.showShorTost(SetPrinterActivity.this, "");
            return;
        }
        if (mCurrentBillType == null) {
            ToastUtils.showShorTost(SetPrinterActivity.this, "请选择出单类型");
            return;
        }
        this.mPrinterBiz.addRequestCode(1024);
        if(add==2){
            this.mPrinterBiz.testPrinter(mPrinterModel.getId(), name, IP, mCurentPrinterType.getType_id() + "", mCurrentBillType.getIs_submenu() + "");

        }else{
            this.mPrinterBiz.testPrinter("", name, IP, mCurentPrinterType.getType_id() + "", mCurrentBillType.getIs_submenu() + "");

        }
    }

    @Override
    public void onResponse(Object object, int tag) {
        // Runs for every tag, including the 1024 and 1025 steps of the test chain.
        dismissMyProgressDialog();
        switch (tag) {
            case 10:
                // An empty array returns early and leaves printerTypeList null, so the type popup
                // will not open. In mode 2 the loop does not stop at a match, so if several types
                // share the model's type_id, the last one wins.
                if (object instanceof PrinterType[]) {
                    PrinterType[] printerSettin = (PrinterType[]) object;
                    if (Utils.isArrayEmpty(printerSettin)) {
                        return;
                    }
                    printerTypeList = Arrays.asList(printerSettin);
                    if (add == 2 && printerTypeList != null && printerTypeList.size() > 0) {
                        for (PrinterType item : printerTypeList) {
                            if (mPrinterModel.getType_id() == item.getType_id()) {
                                mCurentPrinterType = item;
                                chi_printer_type.setTVString(mCurentPrinterType.getType_name());
                            }
                        }
                    }
                }
                break;
            case 20:
                // Bill types are matched on is_submenu, the same value the save requests send. If
                // two bill types share a value, the later one ends up selected.
                if (object instanceof PrinterBillType[]) {
                    PrinterBillType[] printerSettin = (PrinterBillType[]) object;
                    if (Utils.isArrayEmpty(printerSettin)) {
                        return;
                    }
                    printerBillTypeList = Arrays.asList(printerSettin);
                    if (add == 2 && printerBillTypeList != null && printerBillTypeList.size() > 0) {
                        for (PrinterBillType item : printerBillTypeList) {
                            if (mPrinterModel.getIs_submenu() == item.getIs_submenu()) {
                                mCurrentBillType = item;
                                chi_bill_type.setTVString(mCurrentBillType.getName());
                            }
                        }
                    }
                }
                break;
            case 40:
                // Tag 40 closes the screen whatever the result, and only a true result adds the
                // success toast.
                if (object instanceof Boolean && (Boolean) object) {
                    ToastUtils.showShorTost(SetPrinterActivity.this, "打印机添加成功");

                }
                finish();
                break;
            case 50:
                // On success, the printer list opens before this screen closes. A false result
                // just closes the screen.
                if (object instanceof Boolean && (Boolean) object) {
                    startIntent(PrinterListActivity.class);
                    ToastUtils.showShorTost(SetPrinterActivity.this, "打印机添加成功");

                }
                finish();
                break;
            case 30:
                if (object instanceof Boolean && (Boolean) object) {
                    ToastUtils.showShorTost(SetPrinterActivity.this, "打印机修改成功");
                }
                finish();
                break;
            case 1024:
                // Only a true test result asks for pending print jobs, tagged 1025. False stops
                // the chain silently.
                if (object instanceof Boolean && (Boolean) object) {
                    this.mPrinterBiz.addRequestCode(1025);
                    this.mPrinterBiz.getProxyPrint();
                }
                break;
            case 1025:

                // Starts one thread per job, so the jobs are written in parallel with no set
                // order. An empty list starts nothing.
                if (object instanceof PrintOrderNet[]) {
                    PrintOrderNet[] printOrderNets = (PrintOrderNet[]) object;
                    List<PrintOrderNet> list = Arrays.asList(printOrderNets);
                    if (Utils.isCollectionEmpty(list)) {
                        return;
                    }
                    for (PrintOrderNet net : list) {
                        MyThread myThread = new MyThread(net);
                        myThread.start();
                    }
                }
                break;
            case 1026:
                // Tags 1026 and 1027 come from MyThread's report after a job was written or
                // failed.
                if (object instanceof Boolean && (Boolean) object) {
                    ToastUtils.showShorTost(SetPrinterActivity.this, "打印机测试成功");
                }
                break;
            case 1027:
                if (object instanceof Boolean && (Boolean) object) {
                    ToastUtils.showShorTost(SetPrinterActivity.this, "");
                }
                break;
        }
    }

    @Override
    public void onFailure(String msg, int tag, int resultCode) {
        // Shows the message for any tag and leaves the fields and picks unchanged, so the user can
        // retry.
        ToastUtils.showShorTost(SetPrinterActivity.this, msg);
        dismissMyProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed here so it does not remain open after the screen is destroyed.
        if (demoPopupWindow != null) {
            demoPopupWindow.dismiss();
            demoPopupWindow = null;
        }
        super.onDestroy();
    }

    /**
     * Writes one job's content to its printer at port 9100 as GBK-encoded text. It then reports
     * the job id through PrinterBiz with tag 1026 if the write succeeded, or 1027 if anything
     * threw.
     */
    class MyThread extends Thread {
        /**
         * The job this thread sends, supplying the target IP, the content and the id that is
         * reported back.
         */
        PrintOrderNet mPrintOrderNet;

        MyThread(PrintOrderNet printOrderNet) {
            mPrintOrderNet = printOrderNet;
        }

        @Override
        public void run() {
            super.run();
            try {
                //创建Socket对象 & 指定服务端的IP 及 端口号
                Socket socket = new Socket(mPrintOrderNet.getIp(), 9100);
                //通过输出流向打印机发送数据

                PrintWriter opw = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "GBK"), true);
                // The content is sent as it is, with no framing added here.
                opw.print(mPrintOrderNet.getContent());
                opw.print(new char[]{});
                opw.print(new char[]{});
                opw.flush();
                opw.close();
                // The writer is closed before the socket. checkError below still returns the error
                // flag recorded during the writes.
                socket.close();
                // PrintWriter keeps write errors to itself; a broken connection is a failed print.
                if (opw.checkError()) {
                    throw new IOException("printer connection broken");
                }
                // Reaching this point means the connection opened and no write error was recorded.
                mPrinterBiz.addRequestCode(1026);
                mPrinterBiz.PrintOrderSet(mPrintOrderNet.getId(), "");
            } catch (Exception e) {
                // Any exception, from connecting, encoding or the broken-connection check, reports
                // the job with tag 1027 instead.
                if (mPrinterBiz == null) {
                    mPrinterBiz = PrinterBiz.getNewBiz(SetPrinterActivity.this, SetPrinterActivity.this);
                }
                mPrinterBiz.addRequestCode(1027);
                mPrinterBiz.PrintOrderSet(mPrintOrderNet.getId(), "");
            }
        }
    }

    /*
     * 选择列表的popupwindow
     */
    public class DemoPopupWindow extends BottomPushPopupWindow<Void> {
        /**
         * Item taps are forwarded to this listener. It is set after show, so the null check below
         * covers taps that come before it is set.
         */
        private PopListViewItemClicklistener listener;
        private List<String> mlist;
        /**
         * Only generateCustomView assigns the adapter, and setDataSource depends on it being
         * assigned first.
         */
        PopListAdapter popListAdapter;

        public void setPopListViewItemClicklistener(PopListViewItemClicklistener listener) {
            this.listener = listener;
        }

        public DemoPopupWindow(Context context) {
            super(context, null);
        }

        public void setDataSource(List<String> list) {
            // The popup keeps the same list object as the activity's printerTypeString, which the
            // activity clears and refills for each picker.
            this.mlist = list;
            popListAdapter.setmDataSource(this.mlist);
        }

        @Override
        protected View generateCustomView(Void data) {
            View contentView = View.inflate(context, R.layout.popup_demo, null);
            ListView lv = (ListView) contentView.findViewById(R.id.pop_lv);
            popListAdapter = new PopListAdapter(context);
            lv.setAdapter(popListAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (listener != null) {
                        listener.onItemClick(adapterView, view, i, l);
                    }
                    dismiss();
                }
            });
            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return contentView;
        }
    }

    public class PopListAdapter extends BaseAbsAdapter<String> {
        public PopListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PopViewHolder holder;
            View v;
            if (convertView == null) {
                holder = new PopViewHolder();
                v = mInflater.inflate(
                        R.layout.pop_list_item, null);
                holder.mFoodNameTv = (TextView) v.findViewById(R.id.tv);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (PopViewHolder) v.getTag();
            }
            holder.mFoodNameTv.setText(mDataSource.get(position));
            return v;
        }
    }

    // Popupwindow中的ViewHolder内部类
    private class PopViewHolder {
        /**
         * The row's TextView, cached in the row's tag so it is found once per inflated row.
         */
        private TextView mFoodNameTv;
    }

    /**
     * Called with the tapped row's position i, which the pickers use as an index into their own
     * type list.
     */
    public interface PopListViewItemClicklistener {
        void onItemClick(AdapterView<?> adapterView, View view, int i, long l);
    }
}
