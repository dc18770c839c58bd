/*
 * Edit form for one food: name, price, tag, picture and stock. saveFood sends a create or an edit
 * request through PrinterBiz, and onResponse/onFailure tell the replies apart by the request code
 * registered with addRequestCode just before each call. A picture goes from the popup's camera or
 * gallery pick through a 720x720 crop to uploadFoodImg, and the returned URL lands in foodImg for
 * the next save. The tag comes from BelongMarkActivity. hasData, foodInfo, tagName and foodImg are
 * shared by all of these steps.
 */
package com.belnerel.buss.hbd.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.bean.FoodInventoryInfo;
import com.belnerel.buss.hbd.bean.TagModel;
import com.belnerel.buss.hbd.biz.PrinterBiz;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.util.KeyboardUtils;
import com.belnerel.buss.hbd.util.UploadHeadUtils;
import com.belnerel.buss.hbd.view.ShadowDismissPopupWindow;
import com.belnerel.buss.hbd.widget.CommonHorizontalItem;
import com.bumptech.glide.Glide;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.http.OnHttpListener;
import com.landatia.library.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 新建/编辑单个菜品
 * <p>
 * Opened with no extras it creates a food (name, price, 所属标签, picture, stock). Opened with
 * has_data=true, tag_name and FoodInfo it edits that food and, once the server agrees, returns the
 * edited FoodInfo (RESULT_OK, extra "FoodInfo"). The daily limit (day_sell_number) is set in the
 * stock panel (FoodManagementSetFoodActivity): the result hands back the food's own value.
 */
public class CreateSingleFoodActivity extends BaseActivity implements OnHttpListener, View.OnClickListener {

    /**
     * These three codes are registered with mPrinterBiz, not passed to startActivityForResult.
     */
    private static final int REQUEST_CREATE_FOOD = 100;
    private static final int REQUEST_EDIT_FOOD = 101;
    private static final int REQUEST_UPLOAD_IMG = 102;
    /**
     * BelongMarkActivity answers with result code 200 and the chosen TagModel under "model".
     */
    private static final int REQUEST_BELONG_MARK = 200;
    /**
     * Compared with the result code, not the request code, even though it has the same value as
     * REQUEST_BELONG_MARK.
     */
    private static final int RESULT_BELONG_MARK = 200;

    private TextView tvTitle;
    private Button btnNextStep;
    private FrameLayout llContent;
    private CommonHorizontalItem chiFoodName;
    private CommonHorizontalItem chiFoodPrice;
    private CommonHorizontalItem chiFoodTag;
    private CommonHorizontalItem chiFoodImg;
    private CommonHorizontalItem chiFoodInventory;
    /**
     * Created on the first picture tap; the picture results read its dropFile and
     * mImageCaptureUri.
     */
    private ShadowDismissPopupWindow mPopWindow;

