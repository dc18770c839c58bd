/*
 * Keeps a clear icon in the right compound-drawable slot in step with focus and text. A focus
 * listener and a text watcher both call setClearIconVisible, which swaps only the right slot and
 * keeps the other three. mHasFocus, written by the focus listener, gates the watcher, so text
 * changes made without focus never show the icon. onTouchEvent empties the field when a finger
 * lifts inside the right padding while the icon is showing.
 */
package com.belnerel.buss.hbd.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belnerel.buss.hbd.R;

/**
 * EditText with a clear button at its right end, shown while it has focus and text; tapping the
 * button empties the field. A drawableRight from the layout is used as the button if given.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;
    private boolean mHasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 of getCompoundDrawables is the right slot, so a drawableRight from the layout
        // becomes the button; only when it is absent is the resource loaded.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.widget_clear_edit);
        }
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // here to a square the size of the text; for example, 42px text gives a 42x42 icon.
        int size = (int) getTextSize();
        mClearDrawable.setBounds(0, 0, size, size);
        // Starts hidden, even if the layout gave text, until focus arrives.
        setClearIconVisible(false);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mHasFocus = hasFocus;
                setClearIconVisible(hasFocus && getText().length() > 0);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mHasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check on slot 2 means a lift on that area clears the text only while the icon is
        // actually shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The button occupies the right padding area, between the text and the right edge.
            boolean onButton = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (onButton) {
                setText("");
            }
        }
        // The event still goes to EditText, so the tap also gets the usual focus and cursor
        // handling.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
