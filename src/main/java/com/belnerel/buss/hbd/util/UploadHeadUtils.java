/*
 * Static helpers for getting a picked or captured image ready to send: reading its EXIF rotation
 * and turning the bitmap to match, turning a Uri into a file path and a file path into a
 * media-store Uri, and writing a bitmap to a JPEG file. The methods share no state.
 * readPictureDegree gives the angle that rotaingImageView takes. getRealFilePath and
 * getImageContentUri both use the external images table, the first by reading its DATA column and
 * the second by matching on it.
 */
package com.belnerel.buss.hbd.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传头像/图片前的处理：照片方向、Uri 与文件路径互转、保存图片
 */
public class UploadHeadUtils {

    /**
     * 读取照片 EXIF 中的旋转角度
     * @return 0、90、180 或 270
     */
    public static int readPictureDegree(String path) {
        // Stays 0 when the tag is absent, when it holds any value other than the three rotations
        // (normal or mirrored ones), or when the file cannot be read.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // The error is only logged, and the caller gets 0 as if the photo were upright.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 按角度旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // postRotate on a fresh identity matrix gives a pure rotation. createBitmap applies it to
        // the whole source, so 90 or 270 swaps the sides (400x300 becomes 300x400), and the true
        // flag turns on filtering.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Uri 转文件路径（file:// 直接取路径；content:// 查媒体库的 _data 列）
     * @return 路径，查不到时为 null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        // A null Uri gives null instead of failing.
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, such as one parsed from a bare path, is treated like a file Uri
        // and its path is returned unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, such as http, has no local file behind it.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // 文档选择器返回的图片："image:123"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // The text after the last colon is the row id, so "image:123" gives "123", which is
            // matched against _ID in the external images table.
            return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.ImageColumns._ID + "=?", new String[]{split[split.length - 1]});
        }
        // Any other content Uri is queried as it is, with no selection, and the DATA value of its
        // first row is used.
        return queryData(context, uri, null, null);
    }

    /**
     * Gives the DATA column of the first row, or null when there is no cursor, no row or no such
     * column; the cursor is closed after it is read.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String data = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    data = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return data;
    }

    /**
     * 文件路径转媒体库的 content:// Uri；媒体库中没有时登记进去
     * @return Uri，文件不存在时为 null
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // The absolute path is the lookup key and must equal the DATA value exactly.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null) {
            try {
                // Only the first matching row is used; its _ID appended to the table Uri gives the
                // item Uri, so id 42 adds "/42".
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                }
            } finally {
                // The finally block closes the cursor on the early return as well.
                cursor.close();
            }
        }
        // With no row found, a file that exists is registered with only its path and insert's new
        // Uri is returned; a missing file gives null.
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * 把图片保存为 JPEG 文件 dir/name.jpg
     * @return 文件的绝对路径，保存失败时为 null
     */
    public static String savePhoto(Bitmap bitmap, String dir, String name) {
        // Missing parent folders are made first. The name gets ".jpg", so dir "/x" and name "head"
        // write "/x/head.jpg", and FileOutputStream replaces any file already there.
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // 100 is the highest JPEG quality; flush pushes the bytes out before the path is
            // returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // out stays null when the file could not be opened, so only an opened stream is
            // closed; a failure to close is logged and does not change the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
