package com.belnerel.buss.hbd.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Full-width popup that slides up from the bottom of an activity and dims it while shown. The
 * subclass builds the content from the data in generateCustomView, which the constructor calls,
 * so the content exists as soon as the popup does. A touch outside or back closes it.
 */
public abstract class BottomPushPopupWindow<T> extends PopupWindow {

	protected Context context;
	private Activity mActivity;

	public BottomPushPopupWindow(Context context, T data) {
		super(context);
		this.context = context;
		// This runs before any subclass field initializer or constructor body, so
		// generateCustomView must not read the subclass's own fields.
		setContentView(generateCustomView(data));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(android.R.style.Animation_InputMethod);
	}

	protected abstract View generateCustomView(T data);

	public void show(Activity activity) {
		mActivity = activity;
		// The activity is kept so that dismiss can undo the dimming; a dismiss before any show
		// leaves the window alone.
		setActivityAlpha(0.6f);
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Touch-outside and back also end up here, so the full opacity always comes back.
		setActivityAlpha(1f);
	}

	private void setActivityAlpha(float alpha) {
		if (mActivity != null) {
			WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
			lp.alpha = alpha;
			mActivity.getWindow().setAttributes(lp);
		}
	}
}
