/*
 * Opens a withdrawal page in a pull-to-refresh web view whose URL carries signed query parameters.
 * initialize fills a sorted map with version, app id, shop id and timestamp. createPlaintex joins
 * the map into a query string, and the MD5 of that string plus the app key becomes the sign
 * parameter. onActivityResult passes file-picker results back to the inner web view, and onDestroy
 * clears the map and destroys that view.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.app.MainApplication;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.ProgressWebView;
import com.belnerel.buss.hbd.widget.PullToRefreshNewWebView;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.APPUtils;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * 提现页面
 */
public class WithdrawCashActivity extends BaseActivity {


    private ProgressWebView wProgressWebView;
    private PullToRefreshNewWebView wPullProgressWebView;
    /**
     * TreeMap keeps its keys in natural order, so the signed string always lists appid, shop_id,
     * timestamp, version in that order.
     */
    private TreeMap<String, String> mTreeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState, String intentAction) {
        setContentView(R.layout.activity_withdraw_cash);
    }

    @Override
    protected void findView() {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background);
    }

    @Override
    protected void initialize() {
        mTreeMap = new TreeMap<String, String>();
        mTreeMap.put("version", APPUtils.getAppVersionName(WithdrawCashActivity.this));
        mTreeMap.put("appid", "YOUR_APP_ID");
        mTreeMap.put("shop_id", MainApplication.getShopId());
        // The timestamp is in milliseconds, so each opening signs a different string.
        mTreeMap.put("timestamp", String.valueOf(System.currentTimeMillis()));

        String createPlaintex = createPlaintex(mTreeMap);
        String appkey = "YOUR_APP_KEY";
        // The sign is the MD5 of plaintext + "&key=" + appkey. The URL carries the plaintext and
        // the sign but never the key itself.
        String sign = MD5(createPlaintex + "&" + "key=" + appkey).toUpperCase();
        String url = "http://www.withdraw-service.example/company_v2/Allinpaywithdraw/account?" + createPlaintex + "&" + "sign=" + sign;

        wPullProgressWebView = (PullToRefreshNewWebView) findViewById(R.id.progresswebview);
        wPullProgressWebView.setPullToRefreshEnabled(true);
        // onActivityResult and onDestroy both work on this inner view.
        wProgressWebView = wPullProgressWebView.getRefreshableView();
        wPullProgressWebView.loadUrl(url);
    }


    /**
     * 生成待签名的参数字符串
     *
     * @param treeMap
     * @return
     */
    public String createPlaintex(TreeMap<String, String> treeMap) {
        // Walks the keys in sorted order, appends key=value& for each non-empty value, then drops
        // the last '&'. Example: {appid=a, shop_id=, timestamp=1000, version=1.0} gives
        // appid=a&timestamp=1000&version=1.0, with the empty shop_id skipped. A null map, an empty
        // map, or one whose values are all empty leaves the buffer empty, and setLength(-1) then
        // throws.
        StringBuffer sb = new StringBuffer();
        if (treeMap != null && treeMap.size() > 0) {
            Set key = treeMap.keySet();
            for (Iterator it = key.iterator(); it.hasNext(); ) {
                Object s = (Object) it.next();
                String value = treeMap.get(s);
                if (!TextUtils.isEmpty(value)) {
                    sb.append(s + "=" + value + "&");
                }

            }
        }
        sb.setLength(sb.length() - 1);
        Log.e("str", sb.toString());
        return sb.toString();
    }


    /**
     * MD5加密
     *
     * @param str
     * @return
     */
    public String MD5(String str) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset, so any non-ASCII value is hashed in that
            // encoding.
            byte[] btInput = str.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char sh[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each digest byte becomes two hex digits, high nibble first, and the masks drop
                // the sign extension. For byte 0xA7 (-89), >>>4 then &0xf gives 10, which is 'A',
                // and &0xf gives 7, so the output is "A7". The 16 digest bytes give 32 uppercase
                // characters.
                sh[k++] = hexDigits[byte0 >>> 4 & 0xf];
                sh[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(sh);
        } catch (Exception e) {
            // Any failure, such as the algorithm being unavailable, returns null instead of a
            // hash.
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
        if (wProgressWebView != null) {
            wProgressWebView.destroy();
        }
    }




    @Override
    public Resources getResources() {
        // Runs on every call and updates the returned Resources in place, so each lookup sees
        // default settings, such as a font scale of 1, whatever the system uses.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        /**将资源配置重置为默认值，不随系统设置改变*/
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request code 1 reports true with no URI. Code 2 reports false with the returned URI, or
        // with null and a toast when the intent has no data.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                wProgressWebView.onActivityCallBack(true, null);
            } else if (requestCode == 2) {

                if (intent != null) {
                    Uri result = intent.getData();
                    if(result!=null){
                        wProgressWebView.onActivityCallBack(false, result);
                    }else{
                        wProgressWebView.onActivityCallBack(false, null);
                        Toast.makeText(this,"获取数据为空",Toast.LENGTH_LONG).show();
                    }
                } else {
                    wProgressWebView.onActivityCallBack(false, null);
                }
            }
        } else {
            // On cancel or failure, each pending upload callback receives null and is then
            // cleared, which ends the page's waiting upload.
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
