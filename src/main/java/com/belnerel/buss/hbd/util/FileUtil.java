/*
 * Hands Uri-to-path conversion to UploadHeadUtils.getRealFilePath and returns its result
 * unchanged.
 */
package com.belnerel.buss.hbd.util;

import android.content.Context;
import android.net.Uri;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Uri 转文件路径；与 UploadHeadUtils.getRealFilePath 同一做法
     */
    public static String getRealPath(Context context, Uri uri) {
        return UploadHeadUtils.getRealFilePath(context, uri);
    }
}
