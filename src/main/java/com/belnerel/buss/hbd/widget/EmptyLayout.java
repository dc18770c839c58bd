/*
 * Builds its own centered column of a spinner over a text line, on a translucent white background,
 * and starts out GONE. setEmptyStatus both switches the content and makes the cover visible, while
 * hide only sets GONE and leaves mStatus unchanged. The whole cover takes clicks, so it catches
 * taps meant for the content beneath, and a click reaches the retry listener only while the last
 * status set was the network error.
 */
package com.belnerel.buss.hbd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Cover shown over a screen's content: status 1 shows loading, status 2 a network error that
 * retries when tapped. Hidden until a status is set.
 */
public class EmptyLayout extends FrameLayout {

    private static final int STATUS_LOADING = 1;
    private static final int STATUS_NET_ERROR = 2;

    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    /**
     * Stays 0 until setEmptyStatus is first called, so before that a click matches neither status
     * and does nothing.
     */
    private int mStatus;
    private OnRetryListener mRetryListener;

    public interface OnRetryListener {
        void onRetry();
    }

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        mTextView.setTextColor(0xff666666);
        mTextView.setTextSize(14);
        mTextView.setGravity(Gravity.CENTER);
        content.addView(mTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Alpha 0xcc over white lets the screen's content show faintly through the cover.
        setBackgroundColor(0xccffffff);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both are read at click time, so a listener set after the status still fires;
                // while loading, taps do nothing.
                if (mStatus == STATUS_NET_ERROR && mRetryListener != null) {
                    mRetryListener.onRetry();
                }
            }
        });
        setVisibility(GONE);
    }

    public void setEmptyStatus(int status) {
        mStatus = status;
        if (status == STATUS_LOADING) {
            mProgressBar.setVisibility(VISIBLE);
            mTextView.setText("正在加载...");
        } else {
            mProgressBar.setVisibility(GONE);
            mTextView.setText("网络异常，点击重试");
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setRetryListener(OnRetryListener listener) {
        mRetryListener = listener;
    }
}
