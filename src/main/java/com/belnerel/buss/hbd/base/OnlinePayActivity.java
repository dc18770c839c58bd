/*
 * Lets a merchant fill in and submit the papers for online payment, then shows the review state
 * and switches payment on or off. initialize reads the "state" extra, and any non-empty value
 * other than "0" hides the form and fetches the stored details, which arrive in onResponse and are
 * drawn by refreshUI. Each request in this class first registers a code on mCreatShopBiz (301
 * submit, 302 details, 303 toggle, 401–406 photo uploads), and onResponse and onFailure switch on
 * that code. Photo rows open a shared popup, and the picked, cropped picture comes back through
 * onActivityResult, where currentChoice picks the path field and upload.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.PayInfoDetail;
import com.belnerel.buss.hbd.biz.CreatShopBiz;
import com.belnerel.buss.hbd.util.FileUtil;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.util.KeyboardUtils;
import com.belnerel.buss.hbd.util.UploadHeadUtils;
import com.belnerel.buss.hbd.view.ShadowDismissPopupWindow;
import com.belnerel.buss.hbd.widget.CommonHorizontalItem;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.bumptech.glide.Glide;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 在线支付设置界面
 */
public class OnlinePayActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,OnHttpListener,TextWatcher{
    /**
     * All injected fields are filled by ButterKnife.inject in findView; they are null before that
     * call.
     */
    @InjectView(R.id.header_ll)
    HeaderLayout headerLl;
    @InjectView(R.id.layout_ToggleButton)
    RelativeLayout layout_ToggleButton;
    @InjectView(R.id.check_state_hint)
    TextView check_state_hint;//后台审核信息提示
    @InjectView(R.id.hint_message)
    TextView hint_message;//支付的提示
    @InjectView(R.id.check_pass)
    TextView check_pass;//已经开通
    /**
     * Clicking flips the button's own checked state at once, while isCheck keeps the state the
     * server has confirmed; a failed 303 request sets the button back to isCheck.
     */
    @InjectView(R.id.dredge_tbtn)
    ToggleButton dredge_tbtn;
    @InjectView(R.id.pay_scrollView)
    ScrollView pay_scrollView;
    @InjectView(R.id.account_type)
    TextView account_type;
    /**
     * Its selection drives account_type_current through onCheckedChanged, which also decides which
     * bank document row is shown.
     */
    @InjectView(R.id.rgbtn)
    RadioGroup rgbtn;
    @InjectView(R.id.rbtn_company)
    RadioButton rbtn_company;
    @InjectView(R.id.rbtn_person)
    RadioButton rbtn_person;
    /**
     * Photo rows: a click is handled in onViewClicked, and the chosen or stored image is loaded
     * into the row's right-hand image view.
     */
    @InjectView(R.id.business_license)
    CommonHorizontalItem business_license;
    @InjectView(R.id.Corporate_Identity_Card)
    CommonHorizontalItem Corporate_Identity_Card;
    @InjectView(R.id.bank_card)
    CommonHorizontalItem bank_card;
    @InjectView(R.id.bank_card_pic)
    CommonHorizontalItem bank_card_pic;

    @InjectView(R.id.shop_logo_picture)
    CommonHorizontalItem shop_logo_picture;
    @InjectView(R.id.shop_picture)
    CommonHorizontalItem shop_picture;



    @InjectView(R.id.online_address)
    EditText online_address;
    @InjectView(R.id.online_phone)
    EditText online_phone;

    @InjectView(R.id.online_mail)
    EditText online_mail;

    /**
     * The account number is read with getETString on submit and filled from the stored details
     * with setETString.
     */
    @InjectView(R.id.online_bank)
    CommonHorizontalItem online_bank;

    /**
     * Shown only in state 2, and then filled read-only when the details carry a reject reason.
     */
    @InjectView(R.id.online_account_failure)
    CommonHorizontalItem online_account_failure;//失败的重新审核原因

    @InjectView(R.id.btn_waiter_set)
    Button btn_WaiterSet;

    @InjectView(R.id.layout_btn_waiter_set)
    LinearLayout layout_btn_waiter_set;

