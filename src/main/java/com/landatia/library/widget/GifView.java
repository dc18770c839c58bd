package com.landatia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The loading animation view of a layout: shows its drawable while visible.
 */
public class GifView extends ImageView {

	public GifView(Context context) {
		super(context);
	}

	/**
	 * This constructor lets layout files inflate the view.
	 */
	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
