/*
 * Opens and closes the soft keyboard. Closing goes through CommonUtils.hideKeyboard, while opening
 * focuses the view and calls InputMethodManager directly.
 */
package com.belnerel.buss.hbd.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的打开与关闭
 */
public class KeyboardUtils {

    /**
     * 关闭当前页面的软键盘
     */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view stands in, so CommonUtils.hideKeyboard always
        // receives a non-null view.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        CommonUtils.hideKeyboard(activity, view);
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, and the system may decline it, for example when a
        // hardware keyboard is attached.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入框的软键盘
     */
    public static void hideKeyboard(View view) {
        CommonUtils.hideKeyboard(view.getContext(), view);
    }
}
