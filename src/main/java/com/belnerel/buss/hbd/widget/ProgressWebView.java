package com.belnerel.buss.hbd.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;

/**
 * WebView with a thin progress bar along its top while a page loads. Links open inside it. A page
 * that asks for a file gets a choice of camera (request code 1) or album (request code 2); the
 * activity hands the result back through onActivityCallBack.
 */
public class ProgressWebView extends WebView {

    /**
     * The activity compares these with the code in onActivityResult before calling
     * onActivityCallBack.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private final ProgressBar mProgressBar;
    /** Where the camera writes the photo for the page's file request. */
    private Uri mCameraUri;

    /** The pre-5.0 file request: never set on SDK 35; the first commit's activities still clear it. */
    public ValueCallback<Uri> mUploadMessage;
    /** The page's file request, as asked from Android 5.0 on. */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebChromeClient reports progress as 0..100, so the bar needs no scaling.
        mProgressBar.setMax(100);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView is an AbsoluteLayout, so these params pin the bar at x 0, y 0 over the page. At
        // density 3 it is 9px tall.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links loading in this view instead of handing them to a
        // browser.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown again as soon as a later load reports less than 100.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(GONE);
                    // A pull-to-refresh around this view stops showing its refreshing state.
                    if (getParent() instanceof PullToRefreshBase
                            && ((PullToRefreshBase<?>) getParent()).isRefreshing()) {
                        ((PullToRefreshBase<?>) getParent()).onRefreshComplete();
                    }
                } else {
                    mProgressBar.setVisibility(VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // A request still open gets a null answer first, so each request is answered
                // exactly once and the page does not wait forever.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                mUploadCallbackAboveL = filePathCallback;
                chooseFile();
                // Returning true means the page's callback will be answered here or in
                // onActivityCallBack.
                return true;
            }
        });
    }

    /**
     * Asks whether to take a photo or pick one from the album; backing out answers the page with
     * no file.
     */
    private void chooseFile() {
        // A context that is not the Activity itself cannot start a picker for a result, so the
        // page is told no file at once.
        if (!(getContext() instanceof Activity)) {
            onActivityCallBack(false, null);
            return;
        }
        final Activity activity = (Activity) getContext();
        new android.app.AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Item 0 is the first entry, the camera.
                            if (which == 0) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, "upload_" + System.currentTimeMillis() + ".jpg");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                // The camera writes into this new MediaStore entry; the insert can
                                // return null.
                                mCameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // With EXTRA_OUTPUT the camera writes to the uri and returns no
                                // image in its result, so onActivityCallBack answers with
                                // mCameraUri.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                                activity.startActivityForResult(intent, REQUEST_CAMERA);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("image/*");
                                activity.startActivityForResult(intent, REQUEST_ALBUM);
                            }
                        } catch (ActivityNotFoundException e) {
                            onActivityCallBack(false, null);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onActivityCallBack(false, null);
                    }
                })
                .show();
    }

    /**
     * Answers the page's file request: with the photo just taken when fromCamera is true, else
     * with the given uri (null for none).
     */
    public void onActivityCallBack(boolean fromCamera, Uri uri) {
        // With fromCamera the given uri is ignored; a null result reaches the page as no file.
        Uri result = fromCamera ? mCameraUri : uri;
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            // Cleared so that a second call answers nothing.
            mUploadCallbackAboveL = null;
        }
    }
}
