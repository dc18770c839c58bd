/*
 * Screen for editing an existing clerk: it loads the clerk's record and the shop's list of powers,
 * fills the form, and sends the changes back. initialize starts two requests, the power list (code
 * 110) and the clerk detail (code 299), and onResponse sorts the replies by those codes. Their
 * replies may come in either order, so both handlers tick the clerk's powers in mList, and only
 * the later one has both lists to match. Save in onClick checks the form, joins the ticked power
 * ids (or, for shop type "6", takes the id passed in) and sends an update under code 101. A true
 * reply closes the screen with RESULT_OK; any other reply or a failure enables the button again.
 */
package com.belnerel.buss.hbd.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.ClerkManageAdapter;
import com.belnerel.buss.hbd.adapter.PowerAdapter;
import com.belnerel.buss.hbd.bean.ClerkList;
import com.belnerel.buss.hbd.bean.Power;
import com.belnerel.buss.hbd.bean.PowerList;
import com.belnerel.buss.hbd.biz.ClerkBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.GridViewEx;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtil;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the listener for its own ClerkBiz requests (onResponse and onFailure) and for clicks on
 * the save button and the seven service labels.
 */
public class EditActivity extends BaseActivity implements OnHttpListener, View.OnClickListener {
    private EditText accountEdit;
    private EditText nameEdit;
    private EditText passwordEdit;
    private Button mSaveButton;
    private TextView clerkTV;
    private TextView shopOrderTV;
    private TextView orderDinnerTV;
    private TextView favorableTV;
    private TextView waitPayTV;
    private TextView takeOutTV;
    private TextView payTV;
    /**
     * account and name hold the trimmed form text read at save time.
     */
    private String account;
    private String name;
    /**
     * Starts as the "password" extra from the launching intent; on save it becomes the typed text
     * unless the field still shows the placeholder.
     */
    private String password;

    private List<ClerkList> mDataSource = new ArrayList<>();
    private ClerkManageAdapter adapter;
    private ClerkBiz mClerkBiz;
    private ClerkList mClerkList;
    /**
     * Id of the clerk being edited, from the "waiter_id" extra; it is used for both the detail
     * request and the update.
     */
    private String waiter_id;
    private String serviceType = "";
    /**
     * Ids of the service labels that are toggled on, filled from the clerk's power ids in the 299
     * reply and changed by each label click.
     */
    private List<String> serviceTypes = new ArrayList<>();
    /**
     * Set from Utils.isTel(account) on save; it stays false until that check runs.
     */
    private boolean pho;
    private CheckBox show;
    /**
     * Powers of the shop from the 110 reply; each item's is_checked flag drives the grid and
     * decides which ids the save sends.
     */
    private List<Power> mList = null;
    private GridViewEx gv_power;
    private PowerAdapter powerAdapter;
    /**
     * Power id string from the "type" extra, sent as-is in the update when the shop type is "6".
     */
    private String powerId;
    private String shop_name;
    /**
     * The clerk's power ids split from the 299 reply, e.g. "3,20" gives ["3","20"]; it stays null
     * until that reply arrives.
     */
    private List<String> list;

