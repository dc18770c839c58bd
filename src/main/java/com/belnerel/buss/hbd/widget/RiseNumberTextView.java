/*
 * A TextView that counts from one number to another over a set time and redraws formatted text on
 * every animation frame. The setFloat and setInteger calls store the range, choose the int or
 * float path through numberType and then call start(). start() launches a ValueAnimator only when
 * no run is in progress. Each frame formats the value and adds the unit, or a currency sign when
 * no unit is set. On the final frame the state goes back to STOPPED and the end listener is told.
 */
package com.belnerel.buss.hbd.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

public class RiseNumberTextView extends TextView implements IRaiseNumber {
	private float fromNumber;
	/**
	 * STOPPED or RUNNING; start() is ignored while running, so a new value set
	 * mid-animation never plays.
	 */
	private int mPlayingState = STOPPED;
	/**
	 * Animation length in milliseconds, read each time a run starts.
	 */
	private long duration = 1500L;
	private float toNumber;
	/**
	 * An empty unit means a currency sign is put in front instead; unit and is_left stay in effect
	 * for later setFloat/setInteger calls that do not pass them.
	 */
	private String unit = "";
	private boolean is_left = true;

	/**
	 * 1 selects the integer path and any other value selects the float path; float is the default.
	 */
	private int numberType = 2;

	/**
	 * Two decimals with thousands grouping, so 1234.5 shows as 1,234.50; fnum1 below is the same
	 * pattern without the decimals.
	 */
	private DecimalFormat fnum = new DecimalFormat("###,###,###,##0.00");
	private DecimalFormat fnum1 = new DecimalFormat("###,###,###,##0");
	private RiseEndListener mEndListener = null;

	private static final int STOPPED = 0;
	private static final int RUNNING = 1;

	public RiseNumberTextView(Context context) {
		this(context, null);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public static interface EndListener {
		public void onEndFinish();
	}

	public boolean isRunning() {
		return this.mPlayingState == RUNNING;
	}

	private void runFloat() {
		ValueAnimator animator = ValueAnimator.ofFloat(new float[] { this.fromNumber, this.toNumber });
		animator.setDuration(this.duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				// The animated Float is formatted through its string form, so setFloat(0, 1234.5f)
				// ends on ¥1,234.50.
				String ss = RiseNumberTextView.this.fnum.format(Float.parseFloat(animator.getAnimatedValue().toString()));
				if (TextUtils.isEmpty(RiseNumberTextView.this.unit))
					RiseNumberTextView.this.setText("¥" + ss);
				else if (RiseNumberTextView.this.is_left)
					RiseNumberTextView.this.setText(RiseNumberTextView.this.unit + ss);
				else {
					RiseNumberTextView.this.setText(ss + RiseNumberTextView.this.unit);
				}
				// The end of the run is detected inside the update callback, so the state reset
				// and the listener call happen on the frame that reaches the target.
				if (animator.getAnimatedFraction() >= 1.0F) {
					RiseNumberTextView.this.mPlayingState = STOPPED;
					if (RiseNumberTextView.this.mEndListener != null)
						RiseNumberTextView.this.mEndListener.onEndFinish();
				}
			}
		});
		animator.start();
	}

	private void runInt() {
		ValueAnimator animator = ValueAnimator.ofInt(new int[] { (int) this.fromNumber, (int) this.toNumber });
		animator.setDuration(this.duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				// Here the animated value is an Integer, which DecimalFormat formats directly, so
				// 12345 shows as 12,345.
				String ss = RiseNumberTextView.this.fnum1.format(animator.getAnimatedValue());
				if (TextUtils.isEmpty(RiseNumberTextView.this.unit))
					RiseNumberTextView.this.setText("￥" + ss);
				else if (RiseNumberTextView.this.is_left)
					RiseNumberTextView.this.setText(RiseNumberTextView.this.unit + ss);
				else {
					RiseNumberTextView.this.setText(ss + RiseNumberTextView.this.unit);
				}
				if (animator.getAnimatedFraction() >= 1.0F) {
					RiseNumberTextView.this.mPlayingState = STOPPED;
					if (RiseNumberTextView.this.mEndListener != null)
						RiseNumberTextView.this.mEndListener.onEndFinish();
				}
			}
		});
		animator.start();
	}

	@Override
	public void start() {
		// A call made while running returns without effect, but the fields already changed by the
		// setter are kept and used by the next start().
		if (!isRunning()) {
			this.mPlayingState = RUNNING;
			if (this.numberType == 1)
				runInt();
			else
				runFloat();
		}
	}

	@Override
	public void setFloat(float fromNumber, float toNumber) {
		this.toNumber = toNumber;
		this.numberType = 2;
		this.fromNumber = fromNumber;
		start();
	}

	@Override
	public void setInteger(int fromNumber, int toNumber) {
		this.numberType = 1;
		this.toNumber = toNumber;
		this.fromNumber = fromNumber;
		start();
	}

	@Override
	public void setFloat(float fromNumber, float toNumber, String unit, boolean is_left) {
		this.toNumber = toNumber;
		this.numberType = 2;
		this.fromNumber = fromNumber;
		this.unit = unit;
		this.is_left = is_left;
		start();
	}

	@Override
	public void setInteger(int fromNumber, int toNumber, String unit, boolean is_left) {
		this.numberType = 1;
		this.toNumber = toNumber;
		this.fromNumber = fromNumber;
		this.unit = unit;
		this.is_left = is_left;
		start();
	}

	/**
	 * Affects only runs started afterwards; call it before setFloat or setInteger, because those
	 * start the animation at once.
	 */
	@Override
	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public void setOnEndListener(RiseEndListener callback) {
		// Only one listener is held, so a later call replaces the earlier one and null turns the
		// callback off.
		this.mEndListener = callback;
	}
}
