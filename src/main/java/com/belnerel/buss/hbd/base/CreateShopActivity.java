/*
 * Runs a form that either registers a new shop or edits an existing one, and initialize chooses
 * the mode from AppInfo.getIs_new(). Clicks go through onViewClicked, which records a currentStep
 * and calls setBasicShopInfo to validate the fields and send them through CreatShopBiz. Each
 * request is tagged with a number by addRequestCode, and onResponse and onFailure branch on that
 * number. Logo images come back through onActivityResult from the popup's camera, gallery and crop
 * steps and are then uploaded, and the returned URL is kept in shop_logo, which a save requires.
 * In edit mode the stored shop info is fetched first, and refreshUI fills the form from it.
 */
package com.belnerel.buss.hbd.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.LocationBean;
import com.belnerel.buss.hbd.bean.ShopBasicInfo;
import com.belnerel.buss.hbd.biz.CreatShopBiz;
import com.belnerel.buss.hbd.db.AppInfo;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.util.KeyboardUtils;
import com.belnerel.buss.hbd.util.StringUtil;
import com.belnerel.buss.hbd.util.UploadHeadUtils;
import com.belnerel.buss.hbd.view.ShadowDismissPopupWindow;
import com.belnerel.buss.hbd.widget.CommonHorizontalItem;
import com.belnerel.buss.hbd.widget.CommonHorizontalItemNumberChineseChar;
import com.belnerel.buss.hbd.widget.HeaderLayout;
import com.bumptech.glide.Glide;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;
import com.landatia.library.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建店铺
 */
public class CreateShopActivity extends BaseActivity implements OnHttpListener, View.OnClickListener
{
    /**
     * In register mode this button finishes registration. In edit mode it is relabelled and acts
     * as a second save button.
     */
    @InjectView(R.id.btn_waiter_set)
    Button btn_WaiterSet;
    @InjectView(R.id.btn_next)
    Button                                         btnNext;
    @InjectView(R.id.tv_logo)
    ImageView                                      tv_logo;
    @InjectView(R.id.btn_next_step)
    Button                                         btn_next_step;
    @InjectView(R.id.horizontal_split_view)
    View                                           horizontal_split_view;
    @InjectView(R.id.header_ll)
    HeaderLayout                                   headerLl;
    @InjectView(R.id.chi_online_pay)
    CommonHorizontalItem                           chiOnlinePay;
    @InjectView(R.id.layout_shop_name)
    CommonHorizontalItemNumberChineseChar          layout_shop_name;
    @InjectView(R.id.layout_shop_phone)
    CommonHorizontalItem                           layout_shop_phone;
    @InjectView(R.id.shop_login_name)
    CommonHorizontalItemNumberChineseChar                       mShopLoginName;
    @InjectView(R.id.layout_shop_city)
    CommonHorizontalItem                           layout_shop_city;
    @InjectView(R.id.layout_shop_address)
    CommonHorizontalItem                           layout_shop_address;
    @InjectView(R.id.layout_shop_logo)
    CommonHorizontalItem                           layout_shop_logo;
    @InjectView(R.id.tvTitle)
    TextView                                       title;

    /**
     * Passed to OnlinePayActivity as the "state" extra once it is not empty. It is set from
     * replies 301, 10000 and 305.
     */
    private       String                                     state;//支付状态
    private       Button                                     btn_save;
    /**
     * Created on the first logo click. onActivityResult reads its dropFile and mImageCaptureUri,
     * so request codes 1 to 3 assume it already exists.
     */
    private       ShadowDismissPopupWindow                   mPopWindow;

    private final int    HEAD_REQUEST_CODE = 4;
    /**
     * URL of the uploaded or stored logo. While it is empty, setBasicShopInfo refuses to save, and
     * after a successful save it is written to AppInfo.
     */
    private       String shop_logo;
    private       Bitmap photo;
    /**
     * Stays -1 until a save button is clicked. After a successful save request 4, onResponse reads
     * it: 1 finishes registration, 2 only saves, 3 continues to CreateFoodActivity.
     */
    private       int    currentStep       = -1;

