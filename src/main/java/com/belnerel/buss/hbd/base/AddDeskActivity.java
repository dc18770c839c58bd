/*
 * One screen serves four modes, picked by the "add" intent extra: 0 adds a table with a name and
 * number, 2 renames an existing table, 3 creates a tag and 4 edits a tag. initialize shows or
 * hides fields and sets the title for the mode. onViewClicked sends the matching PrinterBiz
 * request, tagged with the mode as its request code, and onResponse maps that code back to a
 * success message before closing the screen. The printer row opens a picker whose result fills the
 * model field, which tag requests then carry.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.DeskModel;
import com.belnerel.buss.hbd.bean.TagModel;
import com.belnerel.buss.hbd.biz.PrinterBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.CommonHorizontalItem;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddDeskActivity extends BaseActivity implements OnHttpListener ,TextWatcher {

    @InjectView(R.id.btn_next_step)
    Button btnNextStep;
    @InjectView(R.id.et_desk_name)
    EditText etDeskName;
    @InjectView(R.id.chi_choose_mark)
    CommonHorizontalItem chi_choose_mark;
    @InjectView(R.id.et_desk_number)
    EditText etDeskNumber;
    @InjectView(R.id.btn_waiter_set)
    Button btnWaiterSet;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    private PrinterBiz mPrinterBiz;
    /**
     * Mode from the "add" extra, 0 when absent. It also serves as the request code of every
     * PrinterBiz call, so onResponse receives the same value.
     */
    private int add;
    private DeskModel mDeskModel;
    private TagModel mTagModel;
    /**
     * Printer id sent with tag requests. It is taken from the edited tag in mode 4 or from the
     * picker result, and stays null until one of those happens.
     */
    private String model = null;
    private View splitLine, split_line_second;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_add_desk);
    }

    @Override
    protected void findView() {
        ButterKnife.inject(this);
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
        splitLine = findViewById(R.id.split_line);
        split_line_second = findViewById(R.id.split_line_second);
    }

    @Override
    protected void initialize() {
        // The listeners are attached before the mode code below sets any text. That way the
        // prefilled names in modes 2 and 4 run afterTextChanged and enable the next button
        // straight away.
        etDeskName.addTextChangedListener(this);
        etDeskNumber.addTextChangedListener(this);
        InputFilter InputFilter_Space = new InputFilter() {
            // Matches any character other than ASCII letters, digits, underscore and the CJK range
            // 4E00 to 9FA5.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                // The whole inserted text is tested, not just start to end. Typing "ab" passes,
                // because null keeps the input, while pasting "a b" returns "" and drops all three
                // characters because of the space.
                if (!matcher.find()) {
                    return null;
                } else {
                    return "";
                }
            }
        };
        // The character filter runs first, then LengthFilter caps the name at 12 characters.
        etDeskName.setFilters(new InputFilter[]{InputFilter_Space, new InputFilter.LengthFilter(12)});
        mPrinterBiz = PrinterBiz.getNewBiz(this, this);
        add = getIntent().getIntExtra("add", 0);
        etDeskName.setHint("请输入桌台名称 如大厅/包间");
        // The printer row and its divider start hidden; only the tag modes 3 and 4 show them
        // again.
        chi_choose_mark.setVisibility(View.GONE);
        split_line_second.setVisibility(View.GONE);
        if (add == 0) {
            tvTitle.setText("添加桌台");
            splitLine.setVisibility(View.VISIBLE);
            etDeskNumber.setVisibility(View.VISIBLE);
        } else if (add == 2) {
            // In mode 2 the "model" extra must hold a DeskModel. Its name fills both the title and
            // the field, and setSelection puts the cursor after the last character.
            mDeskModel = (DeskModel) getIntent().getSerializableExtra("model");
            tvTitle.setText(mDeskModel.getDesk());
            splitLine.setVisibility(View.GONE);
            etDeskNumber.setVisibility(View.GONE);
            etDeskName.setText(mDeskModel.getDesk());
            etDeskName.setSelection(mDeskModel.getDesk().length());
        } else if (add == 3) {
            etDeskName.setHint("请输入标签名字");
            tvTitle.setText("新建标签");
            splitLine.setVisibility(View.GONE);
            etDeskNumber.setVisibility(View.GONE);
            chi_choose_mark.setVisibility(View.VISIBLE);
            split_line_second.setVisibility(View.VISIBLE);

        } else if (add == 4) {
            chi_choose_mark.setVisibility(View.VISIBLE);
            mTagModel = (TagModel) getIntent().getSerializableExtra("model");
            etDeskName.setText(mTagModel.getTag_name());
            etDeskName.setSelection(mTagModel.getTag_name().length());
            etDeskName.setHint("请输入标签名字");
            tvTitle.setText("编辑标签");
            splitLine.setVisibility(View.GONE);
            etDeskNumber.setVisibility(View.GONE);
            // The tag's printer id becomes the starting value of model, so saving without opening
            // the picker keeps the current printer.
            model = mTagModel.getPrinter_id();
            if (!TextUtils.isEmpty(mTagModel.getPrinter_name())) {
                chi_choose_mark.setLeftText(mTagModel.getPrinter_name());
            }
            split_line_second.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_next_step, R.id.btn_waiter_set, R.id.chi_choose_mark})
    public void onViewClicked(View view) {
        // The request code is set on every click, including the printer row, before the switch
        // decides whether any request is sent.
        mPrinterBiz.addRequestCode(add);
        String name = etDeskName.getText().toString().trim();
        String number = etDeskNumber.getText().toString().trim();
        switch (view.getId()) {
            case R.id.chi_choose_mark:
                Intent intent = new Intent(this, ChoosePrinterActivity.class);
                // The current printer id, when there is one, goes to the picker along with the
                // mode. Request code 100 is the value onActivityResult checks.
                if (model != null) {
                    intent.putExtra("model", model);
                }
                intent.putExtra("add", add);
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_waiter_set:
            // Both buttons submit. Which request goes out depends only on the mode, and any other
            // mode value sends nothing.
            case R.id.btn_next_step:
                if (add == 0) {
                    mPrinterBiz.addTable(name, number, "0");
                } else if (add == 2) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShorTost(this, "桌台名字不可为空");
                    } else {
                        mPrinterBiz.updateTable(name, mDeskModel.getId());
                    }
                } else if (add == 3) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShorTost(this, "标签名字不可为空");
                    } else {
                        mPrinterBiz.addTags(name, model);
                    }
                } else if (add == 4) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShorTost(this, "标签名字不可为空");
                    } else {
                        mPrinterBiz.updateTags(name, mTagModel.getId(), model);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's back button answers with no "model" extra: the printers chosen so far stay.
        if (requestCode == 100 && data != null && data.hasExtra("model")) {
            model = data.getStringExtra("model");
            String name = data.getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                chi_choose_mark.setLeftText(name);
            }
        }
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // For each mode, a Boolean true shows that mode's success toast, while false or a
        // non-Boolean result shows nothing. finish runs after every response, so the screen closes
        // either way.
        dismissMyProgressDialog();
        if (requestCode == 0) {
            if (result instanceof Boolean) {
                boolean success = (boolean) result;
                if (success) {
                    ToastUtils.showShorTost(this, "桌台添加成功");
                }
            }
        } else if (requestCode == 2) {
            if (result instanceof Boolean) {
                boolean success = (boolean) result;
                if (success) {
                    ToastUtils.showShorTost(this, "桌台修改成功");
                }
            }
        } else if (requestCode == 3) {
            if (result instanceof Boolean) {
                boolean success = (boolean) result;
                if (success) {
                    ToastUtils.showShorTost(this, "标签添加成功");
                }
            }
        } else if (requestCode == 4) {
            if (result instanceof Boolean) {
                boolean success = (boolean) result;
                if (success) {
                    ToastUtils.showShorTost(this, "标签修改成功");
                }
            }
        }
        finish();
    }

    @Override
    public void onFailure(String failMsg, int requestCode, int failType) {
        // A failure only clears the dialog and shows the message. The screen stays open with the
        // input kept, so the user can submit again.
        dismissMyProgressDialog();
        ToastUtils.showShorTost(this, failMsg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Mode 0 needs both name and number, while modes 2 to 4 need only a non-blank name;
        // whitespace-only input counts as blank because of trim. Only btnNextStep is toggled here.
        switch (add) {
            case 0:
                if (!TextUtils.isEmpty(etDeskName.getText().toString().trim()) && !TextUtils.isEmpty(etDeskNumber.getText().toString().trim())) {
                    btnNextStep.setEnabled(true);
                } else {
                    btnNextStep.setEnabled(false);
                }
                break;
            case 2:
            case 3:
            case 4:
                if (!TextUtils.isEmpty(etDeskName.getText().toString().trim())) {
                    btnNextStep.setEnabled(true);
                } else {
                    btnNextStep.setEnabled(false);
                }
                break;
        }
    }

}
