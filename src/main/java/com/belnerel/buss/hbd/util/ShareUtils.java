/*
 * Opens the system chooser with a plain-text share. The subject is the title, and the body joins
 * the content and the URL with a newline, leaving out either one when it is empty.
 */
package com.belnerel.buss.hbd.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belnerel.buss.hbd.bean.ShareShopData;

/**
 * 分享店铺数据：把标题、内容和链接交给系统的分享面板
 */
public class ShareUtils {

    public static void shareData(Context context, ShareShopData data) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(data.getContent())) {
            text.append(data.getContent());
        }
        if (!TextUtils.isEmpty(data.getUrl())) {
            // Example: empty content with a URL set gives just the URL, with no leading newline.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(data.getUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in should be an Activity.
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
