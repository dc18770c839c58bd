/*
 * Opens a signed mobile admin page in a WebView on a blurred background, with pull-to-refresh
 * switched off. initialize puts version, appid, shop id and a millisecond timestamp in a TreeMap
 * so the keys come out sorted, and joins them with createPlaintex. It then appends a sign equal to
 * the uppercase MD5 hex of that string plus a key. Results from other activities come back through
 * onActivityResult and are handed to the ProgressWebView's upload callbacks. getResources resets
 * the configuration to defaults on every call.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.ProgressWebView;
import com.belnerel.buss.hbd.widget.PullToRefreshNewWebView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.APPUtils;
import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;

import java.security.MessageDigest;
import java.util.TreeMap;

public class PayCardActivity extends BaseActivity {
    private ProgressWebView wProgressWebView;
    private PullToRefreshNewWebView wPullToRefreshNewWebView;
    private TreeMap<String, String> mTreeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_pay_card);
        //图片虚化
        IMGUtils.rsBlur(findViewById(R.id.root_view),
                this, R.drawable.dark_base_background, 20);
    }

    @Override
    protected void initialize() {
        mTreeMap = new TreeMap<String, String>();
        mTreeMap.put("version", APPUtils.getAppVersionName(this));
        mTreeMap.put("appid", "YOUR_APP_ID");
        mTreeMap.put("shop_id", MainApplication.getShopId());
        // The millisecond timestamp changes on every call, so each signed URL differs.
        mTreeMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // TreeMap order gives appid=...&shop_id=...&timestamp=...&version=..., with empty values
        // left out.
        String str = createPlaintex(mTreeMap);
        // The sign covers the plaintext with &key= appended, but only the plaintext and the sign
        // go into the URL.
        String url = "http://www.payportal.example/company_v2/admin/mobile?" + str + "&sign=" + MD5(str + "&key=YOUR_SIGN_KEY").toUpperCase();
        wPullToRefreshNewWebView = (PullToRefreshNewWebView) findViewById(R.id.progresswebview);
        // Pull-to-refresh is off; the container only hosts the WebView.
        wPullToRefreshNewWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Kept so onActivityResult and onDestroy can reach the inner WebView.
        wProgressWebView = wPullToRefreshNewWebView.getRefreshableView();
        wPullToRefreshNewWebView.loadUrl(url);

    }

    @Override
    protected void findView() {

    }

    /**
     * Joins non-empty entries as key=value pairs separated by &, in the map's key order, then
     * removes the trailing &. For example, {a=1, b=, c=3} gives a=1&c=3.
     */
    public String createPlaintex(TreeMap<String, String> map) {
        StringBuffer stringBuffer = new StringBuffer();
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                String value = map.get(key);
                if (!TextUtils.isEmpty(value)) {
                    stringBuffer.append(key + "=" + value + "&");
                }
            }
        }
        stringBuffer.setLength(stringBuffer.length() - 1);
        Log.e("str", stringBuffer.toString());
        return stringBuffer.toString();
    }


    /**
     * Returns the MD5 of the string's bytes in the platform default charset as 32 uppercase hex
     * characters, or null if hashing throws.
     */
    public String MD5(String string) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = string.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte gives two hex digits, high nibble first. Masking with 0xf removes the
                // sign extension, so byte 0xAB (-85) yields 'A' then 'B'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTreeMap != null) {
            mTreeMap.clear();
            mTreeMap = null;
        }
        // Destroys the inner WebView once the activity is torn down.
        if (wProgressWebView != null) {
            wProgressWebView.destroy();
        }
    }

    /**
     * Every resource lookup resets the configuration to defaults, so settings such as the system
     * font scale do not change this screen.
     */
    @Override
    public Resources getResources() {
        Resources mResources = super.getResources();
        Configuration mConfiguration = new Configuration();
        mConfiguration.setToDefaults();// 将设置恢复默认值。
        mResources.updateConfiguration(mConfiguration, mResources.getDisplayMetrics());
        return mResources;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 reports success with no URI. Code 2 passes the returned content URI, or
        // null with a toast when the data carries none.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                wProgressWebView.onActivityCallBack(true, null);
            } else if (requestCode == 2) {
                if (data != null) {
                    Uri mUri = data.getData();
                    if (mUri != null) {
                        wProgressWebView.onActivityCallBack(false, mUri);
                    } else {
                        wProgressWebView.onActivityCallBack(false, null);
                        Toast.makeText(this, "获取数据为空", Toast.LENGTH_LONG).show();
                    }

                } else {
                    wProgressWebView.onActivityCallBack(false, null);
                }

            }
        } else {
            // On cancel, both pending file-chooser callbacks receive null and are cleared, so the
            // page's file input can be used again.
            if (wProgressWebView.mUploadMessage != null) {
                wProgressWebView.mUploadMessage.onReceiveValue(null);
                wProgressWebView.mUploadMessage = null;

            }
            if (wProgressWebView.mUploadCallbackAboveL != null) {
                wProgressWebView.mUploadCallbackAboveL.onReceiveValue(null);
                wProgressWebView.mUploadCallbackAboveL = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
