/*
 * A ViewGroup that lays adapter views in one row or column around a fractional index, mPosition,
 * which drags change through moveBy, flings and snaps through the Scroller in computeScroll, and
 * setSelection sets directly. layoutItems rebuilds the children from mPosition each time and
 * reuses earlier views through mScrap. A fling that runs out is followed by a snap to the nearest
 * whole index; finishScroll rounds the position, resets the sound marker and calls the listener.
 * Adapter changes come in through a DataSetObserver and pull the position back inside the data.
 */
package com.belnerel.buss.hbd.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;

/**
 * Adapter-backed scroller whose selected item is the one at its centre. Dragging or flinging moves
 * the items; when the motion stops it settles on the nearest item, which becomes the selection, and
 * the OnEndFlingListener is told. A tap on an item beside the centre scrolls that item to the
 * centre. Horizontal unless a subclass sets mVertical.
 */
public class TosGallery extends ViewGroup {

    /**
     * Called when a scroll started by the user has settled; the selection is already updated.
     */
    public interface OnEndFlingListener {
        void onEndFling(TosGallery gallery);
    }

    /**
     * Size of one item; -1 (MATCH_PARENT) fills the gallery across its scrolling direction.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Length in milliseconds of the settle animation onto a whole item.
     */
    private static final int SNAP_DURATION = 200;
    /**
     * Row size used until onMeasure measures a real item.
     */
    private static final int DEFAULT_ITEM_SIZE_DP = 50;

    /** Scrolls up and down when true, left and right otherwise. */
    protected boolean mVertical = false;
    /** How many items the gallery asks room for when its size is not fixed. */
    protected int mVisibleItems = 3;
    /** Size of one item along the scrolling direction, in pixels. */
    protected int mItemSize;

    private SpinnerAdapter mAdapter;
    /** Index of the item at the centre; fractional while the items move. */
    private float mPosition;
    /**
     * Views detached by the last layout or measure, offered to the adapter as convertView; the one
     * added last is reused first.
     */
    private final ArrayList<View> mScrap = new ArrayList<View>();
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * mDownMotion is where the touch began, for the slop test; mLastMotion is the previous move's
     * coordinate, for the drag step.
     */
    private float mDownMotion;
    private float mLastMotion;
    /**
     * mDragging means the touch has passed the slop; mScrolling lets computeScroll drive mPosition
     * from the Scroller; mSnapping marks the running scroll as the final settle and not a fling.
     */
    private boolean mDragging;
    private boolean mScrolling;
    private boolean mSnapping;
    /**
     * Rounded position at which the last click sound played, so each change of rounded position
     * clicks once.
     */
    private int mLastSoundPosition;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private OnEndFlingListener mOnEndFlingListener;

    /**
     * Changed and invalidated data both go to the same handler.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TosGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Only a starting value; onMeasure replaces it with the measured size of the centre item.
        mItemSize = (int) WheelUtils.dpToPixel(context, DEFAULT_ITEM_SIZE_DP);
    }

    public void setAdapter(SpinnerAdapter adapter) {
        // The old adapter stops notifying this view before the new one is attached, so only one
        // adapter's changes arrive.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Views made by the previous adapter are not reused: children and scrap are dropped, and
        // the position goes back to the first item.
        removeAllViewsInLayout();
        mScrap.clear();
        stopScrolling();
        mPosition = 0;
        mLastSoundPosition = 0;
        requestLayout();
        invalidate();
    }

    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        mOnEndFlingListener = listener;
    }

    /**
     * Puts the item at the centre at once, without telling the OnEndFlingListener. Positions
     * outside the data are clamped to the first or last item.
     */
    public void setSelection(int position) {
        stopScrolling();
        mPosition = clamp(position);
        // Counting the new position as already sounded keeps the next drag from clicking for this
        // jump.
        mLastSoundPosition = Math.round(mPosition);
        requestLayout();
        invalidate();
    }

