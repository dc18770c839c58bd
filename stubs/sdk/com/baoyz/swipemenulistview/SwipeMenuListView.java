// Stand-in for baoyz SwipeMenuListView: a ListView whose rows carry a menu made by the creator. A
// leftward swipe on a row shows its menu buttons at the row's right end (a rightward swipe hides
// them); tapping a button calls the OnMenuItemClickListener, and a false answer closes the menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private int openPosition = INVALID_POSITION;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onTouchEvent(ev);
    }

    /** Returns true while a horizontal swipe owns the gesture. */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!swiping && downPosition != INVALID_POSITION
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    // The list's own press and click tracking is cancelled: this gesture is a swipe.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    // The menu is switched on or off at once here; in the library the row follows
                    // the finger and settles open or shut when the finger lifts.
                    showMenu(dx < 0 ? downPosition : INVALID_POSITION);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasSwiping = swiping;
                swiping = false;
                return wasSwiping;
            default:
                return swiping;
        }
    }

    /** Opens the menu of the row at position (INVALID_POSITION closes any open menu). */
    private void showMenu(int position) {
        openPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuRow) {
                MenuRow row = (MenuRow) child;
                row.menuLayout.setVisibility(row.position == openPosition ? VISIBLE : GONE);
            }
        }
    }

    private void onMenuButtonClick(int position, SwipeMenu menu, int index) {
        if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
            showMenu(INVALID_POSITION);
        }
    }

    /** A row: the adapter's own view, with the menu buttons laid over its right end. */
    private class MenuRow extends FrameLayout {
        View content;
        final LinearLayout menuLayout;
        int position;

        MenuRow(Context context) {
            super(context);
            menuLayout = new LinearLayout(context);
            menuLayout.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void bind(int position, View newContent, final SwipeMenu menu) {
            this.position = position;
            if (newContent != content) {
                if (content != null) {
                    removeView(content);
                }
                ViewGroup.LayoutParams lp = newContent.getLayoutParams();
                int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
                addView(newContent, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
                content = newContent;
            }
            menuLayout.removeAllViews();
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                if (item.titleSize > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                button.setTextColor(item.titleColor);
                button.setBackground(item.background);
                button.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
                final int index = i;
                final int rowPosition = position;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(rowPosition, menu, index);
                    }
                });
                menuLayout.addView(button, new LinearLayout.LayoutParams(
                        item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            // A recycled row keeps its menu open if its new position is the open one, while the
            // library closes the menu of each row it reuses.
            menuLayout.setVisibility(position == openPosition ? VISIBLE : GONE);
        }
    }

    /** Wraps the app's adapter so that each row it makes gets its menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            View content = adapter.getView(position, row.content, parent);
            // The creator runs on every getView here, recycled rows included, whereas the library
            // calls it only when it builds a new row, so a creator with side effects runs more
            // often in this stub.
            SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            row.bind(position, content, menu);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