    /**
     * Password filter: it accepts an insert only if every character is an ASCII letter or digit.
     * Otherwise it returns "" and drops the whole insert, so pasting "ab-c" adds nothing.
     */
    InputFilter charfilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                // Returning null tells the framework to keep the source text unchanged.
                return null;
            }
            return "";
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.edit);
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void findView() {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
        gv_power = (GridViewEx) findViewById(R.id.gv_power);
        gv_power.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a grid cell flips that power's flag and redraws the grid, so the next
                // save includes or leaves out that power id.
                mList.get(position).is_checked = !mList.get(position).is_checked;
                powerAdapter.notifyDataSetChanged();
            }
        });
        // The power grid is hidden only when the shop type is exactly "6"; an empty shop type
        // still shows it.
        if (TextUtils.isEmpty(AppInfo.getShopType()) || !AppInfo.getShopType().equals("6")) {
            gv_power.setVisibility(View.VISIBLE);
        } else {
            gv_power.setVisibility(View.GONE);
        }

        show = (CheckBox) findViewById(R.id.show);
        // The check box switches the password between masked and plain text.
        show.setOnClickListener(new OnclickListenerImp());
        //保存
        mSaveButton = (Button) findViewById(R.id.add_save_btn);
        mSaveButton.setVisibility(View.VISIBLE);
        mSaveButton.setOnClickListener(this);
        //手机号
        accountEdit = (EditText) findViewById(R.id.account);
        nameEdit = (EditText) findViewById(R.id.clerk_name);
        //长度限制
        nameEdit.setFilters(new InputFilter[]{inputFilter,
                new InputFilter.LengthFilter(12),});
        passwordEdit = (EditText) findViewById(R.id.password);
        //clerkTV
        clerkTV = (TextView) this.findViewById(R.id.clerk);
        clerkTV.setOnClickListener(this);
        //shop_order
        shopOrderTV = (TextView) this.findViewById(R.id.shop_order);
        shopOrderTV.setOnClickListener(this);
        //pay
        payTV = (TextView) this.findViewById(R.id.pay);
        payTV.setOnClickListener(this);
        //order_dinner
        orderDinnerTV = (TextView) this.findViewById(R.id.order_dinner);
        orderDinnerTV.setOnClickListener(this);
        //take_out
        takeOutTV = (TextView) this.findViewById(R.id.take_out);
        takeOutTV.setOnClickListener(this);
        //waitpay
        waitPayTV = (TextView) this.findViewById(R.id.wait_pay);
        waitPayTV.setOnClickListener(this);
        //favorable
        favorableTV = (TextView) this.findViewById(R.id.favorable);
        favorableTV.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // mList starts empty so grid taps and save never see null before the 110 reply arrives.
        powerAdapter = new PowerAdapter(this);
        gv_power.setAdapter(powerAdapter);
        mList = new ArrayList<>();
        // The codes 110, 299 and 101 given to addRequestCode match the cases that onResponse
        // handles.
        mClerkBiz = ClerkBiz.getNewBiz(this, this);
        mClerkBiz.addRequestCode(110);
        mClerkBiz.getShopPower("");
        showLoadingProgressDialog();
        // Without extras there is no clerk id to load, so the screen closes before sending the
        // detail request.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            this.finish();
            return;
        }
        waiter_id = bundle.getString("waiter_id");
        password = bundle.getString("password");
        powerId = bundle.getString("type");
        // A second ClerkBiz is made for the detail request, and the save later reuses it under
        // code 101.
        mClerkBiz = ClerkBiz.getNewBiz(this, this);
        mClerkBiz.addRequestCode(299);
        mClerkBiz.edit(waiter_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_save_btn:
                account = accountEdit.getText().toString().trim();
                name = nameEdit.getText().toString().trim();
                // An untouched "********" placeholder keeps the password the list gave (extra "password").
                password = "********".equals(passwordEdit.getText().toString().trim()) ? password
                        : passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show(EditActivity.this, R.string.hint_login_phone);
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(EditActivity.this, R.string.hint_add_name);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(EditActivity.this, R.string.password);
                    return;
                }
                // Together with the 6 to 12 check below, only passwords of 8 to 12 characters
                // reach the update.
                if (password.length() < 8) {
                    ToastUtil.show(EditActivity.this, R.string.password);
                    return;
                }

                if (!account.equals(null)) {
                    pho = Utils.isTel(account);
                }
                if (pho) {
                    // After the isTel check the account must also be exactly 11 characters; a
                    // wrong length shows the password_number message.
                    if (account.length() == 11) {
                        serviceType = "";
                        // Ticked powers are joined with a leading comma. Ticks on ids 3 and 7 give
                        // ",3,7", which the substring below turns into "3,7".
                        for (Power bean : mList) {
                            if (bean.is_checked) {
                                serviceType = serviceType + "," + bean.power_id;
                            }
                        }
                        if (password.length() < 6 || password.length() > 12) {
                            ToastUtil.show(this, R.string.password_number);
                            return;
                        }

                        // shop type "6" keeps the power id passed in; others send the checked powers
                        if (!TextUtils.isEmpty(AppInfo.getShopType()) && AppInfo.getShopType().equals("6")) {

                            // The button is disabled while the update is in flight, which blocks a
                            // second tap; onResponse or onFailure enables it again.
                            mSaveButton.setEnabled(false);
                            showLoadingProgressDialog();
                            mClerkBiz.addRequestCode(101);
                            mClerkBiz.update(waiter_id, account, name, password, powerId);
                        } else {
                            // With no power ticked the string stays "" and the save stops with a
                            // message.
                            if (!TextUtils.isEmpty(serviceType)) {
                                serviceType = serviceType.substring(1, serviceType.length());
                                mSaveButton.setEnabled(false);
                                showLoadingProgressDialog();
                                mClerkBiz.addRequestCode(101);
                                mClerkBiz.update(waiter_id, account, name, password, serviceType);
                            } else {
                                ToastUtil.show(EditActivity.this, R.string.serverType);
                                return;
                            }
                        }
                    } else {
                        ToastUtil.show(EditActivity.this, R.string.password_number);
                        return;
                    }
                } else {
                    ToastUtil.show(EditActivity.this, R.string.add_phone_error);
                    return;
                }

                break;
            // Each service label has a fixed id ("20" here). A click adds the id to serviceTypes
            // and turns the label red, or removes it and turns the label gray. The click also
            // overwrites serviceType, which the save rebuilds from scratch.
            case R.id.clerk:
                serviceType = "20";
                if (serviceTypes.contains(serviceType)) {
                    serviceTypes.remove(serviceType);
                    clerkTV.setBackgroundResource(R.drawable.server_gray);
                } else {
                    serviceTypes.add(serviceType);
                    clerkTV.setBackgroundResource(R.drawable.server_red);
                }
                break;
            case R.id.shop_order:
                serviceType = "3";
                if (serviceTypes.contains(serviceType)) {
                    serviceTypes.remove(serviceType);
                    shopOrderTV.setBackgroundResource(R.drawable.server_gray);
                } else {
                    serviceTypes.add(serviceType);
                    shopOrderTV.setBackgroundResource(R.drawable.server_red);
                }
                break;
            case R.id.order_dinner:
                serviceType = "6";
                if (serviceTypes.contains(serviceType)) {
                    serviceTypes.remove(serviceType);
                    orderDinnerTV.setBackgroundResource(R.drawable.server_gray);
                } else {
                    serviceTypes.add(serviceType);
                    orderDinnerTV.setBackgroundResource(R.drawable.server_red);
                }
                break;
            case R.id.pay:
                serviceType = "7";
                if (serviceTypes.contains(serviceType)) {
                    serviceTypes.remove(serviceType);
                    payTV.setBackgroundResource(R.drawable.server_gray);
                } else {
                    serviceTypes.add(serviceType);
                    payTV.setBackgroundResource(R.drawable.server_red);
                }
                break;
            case R.id.take_out:
                serviceType = "1";
                if (serviceTypes.contains(serviceType)) {
                    serviceTypes.remove(serviceType);
                    takeOutTV.setBackgroundResource(R.drawable.server_gray);
                } else {
                    serviceTypes.add(serviceType);
                    takeOutTV.setBackgroundResource(R.drawable.server_red);
                }
                break;
            case R.id.wait_pay:
                serviceType = "21";
                if (serviceTypes.contains(serviceType)) {
                    serviceTypes.remove(serviceType);
                    waitPayTV.setBackgroundResource(R.drawable.server_gray);
                } else {
                    serviceTypes.add(serviceType);
                    waitPayTV.setBackgroundResource(R.drawable.server_red);
                }
                break;
            case R.id.favorable:
                serviceType = "22";
                if (serviceTypes.contains(serviceType)) {
                    serviceTypes.remove(serviceType);
                    favorableTV.setBackgroundResource(R.drawable.server_gray);
                } else {
                    serviceTypes.add(serviceType);
                    favorableTV.setBackgroundResource(R.drawable.server_red);
                }
                break;
        }
    }

    @Override
    public void onResponse(Object object, int requestCode) {
        switch (requestCode) {
            case 110:
                // Ticks each power whose id appears in the clerk's list. This only works when the
                // 299 reply came first; otherwise list is still null and the 299 handler does the
                // matching.
                if (object instanceof PowerList) {
                    mList = ((PowerList) object).power;
                    if (!Utils.isCollectionEmpty(list) && !Utils.isCollectionEmpty(mList)) {
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < mList.size(); j++) {
                                // Each non-empty piece is parsed as an int and compared with
                                // power_id. Empty pieces, such as the single "" that splitting an
                                // empty string gives, are skipped.
                                if (!TextUtils.isEmpty(list.get(i)) && Integer.parseInt(list.get(i)) == mList.get(j).power_id) {
                                    mList.get(j).is_checked = true;
                                }
                            }
                        }
                        powerAdapter.update(mList);
                    }
                }
                break;
            case 101:
                // Only a true Boolean counts as success. On any other value the dialog is
                // dismissed and the button enabled again, so the user can retry.
                if (object instanceof Boolean && (boolean) object) {
                    setResult(RESULT_OK);
                    ToastUtil.show(EditActivity.this, R.string.add_save);
                    EditActivity.this.finish();
                } else {
                    dismissProgressDialog();
                    mSaveButton.setEnabled(true);
                }
                break;
            case 299:
                // The dialog shown in initialize is dismissed only here, when the clerk detail
                // arrives, or in onFailure.
                dismissProgressDialog();
                if (object instanceof ClerkList) {
                    ClerkList clerk = (ClerkList) object;
                    nameEdit.setText(clerk.getName());
                    accountEdit.setText(clerk.getMobile());
                    // The real password is not shown; a fixed 8-char placeholder is. Saving without
                    // touching the field sends the password the list gave, not the placeholder.
                    passwordEdit.setText("********");
                    //长度限制
                    passwordEdit.setFilters(new InputFilter[]{charfilter,
                            new InputFilter.LengthFilter(12),});
                    passwordEdit.addTextChangedListener(textWatcher);
                    // The clerk's comma-separated power ids feed both the grid ticks and the
                    // service labels below.
                    String[] s = clerk.getPower_id().split(",");
                    list = new ArrayList<>();
                    list = Arrays.asList(s);
                    if (list == null) {
                        return;
                    }
                    // Same matching as in the 110 case. It covers the order where the power list
                    // arrived before the clerk detail.
                    if (!Utils.isCollectionEmpty(list) && !Utils.isCollectionEmpty(mList)) {
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (!TextUtils.isEmpty(list.get(i)) && Integer.parseInt(list.get(i)) == mList.get(j).power_id) {
                                    mList.get(j).is_checked = true;
                                }
                            }
                        }
                        powerAdapter.update(mList);
                    }
                    // Each label is set red or gray from the clerk's ids, and the red ones are
                    // added to serviceTypes. A second 299 reply would add the ids again.
                    if (list.contains("20")) {
                        serviceTypes.add("20");
                        clerkTV.setBackgroundResource(R.drawable.server_red);
                    } else {
                        clerkTV.setBackgroundResource(R.drawable.server_gray);
                    }

                    if (list.contains("3")) {
                        serviceTypes.add("3");
                        shopOrderTV.setBackgroundResource(R.drawable.server_red);
                    } else {
                        shopOrderTV.setBackgroundResource(R.drawable.server_gray);
                    }
                    if (list.contains("7")) {
                        serviceTypes.add("7");
                        payTV.setBackgroundResource(R.drawable.server_red);
                    } else {
                        payTV.setBackgroundResource(R.drawable.server_gray);
                    }
                    if (list.contains("6")) {
                        serviceTypes.add("6");
                        orderDinnerTV.setBackgroundResource(R.drawable.server_red);
                    } else {
                        orderDinnerTV.setBackgroundResource(R.drawable.server_gray);
                    }
                    if (list.contains("1")) {
                        serviceTypes.add("1");
                        takeOutTV.setBackgroundResource(R.drawable.server_red);
                    } else {
                        takeOutTV.setBackgroundResource(R.drawable.server_gray);
                    }
                    if (list.contains("21")) {
                        serviceTypes.add("21");
                        waitPayTV.setBackgroundResource(R.drawable.server_red);
                    } else {
                        waitPayTV.setBackgroundResource(R.drawable.server_gray);
                    }
                    if (list.contains("22")) {
                        serviceTypes.add("22");
                        favorableTV.setBackgroundResource(R.drawable.server_red);
                    } else {
                        favorableTV.setBackgroundResource(R.drawable.server_gray);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String error, int method, int requestCode) {
        // Any failed request, whether detail, powers or update, dismisses the dialog, enables save
        // again and shows the error text.
        dismissProgressDialog();
        mSaveButton.setEnabled(true);
        ToastUtil.show(EditActivity.this, error);
    }

    /**
     * Name filter: any character outside letters, digits, the CJK range or underscore rejects the
     * whole insert and shows a toast; a clean insert passes unchanged.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            }
            ToastUtils.showShorTost(EditActivity.this, "只能输入汉字,英文，数字");
            return "";
        }
    };

    /**
     * Switches the password transformation from the check box state, then moves the cursor to the
     * end, since changing the transformation can move it.
     */
    private class OnclickListenerImp implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (show.isChecked()) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

            }

            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        }
    }

    /**
     * 是否初始化
     */
    private boolean isf = true;
    /**
     * Runs once, on the first edit after the placeholder is set, with isf as the guard. It shows
     * the check box and strips every "*". Typing "a" after the placeholder leaves "a"; deleting
     * one star leaves "". The nested setText fires this watcher again, but by then no "*" is left,
     * so it only moves the cursor and clears isf.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isf) {
                show.setVisibility(View.VISIBLE);
                if (passwordEdit.getText().toString().contains("*")) {
                    String s1 = passwordEdit.getText().toString();
                    passwordEdit.setText(s1.replace("*", ""));
                }
                // Keeps the cursor at the end after the text is replaced.
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
                // Later edits leave the text alone, so a password the user types is never stripped
                // again.
                isf = false;
            }
        }
    };
}
