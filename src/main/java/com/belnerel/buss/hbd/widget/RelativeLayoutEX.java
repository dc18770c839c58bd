/*
 * A RelativeLayout that throws away the height limit its parent passes in and measures against a
 * fixed, very large AT_MOST bound, so it takes whatever height its children need.
 */
package com.belnerel.buss.hbd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutEX extends RelativeLayout {
	public RelativeLayoutEX(Context context) {
		super(context);
	}

	public RelativeLayoutEX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayoutEX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
