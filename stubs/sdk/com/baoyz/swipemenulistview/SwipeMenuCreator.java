// Stand-in for baoyz SwipeMenuListView: builds a row's menu; called for each row as it is shown.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
