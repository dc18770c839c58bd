/*
 * Sets the vertical mode and five-row size that TosGallery's measuring uses, then draws the
 * selection lines after the children so they appear over the rows.
 */
package com.belnerel.buss.hbd.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Vertical TosGallery showing five rows; the row between the two lines at the centre is the
 * selected one.
 */
public class WheelView extends TosGallery {

    private final Paint mLinePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVertical = true;
        mVisibleItems = 5;
        mLinePaint.setColor(0xffcccccc);
        // The line width follows density with a 1 px floor, so density 3.0 gives 3 px.
        mLinePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // This is the same inner centre that layoutItems uses, so the two lines, one item apart,
        // frame the item at mPosition.
        float centre = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centre - mItemSize / 2f;
        float bottom = centre + mItemSize / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, mLinePaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, mLinePaint);
    }
}
