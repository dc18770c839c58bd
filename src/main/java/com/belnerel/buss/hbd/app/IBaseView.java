/*
 * Declares the three loading states a page shows: loading, loaded, network error.
 */
package com.belnerel.buss.hbd.app;

/**
 * 页面的加载状态：加载中、加载完成、网络错误
 */
public interface IBaseView {

    void showLoading();

    void hideLoading();

    void showNetError();
}