    private PrinterBiz mPrinterBiz;
    /**
     * True only when opened with has_data and a FoodInfo; it chooses edit over create in saveFood.
     */
    private boolean hasData;
    private FoodInventoryInfo foodInfo;
    private String tagName;
    /**
     * Picture URL, taken from FoodInfo when editing or from an upload; saveFood sends "" while it
     * is null.
     */
    private String foodImg;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_create_single_food);
    }

    @Override
    protected void findView() {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnNextStep = (Button) findViewById(R.id.btn_next_step);
        btnNextStep.setOnClickListener(this);
        llContent = (FrameLayout) findViewById(R.id.ll_content);
        LayoutInflater.from(this).inflate(R.layout.content_create_single_food, llContent, true);
        chiFoodName = (CommonHorizontalItem) findViewById(R.id.chi_food_name);
        chiFoodPrice = (CommonHorizontalItem) findViewById(R.id.chi_food_price);
        chiFoodTag = (CommonHorizontalItem) findViewById(R.id.chi_food_tag);
        chiFoodTag.setOnClickListener(this);
        chiFoodImg = (CommonHorizontalItem) findViewById(R.id.chi_food_img);
        chiFoodImg.setOnClickListener(this);
        chiFoodInventory = (CommonHorizontalItem) findViewById(R.id.chi_food_inventory);
    }

    @Override
    protected void initialize() {
        // This activity is passed as the listener, so replies come to onResponse and onFailure.
        mPrinterBiz = PrinterBiz.getNewBiz(this, this);
        // The price accepts a decimal point, such as "12.5"; the stock accepts whole numbers only.
        chiFoodPrice.getEdiTextView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        chiFoodInventory.getEdiTextView().setInputType(InputType.TYPE_CLASS_NUMBER);
        btnNextStep.setText("保存");

        hasData = getIntent().getBooleanExtra("has_data", false);
        foodInfo = (FoodInventoryInfo) getIntent().getSerializableExtra("FoodInfo");
        // has_data without a FoodInfo falls back to create mode, and hasData is reset so saveFood
        // never reads the id of a null foodInfo.
        if (hasData && foodInfo != null) {
            tvTitle.setText("编辑菜品");
            // The food's own tag comes first; the caller's tag_name is the category it was listed
            // under.
            tagName = foodInfo.getTag_name();
            if (TextUtils.isEmpty(tagName)) {
                tagName = getIntent().getStringExtra("tag_name");
            }
            chiFoodName.setETString(foodInfo.getFood_name());
            chiFoodPrice.setETString(foodInfo.getPrice());
            chiFoodInventory.setETString(foodInfo.getInventory());
            foodImg = foodInfo.getFood_img();
            if (!TextUtils.isEmpty(foodImg)) {
                Glide.with(this).load(foodImg).into(chiFoodImg.getRightCircleImageView());
            }
        } else {
            hasData = false;
            tvTitle.setText("新建菜品");
        }
        // The placeholder is shown only in the view; tagName stays empty, so saveFood still asks
        // for a tag.
        chiFoodTag.setTVString(TextUtils.isEmpty(tagName) ? "请选择" : tagName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                saveFood();
                break;
            case R.id.chi_food_tag:
                Intent intent = new Intent(this, BelongMarkActivity.class);
                if (!TextUtils.isEmpty(tagName)) {
                    // BelongMarkActivity preselects the tag with the same name.
                    TagModel model = new TagModel();
                    model.setTag_name(tagName);
                    intent.putExtra("model", model);
                }
                startActivityForResult(intent, REQUEST_BELONG_MARK);
                break;
            case R.id.chi_food_img:
                KeyboardUtils.closeKeyboard(this);
                // One popup is reused on later taps, and the picture results read the capture
                // state it keeps.
                if (mPopWindow == null) {
                    mPopWindow = new ShadowDismissPopupWindow(this);
                }
                mPopWindow.showAtLocation(chiFoodImg, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Checks name, price and tag, then creates the food, or edits it when opened on one. An empty
     * stock is sent as "0".
     */
    private void saveFood() {
        // The checks run in order and stop at the first empty field, so only one hint shows. The
        // price is checked only for being non-empty, not parsed.
        String name = chiFoodName.getETString();
        String price = chiFoodPrice.getETString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShorTost(this, "请输入菜品名称");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShorTost(this, "请输入菜品价格");
            return;
        }
        if (TextUtils.isEmpty(tagName)) {
            ToastUtils.showShorTost(this, "请选择所属标签");
            return;
        }
        String inventory = TextUtils.isEmpty(chiFoodInventory.getETString()) ? "0" : chiFoodInventory.getETString();
        String img = foodImg == null ? "" : foodImg;
        // The dialog is closed in onResponse or onFailure, whichever answers the request.
        showMyProgressDialog(false);
        if (hasData) {
            // The code must be registered before the call so that the reply is routed to the edit
            // branch.
            mPrinterBiz.addRequestCode(REQUEST_EDIT_FOOD);
            mPrinterBiz.editSingleFood(foodInfo.getId(), tagName, name, inventory, price, img);
        } else {
            mPrinterBiz.addRequestCode(REQUEST_CREATE_FOOD);
            mPrinterBiz.createFood(tagName, name, inventory, price, img);
        }
    }

    /**
     * 200 is the tag picker (BelongMarkActivity); 1-3 are the picture flow run by mPopWindow: 1 a
     * camera shot, 2 a gallery pick, 3 the crop, whose result is uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel or any other result code leaves the current tag unchanged.
        if (requestCode == REQUEST_BELONG_MARK) {
            if (resultCode == RESULT_BELONG_MARK && data != null && data.hasExtra("model")) {
                TagModel model = (TagModel) data.getSerializableExtra("model");
                tagName = model.getTag_name();
                chiFoodTag.setTVString(tagName);
            }
            return;
        }
        // Only the picture flows reach this point, and each of them ignores anything except
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ShadowDismissPopupWindow.PICK_FROM_CAMERA:
                try {
                    // Reads the EXIF rotation of the shot, turns the bitmap upright and stores it
                    // in MediaStore, so the crop works on the corrected copy. If the image cannot
                    // be opened, the error is logged and the crop runs on the original URI.
                    int degree = UploadHeadUtils.readPictureDegree(mPopWindow.dropFile.getAbsolutePath());
                    Bitmap sourceImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(mPopWindow.mImageCaptureUri));
                    sourceImage = UploadHeadUtils.rotaingImageView(degree, sourceImage);// 矫正照片
                    mPopWindow.mImageCaptureUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), sourceImage, null, null));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Asks for a 720 by 720 crop; its result comes back as CROP_FROM_CAMERA_BIG.
                mPopWindow.cropImageUri(720, 720, ShadowDismissPopupWindow.CROP_FROM_CAMERA_BIG);
                break;
            case ShadowDismissPopupWindow.PICK_FROM_FILE:
                if (data != null) {
                    try {
                        mPopWindow.mImageCaptureUri = data.getData();
                        // Gallery URIs containing this marker are turned into a real file path and
                        // then into a media content URI before the crop.
                        if (mPopWindow.mImageCaptureUri.toString().contains("com.miui.gallery.open")) {
                            File file = new File(UploadHeadUtils.getRealFilePath(this, mPopWindow.mImageCaptureUri));
                            mPopWindow.mImageCaptureUri = UploadHeadUtils.getImageContentUri(this, file);
                        }
                        mPopWindow.cropImageUri(720, 720, ShadowDismissPopupWindow.CROP_FROM_CAMERA_BIG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ShadowDismissPopupWindow.CROP_FROM_CAMERA_BIG:
                if (data != null) {
                    try {
                        // The cropped image is read back through mImageCaptureUri, not from data.
                        // It is saved under the external storage root with the current time in
                        // milliseconds as its name, and then that file is uploaded.
                        Bitmap bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(mPopWindow.mImageCaptureUri));
                        String filepath = UploadHeadUtils.savePhoto(bmp, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                        uploadFoodImg(filepath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Uploads the picture file; saving stays disabled until the server answers with its URL.
     */
    private void uploadFoodImg(String filepath) {
        // Save stays disabled until the upload answers, so a save cannot go out with the old
        // foodImg.
        showMyProgressDialog(true);
        btnNextStep.setEnabled(false);
        mPrinterBiz.addRequestCode(REQUEST_UPLOAD_IMG);
        mPrinterBiz.uploadFoodIMG(filepath);
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // The dialog is closed first for every kind of reply.
        dismissMyProgressDialog();
        switch (requestCode) {
            case REQUEST_UPLOAD_IMG:
                // The button is enabled again whatever the result; a reply that is not a String
                // keeps the previous picture.
                btnNextStep.setEnabled(true);
                if (result instanceof String) {
                    foodImg = (String) result;
                    // Avoids starting a Glide load into an activity that is already closing.
                    if (!isFinishing()) {
                        Glide.with(this).load(foodImg).into(chiFoodImg.getRightCircleImageView());
                    }
                }
                break;
            case REQUEST_CREATE_FOOD:
                // Only a Boolean true counts as success; on failure the page stays open so the
                // user can try again.
                if (result instanceof Boolean && (Boolean) result) {
                    ToastUtils.showShorTost(this, "菜品创建成功");
                    finish();
                } else {
                    ToastUtils.showShorTost(this, "菜品创建失败");
                }
                break;
            case REQUEST_EDIT_FOOD:
                if (result instanceof Boolean && (Boolean) result) {
                    // The local copy is updated from the form with the same empty-stock rule ("0")
                    // that saveFood used, so the caller gets back what the server was sent.
                    foodInfo.setFood_name(chiFoodName.getETString());
                    foodInfo.setPrice(chiFoodPrice.getETString());
                    foodInfo.setTag_name(tagName);
                    foodInfo.setFood_img(foodImg);
                    foodInfo.setInventory(TextUtils.isEmpty(chiFoodInventory.getETString()) ? "0" : chiFoodInventory.getETString());
                    ToastUtils.showShorTost(this, "菜品修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("FoodInfo", foodInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showShorTost(this, "菜品修改失败");
                }
                break;
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        dismissMyProgressDialog();
        // Only a failed upload enables save again; the create and edit paths never disabled it.
        if (requestCode == REQUEST_UPLOAD_IMG) {
            btnNextStep.setEnabled(true);
        }
        ToastUtils.showShorTost(this, message);
    }
}