    /**
     * Created in initialize. The crop path and the broadcast path create it again if it is still
     * null.
     */
    private CreatShopBiz mCreatShopBiz;
    /**
     * Supplies the city, longitude and latitude that setBasicShopInfo sends.
     */
    private LocationBean mLocationBean;
    /**
     * Null until reply 301 or 10000 arrives. Once it holds a name, shopName prefers that name to
     * the typed field.
     */
    private ShopBasicInfo mShopBasicInfo;
    /**
     * The pay-card row, which is found by hand in findView. Its clicks reach onClick rather than
     * onViewClicked, and its right-hand text shows the pay state name.
     */
    private CommonHorizontalItem mViewById;

    @Override
    protected void onCreate(Bundle bundle, String tag)
    {
        // Only sets the layout here. The views are bound later, in findView.
        setContentView(R.layout.activity_register_shop);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void findView()
    {
        // Has to run before initialize, because initialize reads the injected fields.
        ButterKnife.inject(this);
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_shop_info, 20);
        // This row is not bound by the injector, so it is looked up here and wired to this
        // activity's onClick.
        mViewById = (CommonHorizontalItem) findViewById(R.id.layout_shop_city_card);
        mViewById.setOnClickListener(this);
        // Long shop names end with an ellipsis instead of running past the field.
        layout_shop_name.getEdiTextView().setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void initialize()
    {
        // Limits the address field to 50 characters.
        layout_shop_address.getEdiTextView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        mCreatShopBiz = CreatShopBiz.getNewBiz(this, this);
        // Register mode shows the logo header and the next-step button. Edit mode hides them,
        // turns the two remaining buttons into save buttons and loads the stored info as request
        // 301.
        if (AppInfo.getIs_new())
        {
            //注册店铺
            title.setText("注册店铺");
            tv_logo.setVisibility(View.VISIBLE);
            horizontal_split_view.setVisibility(View.VISIBLE);
            btn_next_step.setVisibility(View.GONE);
            btn_WaiterSet.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(AppInfo.getLoginUserName())){
                mShopLoginName.setETString(AppInfo.getLoginUserName());
            }
            btn_WaiterSet.setText("其余设置由服务员操作");
            btn_WaiterSet.setBackgroundResource(R.drawable.circle_angle_bg);
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText(getResources().getString(R.string.next_step));
        } else
        {
            //修改店铺基本信息
            title.setText("店铺基本信息");
            tv_logo.setVisibility(View.GONE);
            horizontal_split_view.setVisibility(View.GONE);
            btn_next_step.setVisibility(View.VISIBLE);
            btn_next_step.setText("保存");
            if(!TextUtils.isEmpty(AppInfo.getLoginUserName())){
                mShopLoginName.setETString(AppInfo.getLoginUserName());
            }
            btn_WaiterSet.setVisibility(View.VISIBLE);
            btn_WaiterSet.setText("保存");
            btn_WaiterSet.setBackgroundResource(R.color.color_333);
            btnNext.setVisibility(View.GONE);
            showMyProgressDialog(false);
            // Tags the fetch with 301 so that onResponse hands the reply to refreshUI.
            mCreatShopBiz.addRequestCode(301);
            mCreatShopBiz.getShopBasicInfo();

        }
    }

