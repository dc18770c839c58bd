/*
 * Shows a full-width popup offering to take a photo, pick one from the gallery, or cancel, and
 * starts the chosen activity for result on the owning Activity. The camera and gallery buttons
 * check permissions through APPUtils first; if a check fails, the popup closes and a
 * missing-permission dialog appears instead. pickFromCamera() fills dropFile and mImageCaptureUri,
 * and cropImageUri() reads mImageCaptureUri, so that field must be set before a crop, either by a
 * camera capture or by the caller.
 */
package com.belnerel.buss.hbd.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.landatia.library.utils.APPUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ShadowDismissPopupWindow extends PopupWindow {

    /**
     * Request codes for startActivityForResult, which the Activity matches in onActivityResult;
     * the crop request code is whatever the caller passes as PIC.
     */
    public static final int PICK_FROM_CAMERA = 1;
    public static final int PICK_FROM_FILE = 2;
    public static final int CROP_FROM_CAMERA_BIG = 3;

    private Context context;
    private Activity activity;

    /**
     * Both are public and outlive each call; mImageCaptureUri serves as the camera output and as
     * both the crop input and the crop output.
     */
    public File dropFile;
    public Uri mImageCaptureUri;

    private String imgPath;

    /**
     * The context must be an Activity because results come back through its
     * startActivityForResult.
     */
    public ShadowDismissPopupWindow(final Activity context) {
        super(context);
        this.context = context;
        this.activity = context;
        final View conentView = LayoutInflater.from(this.context).inflate(R.layout.user_myinformation_head_pow, null);
        Button camera = (Button) conentView.findViewById(R.id.user_myinformation_head1_btn);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs a usable camera plus write and read storage permission;
                // the gallery path skips the camera check.
                if (APPUtils.cameraIsCanUse() && APPUtils.hasWriteExternalStoragePermission(ShadowDismissPopupWindow.this.context) && APPUtils.hasReadExternalStoragePermission(ShadowDismissPopupWindow.this.context)) {
                    pickFromCamera();
                    dismiss();
                } else {
                    dismiss();
                    APPUtils.showMissingPermissionDialog(ShadowDismissPopupWindow.this.context);
                }
            }
        });
        Button picture = (Button) conentView.findViewById(R.id.user_myinformation_head2_btn);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (APPUtils.hasWriteExternalStoragePermission(ShadowDismissPopupWindow.this.context) && APPUtils.hasReadExternalStoragePermission(ShadowDismissPopupWindow.this.context)) {
                    pickFromFile();
                    dismiss();
                } else {
                    dismiss();
                    APPUtils.showMissingPermissionDialog(ShadowDismissPopupWindow.this.context);
                }
            }
        });
        Button cancel = (Button) conentView.findViewById(R.id.user_myinformation_head_cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // 设置SelectPicPopupWindow的View
        this.setContentView(conentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个半透明黑色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#88000000"));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 触摸抬起时若位置在内容视图高度以内则关闭弹出框
        conentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches that no child button consumes reach here. y is relative to the
                // content view, so an ACTION_UP inside it (y < height) dismisses the popup, and
                // returning true consumes every event this listener sees.
                int height = conentView.getHeight();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void pickFromFile() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        activity.startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_FILE);
    }

    private void pickFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture a new name under MainApplication.IMGCACHE,
        // and mkdirs creates the folder if it is missing.
        dropFile = new File(MainApplication.IMGCACHE, "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        dropFile.getParentFile().mkdirs();
        // On a name clash the file is recreated empty; a failed create is only logged.
        if (dropFile.exists()) {
            dropFile.delete();
            try {
                dropFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mImageCaptureUri = FileProvider.getUriForFile(context, "com.belnerel.buss.hbdlite.provider", dropFile);
        } else {
            mImageCaptureUri = Uri.fromFile(dropFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        // With no camera app the exception is only logged, so nothing opens and no result arrives,
        // while dropFile and mImageCaptureUri already point at the new file.
        try {
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, PICK_FROM_CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the system crop action on mImageCaptureUri, writes the cropped JPEG back to that same
     * URI and reports with request code PIC. aspectX and aspectY fill the outputX and outputY
     * extras, so they set the output size in pixels: 300 and 300 ask for a 300 by 300 image.
     */
    public void cropImageUri(int aspectX, int aspectY, int PIC) {
        File file = new File(MainApplication.IMGCACHE);
        if (!file.exists()) {
            file.mkdirs();
        }
        dropFile = new File(MainApplication.IMGCACHE, "tmp_avatar2_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mImageCaptureUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // If no app handles the crop action, a toast is shown and nothing starts, so no result
        // comes back for PIC.
        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            Toast.makeText(activity, "Can not find image crop app", Toast.LENGTH_SHORT).show();

            return;
        } else {
            intent.putExtra("outputX", aspectX);
            intent.putExtra("outputY", aspectY);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            activity.startActivityForResult(intent, PIC);
        }
    }
}
