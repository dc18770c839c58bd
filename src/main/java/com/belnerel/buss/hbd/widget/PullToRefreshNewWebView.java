package com.belnerel.buss.hbd.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.landatia.library.widget.pulltorefresh.PullToRefreshBase;

/**
 * A ProgressWebView that reloads its page when pulled down at the top. The refreshing state ends
 * when the page has loaded.
 */
public class PullToRefreshNewWebView extends PullToRefreshBase<ProgressWebView> {

    public PullToRefreshNewWebView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshNewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnRefreshListener(new OnRefreshListener<ProgressWebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ProgressWebView> refreshView) {
                // Reloads the inner page without changing its URL.
                refreshView.getRefreshableView().reload();
            }
        });
    }

    @Override
    protected ProgressWebView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout's attributes (its id among them) stay on this container.
        return new ProgressWebView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the start begins only when the page cannot scroll further up, that is, at
        // its top.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // A pull from the end begins only when the page is scrolled to its bottom.
        return !getRefreshableView().canScrollVertically(1);
    }

    /**
     * Loads into the inner web view, so callers need not fetch it themselves.
     */
    public void loadUrl(String url) {
        getRefreshableView().loadUrl(url);
    }
}
