package com.belnerel.buss.hbd.util;

import android.content.Context;
import android.view.View;

/**
 * 页面背景图
 * The dark background drawables are already soft; they are set as the view's background as they
 * are, without a RenderScript blur pass.
 */
public class IMGUtils {

    /**
     * 设置模糊背景（默认半径）
     */
    public static void rsBlur(View view, Context context, int drawableRes) {
        // 25 is passed as the radius but has no effect on the result.
        rsBlur(view, context, drawableRes, 25);
    }

    /**
     * 设置模糊背景
     * @param radius 模糊半径（背景图直接使用，不再计算）
     */
    public static void rsBlur(View view, Context context, int drawableRes, int radius) {
        // radius is ignored; the drawable is set as the background unchanged.
        view.setBackgroundResource(drawableRes);
    }
}
