/*
 * DOWN records the start X. Each MOVE either keeps the parent blocked from intercepting or
 * measures horizontal drift, and UP clears the flag. Every event still reaches the WebView's own
 * handler.
 */
package com.belnerel.buss.hbd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.belnerel.buss.hbd.util.DensityUtil;

/**
 * WebView that keeps its parent from intercepting touches once a
 * multi-touch or horizontal drag gesture has been detected.
 */

 public class TouchWebView extends WebView {
	private int startX;
	private int moveX;
	private boolean isHorizontal;

	public TouchWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchWebView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = event.getPointerCount();
		// A second pointer sets the flag for the rest of the gesture.
		if (count > 1) {
			isHorizontal = true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = (int) event.getX();
				break;
			case MotionEvent.ACTION_UP:
				isHorizontal = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isHorizontal) {
					requestDisallowInterceptTouchEvent(true);
				} else {
					requestDisallowInterceptTouchEvent(false);
					moveX = (int) event.getX();
					int disX = Math.abs(moveX - startX);
					int mostDisX= DensityUtil.dip2px(this.getContext(), 10);
					// Drift beyond the dip2px(10) threshold sets the flag. From the next move on
					// the parent is blocked, even if the finger drifts back.
					if(disX>mostDisX){
						isHorizontal=true;
					}else{
						isHorizontal=false;
					}
				}
				break;
		}
		return super.onTouchEvent(event);
	}
}