    /**
     * Created in initialize, or in onReceiveBroadcast if still missing; since this activity is
     * passed as the listener, results return to onResponse and onFailure.
     */
    private CreatShopBiz mCreatShopBiz;
    /**
     * Set only by a 302 response; refreshUI reads it, so it must run only after that response.
     */
    private PayInfoDetail mPayInfoDetail;
    /**
     * Paths 1 to 6 are indexed like currentChoice. An empty string means no picture yet; otherwise
     * a path holds the cropped file's absolute path or the value taken from the stored details.
     * Validation checks only that a path is non-empty.
     */
    private String imgPath1="";//营业执照
    private String imgPath2="";//法人身份证
    private String imgPath3="";//银行开户许可证
    private String imgPath4="";//门头照
    private String imgPath5="";//店内照
    private String imgPath6="";//银行卡正反面pic
    /**
     * Created on the first photo-row click and reused after that; onActivityResult uses it, so
     * results are expected only after a photo row has opened it.
     */
    private ShadowDismissPopupWindow mPopWindow;
    /**
     * Stays -1 until a photo row is clicked. Values 1 to 6 match imgPath1 to imgPath6 and the
     * upload request codes 401 to 406.
     */
    private int currentChoice = -1;
    /**
     * Decides which bank document is required: imgPath3 when 1, imgPath6 when 0.
     */
    private int account_type_current=1;//1企业，0个人
    /**
     * Flipped only after a successful 303 reply, so the value passed to setOpenOrClosePay is the
     * state before the click.
     */
    private Boolean isCheck=false;//在线支付是否开启

