/*
 * Downloads one URL to a file under the SD card path and reports progress to an
 * HttpDwonloadListener. sendDownloadRequest records the target, then queues a DownloadRequst on a
 * shared pool. The worker checks network, card presence and free space, recreates the target file,
 * and streams a GET response into it in 1 KB chunks. It posts each result as a Message to the
 * instance's Handler, and the Handler calls the listener on that Handler's thread. Because the
 * listener is read only when a message is handled, setListener must be called before messages are
 * processed, and events handled earlier are dropped.
 */
package com.belnerel.buss.hbd.down;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.landatia.library.utils.NetworkUtils;
import com.landatia.library.utils.SDCardUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载
 */
public class HttpDownloadUtils {

    private static final String TAG = HttpDownloadUtils.class.getSimpleName();

    /**
     * Shared by all instances: at most five downloads run at once, and further tasks wait in the
     * pool's queue.
     */
    private static final ExecutorService executorService = Executors
            .newFixedThreadPool(5); // 创建一个线程池

    private HttpDwonloadListener listener;

    private Context mContext;

    private String url;

    private String saveFilePath;

    private String fileName;

    /**
     * The negative codes and FAILD_DOWNLOAD_ERROR all reach onError unchanged, so the listener can
     * tell a precondition failure (below zero) from a transfer failure (2).
     */
    public static final int FAILD_HTTP_NETWORK_NOT_EXISTS = -1;// 网络不可用

    public static final int FAILD_SDCARD_NOT_EXISTS = -2;// SDCard不存在

    public static final int FAILD_SDCARD_NOT_VOLUME = -3;// SDCard空间不足

    public static final int DOWNLOAD_COMPELETE = 1;// 下载完成

    public static final int FAILD_DOWNLOAD_ERROR = 2;// 下载出现异常，下载失败

    public static final int DOWNLOAD_INIT_OK = 3;// 下载准备完成，返回文件大小

    public static final int DOWNLOAD_UNDERWAY = 4;// 下载过程中，返回已下载大小

