/*
 * Wraps a scrolling view under a hidden text header and turns a vertical drag past the view's edge
 * into a refresh. onInterceptTouchEvent takes over a gesture once it passes the touch slop toward
 * an edge the subclass reports as reached. onTouchEvent then updates the header label and, on
 * release, calls refresh. While mRefreshing is set, both handlers ignore input until
 * onRefreshComplete clears it.
 */
package com.landatia.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around one scrolling view: pulling it down at its top, or up at its end,
 * refreshes through the listener. The label above the view tells the state.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements ILoadingLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private T mRefreshableView;
	private final TextView mHeader;
	/**
	 * Pull down only, until setMode or setPullToRefreshEnabled changes it.
	 */
	private Mode mMode = Mode.PULL_FROM_START;
	/**
	 * Set by refresh and cleared only by onRefreshComplete; while it is set, no gesture can start
	 * another refresh.
	 */
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private CharSequence mPullLabel = "下拉刷新";
	private CharSequence mRefreshingLabel = "正在载入...";
	private CharSequence mReleaseLabel = "放开以刷新";
	private float mInitialY;
	private boolean mBeingDragged;
	private final int mTouchSlop;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setVisibility(GONE);
		// Added first so it sits above the wrapped view, which then takes the remaining height
		// through weight 1.
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** Creates the scrolling view that this container wraps. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the wrapped view shows its first row, so that a pull down refreshes. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the wrapped view shows its last row, so that a pull up loads more. */
	protected abstract boolean isReadyForPullEnd();

	/** Children that a layout file declares go into the wrapped view when it can hold them. */
	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		// The constructor's own two views come through here too and go to this layout; AdapterView
		// rejects addView, so a list's declared children also stay here.
		if (child == mHeader || child == mRefreshableView || !(mRefreshableView instanceof android.view.ViewGroup)
				|| mRefreshableView instanceof android.widget.AdapterView) {
			super.addView(child, index, params);
		} else {
			((android.view.ViewGroup) mRefreshableView).addView(child, params);
		}
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setPullToRefreshEnabled(boolean enable) {
		setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		// The two listener kinds exclude each other; refresh calls whichever was set last.
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		// Both flags are ignored: the two pull directions share the same labels.
		return this;
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	/** Shows the refreshing state and refreshes as a pull down would. */
	public void setRefreshing() {
		// Calls the listener synchronously, before returning.
		refresh(true);
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
	}

	/**
	 * With OnRefreshListener, both directions call onRefresh; with neither listener, the header
	 * still stays in its refreshing state until onRefreshComplete.
	 */
	private void refresh(boolean fromStart) {
		mRefreshing = true;
		mHeader.setText(mRefreshingLabel);
		mHeader.setVisibility(VISIBLE);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mRefreshing)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mInitialY;
			// A drag counts only beyond the slop, and only toward an edge that the mode allows and
			// the view has reached; a downward move under PULL_FROM_END is never taken.
			if (Math.abs(dy) > mTouchSlop && ((dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart())
					|| (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()))) {
				mBeingDragged = true;
			}
			break;
		}
		// Once true, the later events of the gesture go to onTouchEvent instead of the child.
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mRefreshing)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			// Claiming the down lets the moves that follow arrive here when no child took it.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mBeingDragged) {
				// Uses the same sixth-of-height threshold as the release, so the label shown tells
				// whether letting go will refresh: on a 600 px view, more than 100 px shows the
				// release label.
				mHeader.setText(Math.abs(event.getY() - mInitialY) > getHeight() / 6 ? mReleaseLabel : mPullLabel);
				mHeader.setVisibility(VISIBLE);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mBeingDragged) {
				mBeingDragged = false;
				float dy = event.getY() - mInitialY;
				if (Math.abs(dy) > getHeight() / 6) {
					// The direction comes from the sign: a 150 px downward drag on a 600 px view
					// passes the 100 px threshold and refreshes as a pull from the start.
					refresh(dy > 0);
				} else {
					mHeader.setVisibility(GONE);
				}
				return true;
			}
			break;
		}
		return false;
	}
}
