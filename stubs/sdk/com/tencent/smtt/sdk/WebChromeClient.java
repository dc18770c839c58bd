// Stand-in for the Tencent X5 WebView: a system WebChromeClient whose callbacks are passed on to
// the X5-style methods below, with the X5 WebView that holds the system one.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
    WebView owner;

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public final void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged(owner, newProgress);
    }

    @Override
    public final void onReceivedTitle(android.webkit.WebView view, String title) {
        onReceivedTitle(owner, title);
    }
}
