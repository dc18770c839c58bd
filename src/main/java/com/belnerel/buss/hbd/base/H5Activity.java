/*
 * Shows a web page whose title and URL come from the intent extras, in a pull-to-refresh progress
 * web view that is destroyed together with the activity.
 */
package com.belnerel.buss.hbd.base;

import android.os.Bundle;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.widget.ProgressWebView;
import com.belnerel.buss.hbd.widget.PullToRefreshNewWebView;
import com.landatia.library.activity.BaseActivity;

/**
 * 按传入的标题和地址显示网页
 */
public class H5Activity extends BaseActivity {

    private TextView titleTV;
    private Bundle bundle;
    private String url;
    private PullToRefreshNewWebView wPullProgressWebView;
    private ProgressWebView wProgressWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String bundle) {
        setContentView(R.layout.activity_withdraw_cash);
    }

    @Override
    protected void findView() {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background);
        titleTV = (TextView) findViewById(R.id.tvTitle);
    }

    @Override
    protected void initialize() {
        bundle = getIntent().getExtras();
        // Without extras the screen stays open with no page loaded, unlike the screens that
        // finish.
        if(bundle == null) {
            return;
        }
        if(bundle.containsKey("title")) {
            titleTV.setText(bundle.getString("title"));
        }

        if(bundle.containsKey("url")) {
            url = bundle.getString("url");
        }
        // The inner progress web view is kept so that onDestroy can release it; pull-to-refresh is
        // turned on before the first load.
        wPullProgressWebView = (PullToRefreshNewWebView) findViewById(R.id.progresswebview);
        wPullProgressWebView.setPullToRefreshEnabled(true);
        wProgressWebView = wPullProgressWebView.getRefreshableView();
        wPullProgressWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // It is null when initialize returned early because no extras were passed.
        if (wProgressWebView != null){
            wProgressWebView.destroy();
        }
    }
}
