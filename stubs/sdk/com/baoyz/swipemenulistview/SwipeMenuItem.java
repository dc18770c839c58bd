// Stand-in for baoyz SwipeMenuListView: one button of a row's swipe menu (title, icon, colours,
// width in pixels).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    String title;
    int titleSize;
    int titleColor;
    Drawable background;
    Drawable icon;
    int width;

    /**
     * The context is ignored here; the library keeps it.
     */
    public SwipeMenuItem(Context context) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
