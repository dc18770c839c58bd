/*
 * A RelativeLayout that ignores its parent's height limit and measures to the full height of its
 * children.
 */
package com.belnerel.buss.hbd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LinearLayoutEX extends RelativeLayout {

	public LinearLayoutEX(Context context) {
		super(context);
	}

	public LinearLayoutEX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutEX(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height mode is replaced by AT_MOST with the largest size that fits, since
		// the top two bits of a MeasureSpec hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
