/*
 * Draws one line in three parts from left to right: the reached bar, the percentage text, then the
 * unreached bar, all centered vertically inside the padding. setInteger stores max and progress
 * and invalidates. onDraw recomputes the ratio on each pass and clamps it to 0..1, so progress
 * outside the range shows as 0% or 100%. The reached bar's full length is the width left after the
 * text and one gap, so at 100% the text ends at the right padding edge.
 */
package com.belnerel.buss.hbd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar filled to progress/max, with the percentage drawn at the end of the filled part.
 */
public class NumberProgressBar extends View {

    private int mMax = 100;
    private int mProgress = 0;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bar height and gap are 4dp; the text is 10sp, so it also follows the user's font scale.
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        mBarHeight = 4 * density;
        mTextOffset = 4 * density;
        mReachedPaint.setColor(0xffff8a00);
        mUnreachedPaint.setColor(0x40888888);
        mTextPaint.setColor(0xffff8a00);
        mTextPaint.setTextSize(10 * scaledDensity);
    }

    /**
     * Fills the bar to progress/max; a max of 0 or less leaves it empty. For example (50, 30)
     * fills three fifths and shows 60%.
     */
    public void setInteger(int max, int progress) {
        mMax = max;
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The content height is the largest of the bar, the font's line height and the text size,
        // rounded up; resolveSize lets an exact or at-most spec override it.
        int content = (int) Math.ceil(Math.max(mBarHeight, Math.max(fm.descent - fm.ascent, mTextPaint.getTextSize())));
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(content + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: max 200 and progress 50 give 0.25 and "25%"; progress 250 is clamped to 1 and
        // shows "100%".
        float ratio = mMax > 0 ? Math.max(0f, Math.min(1f, mProgress / (float) mMax)) : 0f;
        String text = Math.round(ratio * 100) + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Example: width 300, no padding, text 30 wide and gap 8 leave 262; at ratio 0.5 the bar
        // ends at 131 and the text starts at 139.
        float available = Math.max(0, right - left - textWidth - mTextOffset);
        float reachedEnd = left + available * ratio;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        if (ratio > 0) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        // At 0% no reached bar is drawn and the text sits at the left edge.
        float textStart = ratio > 0 ? reachedEnd + mTextOffset : left;
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // When the text already reaches the right edge, no unreached part is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