    @OnClick({R.id.btn_waiter_set, R.id.btn_next, R.id.btn_next_step, R.id.chi_online_pay, R.id.layout_shop_address
            , R.id.layout_shop_logo})
    public void onViewClicked(View view)
    {
        // The three save buttons only set currentStep before the shared validation. The step only
        // matters after a successful save, when onResponse uses it to choose where the screen goes
        // next.
        switch (view.getId())
        {
            default:
                break;
            case R.id.btn_waiter_set:
                //设置数据
                currentStep=AppInfo.getIs_new()?1:2;
                setBasicShopInfo();
                break;
            case R.id.btn_next:
                //跳转到创建食材界面
                currentStep = 3;
                setBasicShopInfo();
                break;
            case R.id.btn_next_step:
                //仅修改店铺信息
                currentStep = 2;
                setBasicShopInfo();
                break;
            case R.id.chi_online_pay:
                Bundle bundle = new Bundle();
                // OnlinePayActivity receives the current pay state only once one is known.
                if(!TextUtils.isEmpty(state))
                {
                    bundle.putString("state",state);
                }
                startIntent(OnlinePayActivity.class, bundle);
                break;
            case R.id.layout_shop_address:
                // Request 100 returns a LocationBean under the "location" extra, which
                // onActivityResult handles.
                startActivityForResult(SelectAddressActivity.class, 100);
                break;
            case R.id.layout_shop_logo:
                // Closes the keyboard, then reuses the same popup for every logo click.
                KeyboardUtils.closeKeyboard(this);
                if (mPopWindow == null)
                {
                    mPopWindow = new ShadowDismissPopupWindow(this);
                }
                mPopWindow.showAtLocation(layout_shop_logo, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled, but for 10000: PayCardActivity sets no result. Codes 1-3
     * belong to the logo flow run by mPopWindow: 1 is a camera shot, 2 is a gallery pick and 3 is
     * the crop result. Code 100 is the address picker and 10000 is PayCardActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_OK && requestCode != 10000)
        {
            return;
        }
        switch (requestCode)
        {
            // Rotates the camera photo upright from its EXIF degree and saves it to the media
            // store before cropping, so the crop sees a correctly oriented image. If the file
            // cannot be opened or stored, the crop still runs on the original URI.
            case ShadowDismissPopupWindow.PICK_FROM_CAMERA:
                try
                {
                    int    degree      = UploadHeadUtils.readPictureDegree(mPopWindow.dropFile.getAbsolutePath());
                    Bitmap sourceImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(mPopWindow.mImageCaptureUri));
                    sourceImage = UploadHeadUtils.rotaingImageView(degree, sourceImage);// 矫正照片
                    String corrected = MediaStore.Images.Media.insertImage(getContentResolver(), sourceImage, null, null);
                    if (corrected != null)
                        mPopWindow.mImageCaptureUri = Uri.parse(corrected);// 替换为矫正后的图片
                } catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                // Camera crops ask for 720 by 720 and gallery crops for 1200 by 1200. Both come
                // back under CROP_FROM_CAMERA_BIG.
                mPopWindow.cropImageUri(720, 720, ShadowDismissPopupWindow.CROP_FROM_CAMERA_BIG);
                break;
            case ShadowDismissPopupWindow.PICK_FROM_FILE:
                if (data != null)
                {
                    try
                    {
                        mPopWindow.mImageCaptureUri = data.getData(); // 得到图片的Uri
                        // A gallery URI containing com.miui.gallery.open is turned into a file
                        // path, and from that back into a content URI, before cropping.
                        if(mPopWindow.mImageCaptureUri.toString().contains("com.miui.gallery.open"))
                        {
                            File file = new File(UploadHeadUtils.getRealFilePath(this, mPopWindow.mImageCaptureUri)); // 小米系统处理方式
                            mPopWindow.mImageCaptureUri = UploadHeadUtils.getImageContentUri(this,file);
                        }
                        mPopWindow.cropImageUri(1200, 1200, ShadowDismissPopupWindow.CROP_FROM_CAMERA_BIG);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case ShadowDismissPopupWindow.CROP_FROM_CAMERA_BIG:
                if (data != null)
                {
                    try
                    {
                        // The cropped image is read from mImageCaptureUri, not from data.
                        Bitmap bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(mPopWindow.mImageCaptureUri));
                        // Saves the bitmap under external storage, named with the current
                        // millisecond time, and then uploads that path as request 303.
                        String filepath = UploadHeadUtils.savePhoto(bmp, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                        if (mCreatShopBiz == null)
                            mCreatShopBiz = CreatShopBiz.getNewBiz(this, this);
                        showMyProgressDialog(true);
                        mCreatShopBiz.addRequestCode(303);
                        mCreatShopBiz.uploadShopLogo(filepath);
                        // All three save buttons stay disabled until request 303 answers or fails,
                        // so a save cannot be sent while the new logo URL is still unknown.
                        btn_next_step.setEnabled(false);
                        btnNext.setEnabled(false);
                        btn_WaiterSet.setEnabled(false);
                    } catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case 100:
                // The picked LocationBean replaces any earlier one, so its city and coordinates
                // are the ones setBasicShopInfo sends.
                mLocationBean = (LocationBean) data.getSerializableExtra("location");
                delayRefreshAddress(mLocationBean);
                break;
            case 10000:
                // Runs even when PayCardActivity returns no RESULT_OK. It fetches the shop info
                // again as request 10000 so that the pay state row is updated.
                mCreatShopBiz.addRequestCode(10000);
                mCreatShopBiz.getShopBasicInfo();
                break;
        }
    }

    /**
     * 延时刷新地址
     *
     * @param mLocationBean 地址bean
     */
    private void delayRefreshAddress(final LocationBean mLocationBean)
    {
        // The runnable is posted to the current thread 100 ms later. The address string takes
        // priority over the location name, and if both are empty the field keeps its old text.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!StringUtil.isEmpty(mLocationBean.addStr))
                {
                    layout_shop_address.setETString(mLocationBean.addStr);
                } else
                {
                    if (!StringUtil.isEmpty(mLocationBean.locName))
                        layout_shop_address.setETString(mLocationBean.locName);
                }
            }
        }, 100);
    }

