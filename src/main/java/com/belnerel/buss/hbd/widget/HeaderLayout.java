/*
 * Draws a filled rectangle and a bottom line over the RelativeLayout's content, both in the fully
 * transparent #00000000 color, with the line's stroke width taken from dp_0.
 */
package com.belnerel.buss.hbd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belnerel.buss.hbd.R;

@SuppressLint("DrawAllocation")
public class HeaderLayout extends RelativeLayout {
	public HeaderLayout(Context context) {
		super(context);
		init();
	}

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// ViewGroups skip onDraw by default; clearing this flag lets the onDraw below run.
		setWillNotDraw(false);
		this.requestLayout();
		paint = new Paint();
	}

	/**
	 * Field initializers run right after super() and before init(), so this null is overwritten by
	 * the Paint that init creates.
	 */
	Paint paint = null;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.parseColor("#00000000"));
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#00000000"));
		paint.setStyle(Paint.Style.FILL);
		int top = getTop();
		int right = getRight();
		int bottom = getBottom();
		int left = getLeft();
		int height = getHeight();
		int width = getWidth();
		canvas.drawRect(left, top, right, bottom, paint);

		paint.setColor(Color.parseColor("#00000000"));
		paint.setStyle(Paint.Style.STROKE);
		// getDimension returns the dimension in pixels for the current density.
		float width1 = getResources().getDimension(R.dimen.dp_0);
		paint.setStrokeWidth(width1);
		float startX = 0;
		// Raising the line by its stroke width keeps the centered stroke inside the bottom edge
		// rather than half below it.
		float startY = height - paint.getStrokeWidth();
		float stopX = width;
		float stopY = height - paint.getStrokeWidth();
		canvas.drawLine(startX, startY, stopX, stopY, paint);

	}
}