    /**
     * Written by whichever task runs; if two tasks share an instance, the last Content-Length read
     * wins. It is -1 when the server sends no length.
     */
    private long fileSize;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so
     * getInstance must run on a Looper thread such as the main thread, and the listener callbacks
     * run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPELETE:
                    if (listener != null)
                        listener.onComplete();
                    break;
                case FAILD_DOWNLOAD_ERROR:
                case FAILD_SDCARD_NOT_VOLUME:
                case FAILD_HTTP_NETWORK_NOT_EXISTS:
                case FAILD_SDCARD_NOT_EXISTS:
                    if (listener != null)
                        listener.onError(msg.what);
                    break;
                case DOWNLOAD_INIT_OK:
                    // Sizes travel as strings and are parsed back. An unparsable value, or one
                    // beyond int range, arrives as -1, the same value an unknown Content-Length
                    // produces.
                    int initSize = parseInt(msg.obj.toString(), -1);
                    if (listener != null)
                        listener.onInit(initSize);
                    break;
                case DOWNLOAD_UNDERWAY:
                    // compeleteSize is a long, so once a download passes Integer.MAX_VALUE bytes
                    // parseInt fails and the listener sees -1.
                    int underwaySize = parseInt(msg.obj.toString(), -1);
                    if (listener != null) {
                        listener.onDownload(underwaySize);
                    }
                    break;
            }
        }
    };

    private static HttpDownloadUtils mFileDownloadUtils;

    private HttpDownloadUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Builds a new instance on every call. All instances share one five-thread pool. The static
     * field only holds the latest one.
     */
    public static HttpDownloadUtils getInstance(Context context) {
        mFileDownloadUtils = new HttpDownloadUtils(context);
        return mFileDownloadUtils;
    }

    /**
     * The task copies url, saveFilePath and fileName when it is created, so a later call on the
     * same instance does not change what an earlier task downloads.
     */
    public void sendDownloadRequest(String url, String saveFilePath,
                                    String fileName) {
        this.url = url;
        this.saveFilePath = saveFilePath;
        this.fileName = fileName;
        executorService.submit(new DownloadRequst());
    }

    private void sendMessage(int what, Object object) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = object;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 设置下载监听
     *
     * @param fileDwonloadListener
     */
    public void setListener(HttpDwonloadListener fileDwonloadListener) {
        listener = fileDwonloadListener;
    }

    /**
     * Extends Thread, but it is only submitted to the pool as a Runnable, never started itself.
     */
    private class DownloadRequst extends Thread {
        private final String url = HttpDownloadUtils.this.url;
        private final String saveFilePath = HttpDownloadUtils.this.saveFilePath;
        private final String fileName = HttpDownloadUtils.this.fileName;
        /**
         * Per-task byte counter starting at zero, so progress from concurrent tasks is not mixed.
         */
        private long compeleteSize;

        @Override
        public void run() {
            InputStream is = null;
            BufferedOutputStream bos = null;
            try {
                // Compares against this class's -1 constant, so it relies on NetworkUtils.checkNet
                // returning -1 for no network.
                if (NetworkUtils.checkNet(mContext) == FAILD_HTTP_NETWORK_NOT_EXISTS) {
                    sendMessage(FAILD_HTTP_NETWORK_NOT_EXISTS, null);
                    return;
                }

                if (!SDCardUtil.isSDCardAvaiable(mContext)) {
                    sendMessage(FAILD_SDCARD_NOT_EXISTS, null);
                    return;
                }
                // The threshold 10 is in whatever unit SDCardUtil.getSDFreeSize reports.
                if (SDCardUtil.getSDFreeSize() < 10) {
                    sendMessage(FAILD_SDCARD_NOT_VOLUME, null);
                    return;
                }
                // saveFilePath and fileName are joined by plain concatenation, so saveFilePath
                // must carry its own separators. For example, if the card path is
                // "/storage/emulated/0", then "/dl/" and "a.apk" give
                // "/storage/emulated/0/dl/a.apk".
                String savePath = SDCardUtil.getSDCardPath(mContext)
                        + saveFilePath;
                File dirFile = new File(savePath);
                if (!dirFile.exists()) { // 创建保存文件的文件夹
                    dirFile.mkdirs();
                }
                File saveFile = new File(savePath + fileName);
                if (saveFile.exists()) {
                    // 如果文件名存在
                    saveFile.delete();
                }
                // File(parent, child) inserts a separator, so this names the same file as the
                // concatenated path only when savePath ends with one.
                saveFile = new File(savePath, fileName);

                Log.d(TAG, " download request url :" + url);
                Log.d(TAG, " file download save path:" + savePath);
                Log.d(TAG, " Download Save fileName = " + fileName);

                URL httpUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) httpUrl
                        .openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.setConnectTimeout(1000 * 60);
                conn.setDefaultUseCaches(false);

                // Opens the connection implicitly; any failure here is caught below and reported
                // as FAILD_DOWNLOAD_ERROR.
                fileSize = conn.getContentLength();
                sendMessage(DOWNLOAD_INIT_OK, String.valueOf(fileSize));
                is = conn.getInputStream();
                bos = new BufferedOutputStream(new FileOutputStream(saveFile));

                int size = 0;
                byte[] buf = new byte[1024]; // 每次读取1024个字节
                Log.d(TAG, "Start download ");
                // One DOWNLOAD_UNDERWAY message is posted per read, and a read may return fewer
                // than 1024 bytes. A 10 KB body read in full chunks yields ten messages carrying
                // 1024, 2048, … 10240.
                while ((size = is.read(buf)) != -1) {
                    bos.write(buf, 0, size);
                    compeleteSize += size;
                    sendMessage(DOWNLOAD_UNDERWAY,
                            String.valueOf(compeleteSize));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Method.downloadTast error:" + e.toString());
                sendMessage(FAILD_DOWNLOAD_ERROR, null);
                return;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (bos != null) {

                        bos.flush();
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Method.downloadTast error:" + e.toString());
                    sendMessage(FAILD_DOWNLOAD_ERROR, null);
                    return;
                }
            }
            // Reached only when the transfer and the close both finished without an exception.
            Log.d(TAG, "Download Scuccess");
            sendMessage(DOWNLOAD_COMPELETE, null);
        }
    }

    /**
     * Catches every exception, so null and non-numeric input also yield defaultValue.
     */
    private static int parseInt(String number, int defaultValue) {
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