    /**
     * The item nearest the centre, or -1 while there is no data.
     */
    public int getSelectedItemPosition() {
        if (getCount() == 0) {
            return -1;
        }
        // clamp keeps a mid-drag position inside the data, and rounding picks the nearest item:
        // 2.4 gives 2 and 2.5 gives 3.
        return Math.round(clamp(mPosition));
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private float clamp(float position) {
        int count = getCount();
        // No data and negative positions both map to 0, so the position stays usable on an empty
        // list.
        if (count == 0 || position < 0) {
            return 0;
        }
        return Math.min(position, count - 1);
    }

    private void onDataChanged() {
        // A shorter list (31 days becoming 28) moves the selection onto its new last item.
        int count = getCount();
        // Only a position past the new end is moved, and any fling or snap is cancelled with no
        // listener call; a longer list keeps the current item.
        if (mPosition > Math.max(0, count - 1)) {
            stopScrolling();
            mPosition = clamp(mPosition);
            mLastSoundPosition = Math.round(mPosition);
        }
        requestLayout();
        invalidate();
    }

    private void stopScrolling() {
        // forceFinished stops the Scroller, and clearing the flags makes computeScroll ignore it
        // from then on.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        mScrolling = false;
        mSnapping = false;
    }

    private View obtainView(int position) {
        // Takes the view scrapped last, or null so that the adapter creates a new one.
        View convertView = mScrap.isEmpty() ? null : mScrap.remove(mScrap.size() - 1);
        return mAdapter.getView(position, convertView, this);
    }

    private ViewGroup.LayoutParams paramsOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp != null ? lp : generateDefaultLayoutParams();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padWidth = getPaddingLeft() + getPaddingRight();
        int padHeight = getPaddingTop() + getPaddingBottom();
        // Size across the scrolling direction; it stays 0 when there is no data.
        int cross = 0;
        if (getCount() > 0) {
            // The item at the centre gives the row size.
            View child = obtainView(Math.round(clamp(mPosition)));
            ViewGroup.LayoutParams lp = paramsOf(child);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (mVertical) {
                // Across the scroll the child follows the parent's spec. Along it a positive
                // lp.height is used exactly, and otherwise the child picks its own size.
                child.measure(getChildMeasureSpec(widthMeasureSpec, padWidth, lp.width),
                        lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspecified);
                // mItemSize is kept at least 1 because moveBy, computeScroll and the tap handler
                // all divide by it.
                mItemSize = Math.max(1, child.getMeasuredHeight());
                cross = child.getMeasuredWidth();
            } else {
                child.measure(lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : unspecified,
                        getChildMeasureSpec(heightMeasureSpec, padHeight, lp.height));
                mItemSize = Math.max(1, child.getMeasuredWidth());
                cross = child.getMeasuredHeight();
            }
            // The measured view goes to scrap so that layoutItems can reuse it.
            mScrap.add(child);
        }
        // Along the scroll the wanted size is mVisibleItems rows: 5 rows of 100 px plus padding
        // asks for 500 px plus padding, which resolveSize limits by the parent's spec.
        if (mVertical) {
            setMeasuredDimension(resolveSize(cross + padWidth, widthMeasureSpec),
                    resolveSize(mItemSize * mVisibleItems + padHeight, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(mItemSize * mVisibleItems + padWidth, widthMeasureSpec),
                    resolveSize(cross + padHeight, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    /**
     * Places the items that can be seen around the current position, reusing the views of the
     * last pass.
     */
    private void layoutItems() {
        // Every current child goes to scrap and is detached, then the visible range is added back
        // in index order.
        for (int i = 0; i < getChildCount(); i++) {
            mScrap.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = getCount();
        if (count > 0 && mItemSize > 0) {
            int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            int length = mVertical ? innerHeight : innerWidth;
            float centre = (mVertical ? getPaddingTop() : getPaddingLeft()) + length / 2f;
            // reach is half the length plus half an item, counted in items. With length 500 and
            // mItemSize 100, reach is 3, so at mPosition 4.2 items 2 to 7 are laid out, with the
            // end ones partly shown.
            float reach = (length / 2f + mItemSize / 2f) / mItemSize;
            int first = Math.max(0, (int) Math.ceil(mPosition - reach));
            int last = Math.min(count - 1, (int) Math.floor(mPosition + reach));
            for (int i = first; i <= last; i++) {
                View child = obtainView(i);
                ViewGroup.LayoutParams lp = paramsOf(child);
                addViewInLayout(child, -1, lp, true);
                // The item at mPosition is centred, and each step of index moves by mItemSize:
                // centre 250, size 100 and i - mPosition = 1 give start 300.
                int start = Math.round(centre + (i - mPosition) * mItemSize - mItemSize / 2f);
                int itemSpec = MeasureSpec.makeMeasureSpec(mItemSize, MeasureSpec.EXACTLY);
                if (mVertical) {
                    // Across the scroll each child is measured against the inner size and centred
                    // in it.
                    child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), 0,
                            lp.width), itemSpec);
                    int left = getPaddingLeft() + (innerWidth - child.getMeasuredWidth()) / 2;
                    child.layout(left, start, left + child.getMeasuredWidth(), start + mItemSize);
                } else {
                    child.measure(itemSpec, getChildMeasureSpec(
                            MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY), 0, lp.height));
                    int top = getPaddingTop() + (innerHeight - child.getMeasuredHeight()) / 2;
                    child.layout(start, top, start + mItemSize, top + child.getMeasuredHeight());
                }
            }
        }
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default params fill across the scroll and wrap along it, and only a positive size along
        // the scroll is treated as fixed.
        return mVertical ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type are converted through generateLayoutParams when children are
        // added.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty gallery does not take the touch, so it passes to the parent.
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            // The tracker lasts for one gesture, and endTouch recycles it.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float motion = mVertical ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch freezes any fling or snap at the current fractional position without
                // calling the listener.
                stopScrolling();
                mDownMotion = motion;
                mLastMotion = motion;
                mDragging = false;
                // Returning true on down is what makes the following moves and the up arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves inside the touch slop are not yet a drag. mLastMotion is reset when the
                // drag starts, so the slop distance itself does not jump the items.
                if (!mDragging && Math.abs(motion - mDownMotion) > mTouchSlop) {
                    mDragging = true;
                    mLastMotion = motion;
                    if (getParent() != null) {
                        // From here on the parent, such as a scrolling container, cannot take the
                        // gesture away.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    // A finger moving up makes mLastMotion - motion positive, which raises
                    // mPosition and brings later items to the centre.
                    moveBy(mLastMotion - motion);
                    mLastMotion = motion;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity in pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocity = mVertical ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // Negated because the position moves against the finger: a fast upward
                        // swipe has negative velocity and so raises the position.
                        fling(-velocity);
                    } else {
                        scrollToItem(Math.round(mPosition));
                    }
                } else {
                    // A tap beside the centre brings the tapped item to the centre.
                    float centre = mVertical ? getHeight() / 2f : getWidth() / 2f;
                    // With height 500, mItemSize 100 and mPosition 4, a tap at y 380 gives 4 +
                    // 1.3, rounded to item 5. A tap on the centre item settles at once and still
                    // calls the listener.
                    scrollToItem(Math.round(mPosition + (motion - centre) / mItemSize));
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // A cancelled drag settles on the nearest item. Without a drag nothing is
                    // scheduled, and the position stays where the down froze it.
                    scrollToItem(Math.round(mPosition));
                }
                endTouch();
                return true;
        }
        return true;
    }

    private void endTouch() {
        mDragging = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void moveBy(float pixels) {
        // Pixels become a fraction of an item, and clamp stops the drag at the first and last item
        // with no overscroll.
        mPosition = clamp(mPosition + pixels / mItemSize);
        clickOnNewItem();
        layoutItems();
    }

    /**
     * Compares only with the last sounded position, so a fast jump over several items clicks once.
     */
    private void clickOnNewItem() {
        int position = Math.round(mPosition);
        if (position != mLastSoundPosition) {
            mLastSoundPosition = position;
            playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

    private void fling(float velocity) {
        mScrolling = true;
        mSnapping = false;
        // The Scroller works in pixels on y: the start is mPosition times mItemSize, and the
        // bounds 0 to (count - 1) * mItemSize keep a fling inside the data.
        mScroller.fling(0, Math.round(mPosition * mItemSize), 0, (int) velocity, 0, 0, 0,
                (getCount() - 1) * mItemSize);
        // Starts the frame loop that calls computeScroll.
        postInvalidateOnAnimation();
    }

    private void scrollToItem(int position) {
        // Target and start are rounded pixels; when they are equal nothing animates, and
        // finishScroll runs at once and still calls the listener.
        int target = Math.round(clamp(position)) * mItemSize;
        int start = Math.round(mPosition * mItemSize);
        mScrolling = true;
        mSnapping = true;
        if (target == start) {
            finishScroll();
            return;
        }
        mScroller.startScroll(0, start, 0, target - start, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!mScrolling) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            // Turns the pixel offset back into an index: 370 px at 100 px per item is 3.7.
            mPosition = clamp(mScroller.getCurrY() / (float) mItemSize);
            clickOnNewItem();
            layoutItems();
            // Each frame asks for the next one until the Scroller finishes.
            postInvalidateOnAnimation();
        } else if (mSnapping) {
            finishScroll();
        } else {
            // The fling has run out; settle on the nearest item.
            scrollToItem(Math.round(mPosition));
        }
    }

    private void finishScroll() {
        mScrolling = false;
        mSnapping = false;
        // Rounding removes any pixel remainder left by the animation, so the selection is a whole
        // index.
        mPosition = Math.round(clamp(mPosition));
        mLastSoundPosition = Math.round(mPosition);
        layoutItems();
        // The selection is final before the listener runs, so getSelectedItemPosition called
        // inside it returns the new item.
        if (mOnEndFlingListener != null) {
            mOnEndFlingListener.onEndFling(this);
        }
    }
}
