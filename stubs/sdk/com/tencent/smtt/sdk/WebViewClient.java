// Stand-in for the Tencent X5 WebView: a system WebViewClient whose callbacks are passed on to the
// X5-style methods below, with the X5 WebView that holds the system one.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient extends android.webkit.WebViewClient {
    WebView owner;

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return shouldOverrideUrlLoading(owner, url);
    }

    @Override
    public final void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        onPageStarted(owner, url, favicon);
    }

    @Override
    public final void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished(owner, url);
    }

    @Override
    public final void onReceivedError(android.webkit.WebView view, int errorCode, String description,
            String failingUrl) {
        onReceivedError(owner, errorCode, description, failingUrl);
    }
}
