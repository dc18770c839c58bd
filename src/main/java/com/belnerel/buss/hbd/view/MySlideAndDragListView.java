/*
 * Extends SlideAndDragListView so that it measures to the full height of all its rows, rather than
 * to a bounded, scrolling height.
 */
package com.belnerel.buss.hbd.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yydcdut.sdlv.SlideAndDragListView;

public class MySlideAndDragListView extends SlideAndDragListView {
    public MySlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlideAndDragListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使列表按全部内容展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec keeps for size, and the
        // incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
