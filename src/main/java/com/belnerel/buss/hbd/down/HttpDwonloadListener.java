package com.belnerel.buss.hbd.down;

/**
 * Callbacks arrive on the thread whose looper owns the utility's handler. Sizes are in bytes and
 * are -1 when unknown or unparseable.
 */
public interface HttpDwonloadListener {

    /**
     * 准备下载，返回文件大小
     *
     * @param contenSize
     */
    void onInit(int contenSize);

    /**
     * 实时已下载大小
     *
     * @param percentsize
     */
    void onDownload(int percentsize);

    /**
     * 下载完成
     */
    void onComplete();

    /**
     * 下载错误
     *
     * @param errorState
     */
    void onError(int errorState);

}
