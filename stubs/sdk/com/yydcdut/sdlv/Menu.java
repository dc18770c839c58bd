// Stand-in for yydcdut SlideAndDragListView: the menu every row shows when slid open.
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    final boolean wannaOver;
    final List<MenuItem> items = new ArrayList<MenuItem>();

    /** wannaOver: whether the row may slide past its buttons; recorded only. */
    public Menu(boolean wannaOver) {
        this.wannaOver = wannaOver;
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }
}
