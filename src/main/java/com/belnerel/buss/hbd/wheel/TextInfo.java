/*
 * Holds one wheel row: the numeric value it stands for, the text shown, whether it was marked as
 * the selected row, and a text color. The adapter reads mText to draw the row, and the dialog
 * reads mIndex to learn which value the user chose.
 */
package com.belnerel.buss.hbd.wheel;

import android.graphics.Color;

/**
 * Define a struct to store the text and state of one wheel item
 */
public class TextInfo {

    public int mIndex;
    public String mText;
    public boolean mIsSelected = false;
    public int mColor = Color.BLACK;

    public TextInfo(int index, String text, boolean selected) {
        mIndex = index;
        mText = text;
        mIsSelected = selected;
        if (selected) {
            mColor = Color.BLACK;
        }
    }

	public int getmIndex() {
		return mIndex;
	}

	public void setmIndex(int mIndex) {
		this.mIndex = mIndex;
	}

	public String getmText() {
		return mText;
	}

	public void setmText(String mText) {
		this.mText = mText;
	}

	public boolean ismIsSelected() {
		return mIsSelected;
	}

	public void setmIsSelected(boolean mIsSelected) {
		this.mIsSelected = mIsSelected;
	}

	public int getmColor() {
		return mColor;
	}

	public void setmColor(int mColor) {
		this.mColor = mColor;
	}

	
	
}