    /** The stored name when the server has one (refreshUI then locks the field), else the typed one. */
    private String shopName()
    {
        if(mShopBasicInfo!=null && !TextUtils.isEmpty(mShopBasicInfo.getName())){
            return mShopBasicInfo.getName();
        }
        // Example: a stored name "A" returns "A" even though the locked field is blank. With no
        // stored name, a typed "  B " returns "B".
        return layout_shop_name.getEdiTextView().getText().toString().trim();
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem, showing one toast. The
     * name is shopName(): refreshUI locks the name field and shows a stored name only as a hint.
     * mLocationBean is set by the address picker or by refreshUI, or else made here from the typed
     * address.
     */
    private void setBasicShopInfo()
    {
        String name    = shopName();
        if (TextUtils.isEmpty(name))
        {
            ToastUtils.showLongTost(this, "请输入店铺名称");
            return;
        }
        String phone = layout_shop_phone.getETString();
        if (TextUtils.isEmpty(phone))
        {
            ToastUtils.showLongTost(this, "请输入店铺电话");
            return;
        }
        // Utils.isTel decides whether the phone format is valid. An empty phone has already been
        // rejected above.
        if(!Utils.isTel(phone)){
            ToastUtils.showLongTost(this, "请输入正确的电话号码");
            return;
        }

        String shopLoginName = mShopLoginName.getETString();
        if(TextUtils.isEmpty(shopLoginName))
        {
            ToastUtils.showLongTost(this, "请输入登录用户名");
            return;
        }
        // validateLoginName returns true when the name fails the pattern, which is why true leads
        // to the error toast.
        if(validateLoginName(shopLoginName))
        {
            ToastUtils.showLongTost(this, "请输入长度为4-30的用户名，包括数字、字母、中横线、下划线");
            return;
        }

        layout_shop_city.getETString();
        String address = layout_shop_address.getETString();
        if (TextUtils.isEmpty(address))
        {
            ToastUtils.showLongTost(this, "请输入店铺地址");
            return;
        }
        // shop_logo comes only from upload reply 303 or from refreshUI, so a new shop has to
        // upload a logo before it can save.
        if (TextUtils.isEmpty(shop_logo))
        {
            ToastUtils.showLongTost(this, "请上传店铺标志");
            return;
        }
        // Without a picker result or stored info, the bean holds only the typed address. City,
        // longitude and latitude are left as a new bean has them.
        if (mLocationBean == null) {
            mLocationBean = new LocationBean();
            mLocationBean.setAddStr(address);
        }
        showMyProgressDialog(false);
        mCreatShopBiz.addRequestCode(4);
        // The typed address is sent here, not mLocationBean's addStr. The reply comes back to
        // onResponse under code 4.
        mCreatShopBiz.setBasicInfo(name, phone,shopLoginName, mLocationBean.getCity(), address, mLocationBean.getLongitude(), mLocationBean.getLatitude());
    }

    @Override
    public void onResponse(Object result, int reqCode)
    {
        // Every reply closes the progress dialog first, whatever code it carries.
        dismissMyProgressDialog();
        switch (reqCode)
        {
            default:
                break;
            // Reply to the refetch that follows PayCardActivity. The whole info is stored, but
            // only the pay state is shown.
            case 10000:
                if(result instanceof ShopBasicInfo){
                    mShopBasicInfo = (ShopBasicInfo) result;
                    state = mShopBasicInfo.getPay_state();
                    mViewById.setRightText(mShopBasicInfo.getPay_state_name());
                }
                break;
            case 301:
                if(result instanceof ShopBasicInfo){
                    mShopBasicInfo = (ShopBasicInfo) result;
                    refreshUI();
                }
                break;
            case 4://基本信息设置成功
                if (result instanceof Boolean)
                {
                    // On success, saves the logo, name and login name to AppInfo and then branches
                    // on currentStep. A false result, or a step still at -1, leaves the screen
                    // open without any message.
                    if((Boolean)result)
                    {
                        //首先保存基本信息
                        AppInfo.setShopLogo(shop_logo);
                        AppInfo.setName(shopName());
                        AppInfo.setLoginUserName(mShopLoginName.getETString());
                        switch (currentStep)
                        {
                            case 1:
                                //完成注册
                                AppInfo.setIs_new(false);
                                sendCycleBroadcast();
                                startIntent(CreateShopFinishActivity.class);
                                finish();
                                break;
                            case 2:
                                //直接保存基本信息
                                ToastUtils.showLongTost(this, "信息已保存");
                                finish();
                                break;
                            case 3:
                                //跳转到创建食材界面
                                AppInfo.setIs_new(false);
                                sendCycleBroadcast();
                                startIntent(CreateFoodActivity.class);
                                finish();
                        }
                    }
                }
                break;
            // Re-enables the buttons that were disabled when the upload started. Only a String
            // result sets shop_logo and shows the logo.
            case 303:
                btn_next_step.setEnabled(true);
                btnNext.setEnabled(true);
                btn_WaiterSet.setEnabled(true);
                dismissMyProgressDialog();
                if (result instanceof String)
                {
                    shop_logo = (String) result;
                    // Glide is not started on an activity that is already finishing.
                    if (!isFinishing())
                    {
                        Glide.with(this).load(shop_logo).into(layout_shop_logo.getRightCircleImageView());
                    }
                }
                break;
            // Reply to the pay-status request started by broadcast 709. It updates the row and
            // state without touching mShopBasicInfo.
            case 305:
                if(result instanceof ShopBasicInfo){
                    ShopBasicInfo info = (ShopBasicInfo)result;
                    state = info.getPay_state();
                    mViewById.setRightText(info.getPay_state_name());
                }
                break;
        }
    }

    /**
     * 刷新界面 显示服务器返回的数据
     */
    private void refreshUI()
    {
        // A stored name becomes the hint and the field is locked. shopName therefore has to read
        // the name from mShopBasicInfo rather than from the blank field.
        if(!TextUtils.isEmpty(mShopBasicInfo.getName()))
        {
            layout_shop_name.getEdiTextView().setHint(mShopBasicInfo.getName());
            AppInfo.setName(mShopBasicInfo.getName());
            layout_shop_name.getEdiTextView().setFocusable(false);
            layout_shop_name.getEdiTextView().setEnabled(false);
        }
        if(!TextUtils.isEmpty(mShopBasicInfo.getMobile()))
        {
            layout_shop_phone.setETString(mShopBasicInfo.getMobile());
            // Places the cursor after the filled-in phone number; the login name below is treated
            // the same way.
            layout_shop_phone.getEdiTextView().setSelection(mShopBasicInfo.getMobile().length());
        }
        if(!TextUtils.isEmpty(mShopBasicInfo.getLogin_name())){
            mShopLoginName.setETString(mShopBasicInfo.getLogin_name());
            mShopLoginName.getEdiTextView().setSelection(mShopBasicInfo.getLogin_name().length());
        }

        if(!TextUtils.isEmpty(mShopBasicInfo.getAddress()))
        {
            layout_shop_address.setETString(mShopBasicInfo.getAddress());
        }
        if(!TextUtils.isEmpty(mShopBasicInfo.getLogo()))
        {
            if (!isFinishing())
            {
                Glide.with(this).load(mShopBasicInfo.getLogo()).into(layout_shop_logo.getRightCircleImageView());
            }
            shop_logo = mShopBasicInfo.getLogo();
        }
        mViewById.setRightText(mShopBasicInfo.getPay_state_name());
        state = mShopBasicInfo.getPay_state();
        // Always rebuilds mLocationBean from the stored address and coordinates, replacing any
        // picker result. No city is set on the rebuilt bean.
        mLocationBean = new LocationBean();
        mLocationBean.setAddStr(mShopBasicInfo.getAddress());
        mLocationBean.setLatitude(mShopBasicInfo.getLatitude());
        mLocationBean.setLongitude(mShopBasicInfo.getLongitude());
    }

    @Override
    public void onFailure(String msg, int reqCode, int code)
    {
        // Any failed request re-enables all three buttons, including ones that were never
        // disabled, and shows the returned message.
        btn_next_step.setEnabled(true);
        btnNext.setEnabled(true);
        btn_WaiterSet.setEnabled(true);
        dismissMyProgressDialog();
        ToastUtils.showLongTost(this, msg);
    }

    @Override
    protected void onReceiveBroadcast(int intent)
    {
        switch (intent)
        {
            // Broadcast code 709 starts a pay-status fetch, whose reply arrives as request 305.
            case 709:
                if(mCreatShopBiz == null)
                {
                    mCreatShopBiz = CreatShopBiz.getNewBiz(this,this);
                }
                mCreatShopBiz.addRequestCode(305);
                mCreatShopBiz.getPayStatus();
                break;
        }
    }

    private final void sendCycleBroadcast()
    {
        try
        {
            // The package info is looked up only to build the action "<package>.broadcast". If the
            // lookup throws, no broadcast is sent.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Intent      intent = new Intent();
            intent.setAction(pinfo.packageName + ".broadcast");
            // Receivers read the int extra "intent". The value 1000 is sent after registration
            // completes or moves on to CreateFoodActivity.
            intent.putExtra("intent", 1000);
            sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e)
        {
            //ignore
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only mViewById is wired to this listener. The result comes back to onActivityResult
        // under 10000, whatever its result code.
        startActivityForResult(PayCardActivity.class, 10000);
    }

    /**
     * Returns true when the name is invalid. Stripping the slashes leaves ^[a-zA-Z0-9_-]{4,30}$,
     * so "ab" is too short and returns true, while "shop_01" matches and returns false.
     */
    private boolean validateLoginName(String loginName)
    {
        String regex = "/^[a-zA-Z0-9_-]{4,30}$/";
        regex = regex.replaceAll("/","");
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(loginName);
        return !matcher.matches();
    }


}
