package com.belnerel.buss.hbd.frame.util;

/**
 * 下拉刷新 / 上拉加载列表的回调。
 * The app's lists page through PullToRefreshListView; of this list only the listener interface
 * is still implemented by the list screens, so only it is kept here.
 */
public class XListView {

    /**
     * Only holds the listener interface and is never instantiated.
     */
    private XListView() {
    }

    public interface IXListViewListener {
        /** 下拉刷新 */
        void onRefresh();

        /** 上拉加载更多 */
        void onLoadMore();
    }
}