    /**
     * Only sets the layout; the views are bound later in findView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String txtTitle) {
        setContentView(R.layout.activity_online_pay);
    }


    @Override
    protected void findView() {
        // Must run before anything touches an injected field; afterwards the dark background
        // drawable is blurred onto the root view.
        ButterKnife.inject(this);
        IMGUtils.rsBlur(findViewById(R.id.root_view), OnlinePayActivity.this, R.drawable.dark_base_background, 20);
    }

    @Override
    protected void initialize() {
        mCreatShopBiz= CreatShopBiz.getNewBiz(this,this);
        btn_WaiterSet.setText("提交审核");

        // A null bundle, a missing key, or an empty or "0" state leaves the blank form for a first
        // submission. For example, state "2" hides the sections and fetches the details.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            if (bundle.containsKey("state")){
                String state=bundle.getString("state");
                if (!TextUtils.isEmpty(state)&&!state.equals("0")) {//已经提交资料//获取支付账户信息
                    // The sections stay hidden until refreshUI decides what each state shows.
                    hint_message.setVisibility(View.GONE);
                    layout_ToggleButton.setVisibility(View.GONE);
                    pay_scrollView.setVisibility(View.GONE);
                    showMyProgressDialog(false);
                    // The code is registered before the call so that the reply is routed to case
                    // 302.
                    mCreatShopBiz.addRequestCode(302);
                    mCreatShopBiz.getPayInfoDetail();

                }
            }
        }
        /**
         * 在线支付开启关闭
         */
        dredge_tbtn.setOnClickListener(new View.OnClickListener() {
            // isCheck is not changed here, so the request carries the state from before the click;
            // it changes only in onResponse.
            @Override
            public void onClick(View v) {
                showMyProgressDialog(false);
                mCreatShopBiz.addRequestCode(303);
                mCreatShopBiz.setOpenOrClosePay(isCheck);
            }

        });
        /**
         * 单选框
         */
        rgbtn.setOnCheckedChangeListener(this);
        // Run once at start so the submit button begins disabled on an empty form; the three text
        // watchers keep it current afterwards.
        initBottomBtnBackground();
        online_address.addTextChangedListener(this);
        online_phone.addTextChangedListener(this);
        online_mail.addTextChangedListener(this);
    }

    @Override
    public void onResponse(Object obj, int requestCode) {
        // The dialog is dismissed for every code, including uploads 401–406, which never showed
        // one.
        dismissMyProgressDialog();
        switch (requestCode){
            case 301:
                if (obj instanceof Boolean) {
                    Boolean isSuccess = (Boolean) obj;
                    // Only true closes the screen; false, or a non-Boolean result, leaves it open
                    // without a message.
                    if (isSuccess) {
                        ToastUtils.showLongTost(OnlinePayActivity.this, "资料已提交审核\n请耐心等待");
                        finish();
                    }
                }
                break;
            case 302:
                if (obj instanceof PayInfoDetail) {
                    mPayInfoDetail= (PayInfoDetail) obj;
                    refreshUI();
                }
                break;
            case 303:
                if (obj instanceof Boolean) {
                    Boolean isSuccess = (Boolean) obj;
                    if (isSuccess) {
                        // Flipped only on confirmed success, so isCheck stays equal to the server
                        // state; the form is shown only while payment is on.
                        isCheck=!isCheck;
                        if (isCheck){
                            pay_scrollView.setVisibility(View.VISIBLE);
                        }else{
                            pay_scrollView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 401:
                if (obj instanceof String) {
                    // The string is the image reference returned for the upload, loaded into the
                    // row. Cases 404 and 405 do not re-evaluate the button because the door and
                    // in-store photos are not required.
                    Glide.with(this).load((String) obj).into(business_license.getRightImageView());
                    initBottomBtnBackground();
                }
                break;
            case 402:
                if (obj instanceof String) {
                    Glide.with(this).load((String) obj).into(Corporate_Identity_Card.getRightImageView());
                    initBottomBtnBackground();
                }
                break;
            case 403:
                if (obj instanceof String) {
                    Glide.with(this).load((String) obj).into(bank_card.getRightImageView());
                    initBottomBtnBackground();
                }
                break;
            case 404:
                if (obj instanceof String) {
                    Glide.with(this).load((String) obj).into(shop_logo_picture.getRightImageView());
                }
                break;
            case 405:
                if (obj instanceof String) {
                    Glide.with(this).load((String) obj).into(shop_picture.getRightImageView());
                }
                break;
            case 406:
                if (obj instanceof String) {
                    Glide.with(this).load((String) obj).into(bank_card_pic.getRightImageView());
                    initBottomBtnBackground();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(String error_msg, int error_code, int requestCode) {
        dismissMyProgressDialog();
        ToastUtils.showLongTost(OnlinePayActivity.this,error_msg);
        // Undoes the flip the click made on the toggle; any other failure only shows the message.
        if (requestCode==303){//支付状态开关
            dredge_tbtn.setChecked(isCheck);
        }

    }
    /**
     * The injector attaches these same click bindings. Each photo case closes the keyboard,
     * records currentChoice and shows the shared popup at the bottom of the screen.
     */
    @OnClick({ R.id.business_license,R.id.Corporate_Identity_Card,R.id.bank_card,R.id.bank_card_pic,
                R.id.shop_logo_picture,R.id.shop_picture,R.id.btn_waiter_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.business_license: {//选择营业执照
                KeyboardUtils.closeKeyboard(this);
                currentChoice = 1;
                if (mPopWindow == null) {
                    mPopWindow = new ShadowDismissPopupWindow(this);
                }
                mPopWindow.showAtLocation(business_license, Gravity.BOTTOM, 0, 0);
                break;
            }
            case R.id.Corporate_Identity_Card: {//选择法人身份证
                KeyboardUtils.closeKeyboard(this);
                currentChoice = 2;
                if (mPopWindow == null) {
                    mPopWindow = new ShadowDismissPopupWindow(this);
                }
                mPopWindow.showAtLocation(Corporate_Identity_Card, Gravity.BOTTOM, 0, 0);
                break;
            }
            case R.id.bank_card://银行开户许可证
            {
                KeyboardUtils.closeKeyboard(this);
                currentChoice = 3;
                if (mPopWindow == null) {
                    mPopWindow = new ShadowDismissPopupWindow(this);
                }
                mPopWindow.showAtLocation(bank_card, Gravity.BOTTOM, 0, 0);
                break;
            }
            case R.id.bank_card_pic://银行卡正反面
            {
                KeyboardUtils.closeKeyboard(this);
                currentChoice = 6;
                if (mPopWindow == null) {
                    mPopWindow = new ShadowDismissPopupWindow(this);
                }
                mPopWindow.showAtLocation(bank_card_pic, Gravity.BOTTOM, 0, 0);
                break;
            }
            case R.id.shop_logo_picture: {//选择正门照
                KeyboardUtils.closeKeyboard(this);
                currentChoice = 4;
                if (mPopWindow == null) {
                    mPopWindow = new ShadowDismissPopupWindow(this);
                }
                mPopWindow.showAtLocation(shop_logo_picture, Gravity.BOTTOM, 0, 0);
                break;
            }
            case R.id.shop_picture: {//选择店内照
                KeyboardUtils.closeKeyboard(this);
                currentChoice = 5;
                if (mPopWindow == null) {
                    mPopWindow = new ShadowDismissPopupWindow(this);
                }
                mPopWindow.showAtLocation(shop_picture, Gravity.BOTTOM, 0, 0);
                break;
            }

            // Checks run in order: licence, ID card, the bank document for the account type,
            // address, phone (non-empty, then Utils.isTel) and mail (non-empty, then
            // Utils.isMail). The first one that fails shows a toast and returns. For example,
            // account type 0 with imgPath3 set but imgPath6 empty stops at the bank card message.
            // The photos are not sent here; they are sent by the uploads.
            case R.id.btn_waiter_set: {
                if (TextUtils.isEmpty(imgPath1)) {
                    ToastUtils.showLongTost(OnlinePayActivity.this, "请上传营业执照照片");
                    return;
                }
                if (TextUtils.isEmpty(imgPath2)) {
                    ToastUtils.showLongTost(OnlinePayActivity.this, "请上传法人身份证照片");
                    return;
                }
                if (account_type_current == 1) {
                    if (TextUtils.isEmpty(imgPath3)) {
                        ToastUtils.showLongTost(OnlinePayActivity.this, "请上传银行开户许可证照片");
                        return;
                    }
                }else if (account_type_current == 0) {
                    if (TextUtils.isEmpty(imgPath6)) {
                        ToastUtils.showLongTost(OnlinePayActivity.this, "请上传银行卡正反面照片");
                        return;
                    }
                }
                String shop_address = online_address.getText().toString().trim();
                if (TextUtils.isEmpty(shop_address)) {
                    ToastUtils.showLongTost(OnlinePayActivity.this, "请输入邮寄地址");
                    return;
                }
                String shop_phone = online_phone.getText().toString().trim();
                if (TextUtils.isEmpty(shop_phone)) {
                    ToastUtils.showLongTost(OnlinePayActivity.this, "请输入联系人电话");
                    return;
                } else if (!Utils.isTel(shop_phone)) {
                    ToastUtils.showLongTost(OnlinePayActivity.this, "请输入正确的电话号码");
                    return;
                }
                String shop_mail = online_mail.getText().toString().trim();
                if (TextUtils.isEmpty(shop_mail)) {
                    ToastUtils.showLongTost(OnlinePayActivity.this, "请输入邮箱");
                    return;
                } else if (!Utils.isMail(shop_mail)) {
                    ToastUtils.showLongTost(OnlinePayActivity.this, "邮箱格式不正确");
                    return;
                }
                // The account number is sent as entered, without the checks above.
                String account_number = online_bank.getETString();
                showMyProgressDialog(false);
                mCreatShopBiz.addRequestCode(301);
                mCreatShopBiz.setPayInfo(account_type_current, shop_address,
                        shop_phone, shop_mail, account_number);
                break;
            }
            default:
                break;
        }
    }

    /**
     * First enables every input and sets a baseline visibility, then the state switch narrows it
     * down. getState must be a decimal number string, because Integer.parseInt throws on anything
     * else.
     */
    private void refreshUI(){
        editEnable(true);
        if (mPayInfoDetail.getAccount_type()==1){//商家类型
            // setChecked fires onCheckedChanged, which sets account_type_current and the bank row
            // visibility to match the stored type.
            rbtn_company.setChecked(true);
        }else{
            rbtn_person.setChecked(true);
        }
        Glide.with(this).load(mPayInfoDetail.getBusiness_licence()).into(business_license.getRightImageView());
        // Stored values go into the image paths so that validation and the button treat these
        // pictures as present; a resubmission in state 2 then passes without new photos.
        imgPath1=mPayInfoDetail.getBusiness_licence();
        Glide.with(this).load(mPayInfoDetail.getLegal_card()).into(Corporate_Identity_Card.getRightImageView());
        imgPath2=mPayInfoDetail.getLegal_card();
        // An account type other than 0 or 1 checks rbtn_person but sets neither bank path.
        if (mPayInfoDetail.getAccount_type()==1){
            bank_card.setVisibility(View.VISIBLE);
            bank_card_pic.setVisibility(View.GONE);
            Glide.with(this).load(mPayInfoDetail.getBank_permit()).into(bank_card.getRightImageView());
            imgPath3=mPayInfoDetail.getBank_permit();
        }else if (mPayInfoDetail.getAccount_type()==0){
            bank_card.setVisibility(View.GONE);
            bank_card_pic.setVisibility(View.VISIBLE);
            Glide.with(this).load(mPayInfoDetail.getBank_card_pic()).into(bank_card_pic.getRightImageView());
            imgPath6=mPayInfoDetail.getBank_card_pic();
        }
        if (!TextUtils.isEmpty(mPayInfoDetail.getDoor_pic()))
        Glide.with(this).load(mPayInfoDetail.getDoor_pic()).into(shop_logo_picture.getRightImageView());
        if (!TextUtils.isEmpty(mPayInfoDetail.getInstore_pic()))
        Glide.with(this).load(mPayInfoDetail.getInstore_pic()).into(shop_picture.getRightImageView());

        if (!TextUtils.isEmpty(mPayInfoDetail.getAddress())) {
            online_address.setText(mPayInfoDetail.getAddress());
        }
        if (!TextUtils.isEmpty(mPayInfoDetail.getPhone()))
            online_phone.setText(mPayInfoDetail.getPhone());
        if (!TextUtils.isEmpty(mPayInfoDetail.getEmail()))
            online_mail.setText(mPayInfoDetail.getEmail());
        if (!TextUtils.isEmpty(mPayInfoDetail.getBank_account())) {
            online_bank.setETString(mPayInfoDetail.getBank_account());
        }
        // This is the baseline that each state case below changes.
        hint_message.setVisibility(View.VISIBLE);
        layout_ToggleButton.setVisibility(View.VISIBLE);
        pay_scrollView.setVisibility(View.VISIBLE);
        check_pass.setVisibility(View.GONE);
        account_type.setVisibility(View.GONE);
        rgbtn.setVisibility(View.VISIBLE);
        layout_btn_waiter_set.setVisibility(View.GONE);
        switch (Integer.parseInt(mPayInfoDetail.getState())){
            // State 0 hides the toggle and offers the submit button.
            case 0://未提交资料
                layout_ToggleButton.setVisibility(View.GONE);
                layout_btn_waiter_set.setVisibility(View.VISIBLE);
                btn_WaiterSet.setText("提交审核");

                break;
            case 1://审核中
                // State 1 makes the form read-only and shows the account type as text in place of
                // the radio group; no submit button is shown.
                check_state_hint.setVisibility(View.VISIBLE);
                check_state_hint.setText("审核中");
                editEnable(false);
                account_type.setVisibility(View.VISIBLE);
                rgbtn.setVisibility(View.GONE);
                if (mPayInfoDetail.getAccount_type()==1)//商家类型
                    account_type.setText("公司");
                else
                    account_type.setText("个体");
                break;
            case 2://审核未通过
                // State 2 keeps the inputs editable, relabels the button and shows the reject
                // reason in a disabled field.
                layout_btn_waiter_set.setVisibility(View.VISIBLE);
                btn_WaiterSet.setText("重新提交");
                check_state_hint.setVisibility(View.VISIBLE);
                check_state_hint.setText("审核未通过");
                online_account_failure.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mPayInfoDetail.getReject_info())){
                    online_account_failure.setETString(mPayInfoDetail.getReject_info());
                    online_account_failure.setEnabled(false);
                    online_account_failure.getEdiTextView().setEnabled(false);
                }
                break;
            case 3://审核通过
                // State 3 hides the pay hint and shows the opened label, read-only and without the
                // toggle row.
                hint_message.setVisibility(View.GONE);
                check_pass.setVisibility(View.VISIBLE);
                editEnable(false);
                account_type.setVisibility(View.VISIBLE);
                rgbtn.setVisibility(View.GONE);
                if (mPayInfoDetail.getAccount_type()==1)//商家类型
                    account_type.setText("公司");
                else
                    account_type.setText("个体");
                break;
            case 4://已开通
                hint_message.setVisibility(View.GONE);
                // State 4 shows the toggle. A status of "1" sets isCheck true and shows the form;
                // any other value hides it.
                dredge_tbtn.setVisibility(View.VISIBLE);
                editEnable(false);
                account_type.setVisibility(View.VISIBLE);
                rgbtn.setVisibility(View.GONE);
                if (mPayInfoDetail.getAccount_type()==1)//商家类型
                    account_type.setText("公司");
                else
                    account_type.setText("个体");
                if (mPayInfoDetail.getStatus().equals("1")){
                    isCheck=true;
                    dredge_tbtn.setChecked(true);
                    pay_scrollView.setVisibility(View.VISIBLE);
                }else{
                    isCheck=false;
                    dredge_tbtn.setChecked(false);
                    pay_scrollView.setVisibility(View.GONE);
                }
                break;
            // Any other number keeps the baseline set above.
            default:
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rbtn_company:
                account_type_current=1;
                bank_card.setVisibility(View.VISIBLE);
                bank_card_pic.setVisibility(View.GONE);
                break;
            case R.id.rbtn_person:
                account_type_current=0;
                bank_card.setVisibility(View.GONE);
                bank_card_pic.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The required set has changed, so the button is re-evaluated; for example, switching to
        // person with imgPath6 empty disables it.
        initBottomBtnBackground();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, gallery or crop does nothing. Camera and gallery results both go to
        // the crop, and the crop result saves and uploads the picture.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case ShadowDismissPopupWindow.PICK_FROM_CAMERA://相机
                // Asks the popup to crop to 600 by 400, with the result returned under
                // CROP_FROM_CAMERA_BIG.
                mPopWindow.cropImageUri(600, 400, ShadowDismissPopupWindow.CROP_FROM_CAMERA_BIG);
                break;
            case ShadowDismissPopupWindow.PICK_FROM_FILE://相册
                if (data != null) {
                    Uri uri = data.getData();
                    // A failure to resolve the gallery path is swallowed, so no crop starts and no
                    // message is shown.
                    try
                    {
                        File file = new File(FileUtil.getRealPath(this,uri));
                        mPopWindow.mImageCaptureUri = Uri.fromFile(file);
                        mPopWindow.cropImageUri(600, 400, ShadowDismissPopupWindow.CROP_FROM_CAMERA_BIG);
                    } catch (Exception e) {

                    }
                }
                break;
            case ShadowDismissPopupWindow.CROP_FROM_CAMERA_BIG://裁剪
                // The path is stored even before the upload succeeds, so validation counts the
                // photo once it is picked. For slots 3 and 6 the upload is skipped when the
                // account type does not match, although the request code is still added. The crop
                // wrote its picture to mImageCaptureUri; it is saved as dropFile, which is uploaded.
                if (mPopWindow.dropFile != null) {
                    try {
                        // Decodes the crop output and saves it beside dropFile under its own name
                        // minus ".jpg"; for example, /x/crop.jpg gives folder "/x" and name
                        // "crop". If the stream cannot be opened, the method returns before any
                        // path is set.
                        UploadHeadUtils.savePhoto(BitmapFactory.decodeStream(getContentResolver().openInputStream(mPopWindow.mImageCaptureUri)),
                                mPopWindow.dropFile.getParent(), mPopWindow.dropFile.getName().replace(".jpg", ""));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // A currentChoice of -1 or any other unmatched value stores nothing. Each
                    // upload answers under the code 400 plus the choice.
                    switch (currentChoice) {
                        case 1:
                            imgPath1=mPopWindow.dropFile.getAbsolutePath();
                            mCreatShopBiz.addRequestCode(401);
                            mCreatShopBiz.setUploadPayAttach("business_licence",imgPath1);
                            break;
                        case 2:
                            imgPath2=mPopWindow.dropFile.getAbsolutePath();
                            mCreatShopBiz.addRequestCode(402);
                            mCreatShopBiz.setUploadPayAttach("legal_card",imgPath2);
                            break;
                        case 3:
                            imgPath3=mPopWindow.dropFile.getAbsolutePath();
                            mCreatShopBiz.addRequestCode(403);
                            if (account_type_current==1)
                            mCreatShopBiz.setUploadPayAttach("bank_permit",imgPath3);
                            break;
                        case 6:
                            imgPath6=mPopWindow.dropFile.getAbsolutePath();
                            mCreatShopBiz.addRequestCode(406);
                            if (account_type_current==0)
                            mCreatShopBiz.setUploadPayAttach("bank_card_pic",imgPath6);
                            break;
                        case 4:
                            imgPath4=mPopWindow.dropFile.getAbsolutePath();
                            mCreatShopBiz.addRequestCode(404);
                            mCreatShopBiz.setUploadPayAttach("door_pic",imgPath4);
                            break;
                        case 5:
                            imgPath5=mPopWindow.dropFile.getAbsolutePath();
                            mCreatShopBiz.addRequestCode(405);
                            mCreatShopBiz.setUploadPayAttach("instore_pic",imgPath5);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }
    /**
     * Addresses, phone and mail are trimmed, so text of only spaces counts as empty; formats are
     * not checked here. For example, with account type 1, imgPath1, imgPath2 and imgPath3 set and
     * the three texts non-blank, the button is enabled.
     */
    private void initBottomBtnBackground() {
        Boolean enable=(!TextUtils.isEmpty(imgPath1)&&!TextUtils.isEmpty(imgPath2)&&!TextUtils.isEmpty(online_address.getText().toString().trim())
                &&!TextUtils.isEmpty(online_phone.getText().toString().trim())&&!TextUtils.isEmpty(online_mail.getText().toString().trim())
                &&((account_type_current==1&&!TextUtils.isEmpty(imgPath3))||(account_type_current==0&&!TextUtils.isEmpty(imgPath6))));
        btn_WaiterSet.setEnabled(enable);
    }

    /**
     * Text fields also lose focusability so that they cannot be edited or bring up the keyboard;
     * the bank row and its inner EditText are set separately.
     */
    private void  editEnable(Boolean enable){
        business_license.setEnabled(enable);
        Corporate_Identity_Card.setEnabled(enable);
        bank_card.setEnabled(enable);
        bank_card_pic.setEnabled(enable);
        shop_logo_picture.setEnabled(enable);
        shop_picture.setEnabled(enable);
        online_address.setEnabled(enable);
        online_address.setFocusable(enable);
        online_address.setFocusableInTouchMode(enable);
        online_phone.setEnabled(enable);
        online_phone.setFocusable(enable);
        online_phone.setFocusableInTouchMode(enable);
        online_mail.setEnabled(enable);
        online_mail.setFocusable(enable);
        online_mail.setFocusableInTouchMode(enable);
        online_bank.setEnabled(enable);
        online_bank.getEdiTextView().setEnabled(enable);
    }


    /**
     * Only afterTextChanged is needed from the watcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit of address, phone or mail re-evaluates the submit button.
        initBottomBtnBackground();
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // Action 709 refetches the stored details under code 302, creating the biz first if it is
        // missing.
        if (action==709) {
            if (mCreatShopBiz == null)
                mCreatShopBiz = CreatShopBiz.getNewBiz(this, this);
            showMyProgressDialog(false);
            mCreatShopBiz.addRequestCode(302);
            mCreatShopBiz.getPayInfoDetail();
        }
    }

}
