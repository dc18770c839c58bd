// Stand-in for yydcdut SlideAndDragListView: a ListView whose rows share one Menu. A leftward slide
// on a row shows its direction -1 buttons at the right end, a rightward slide its direction 1
// buttons at the left end (OnSlideListener.onSlideOpen); tapping a button calls
// OnMenuItemClickListener, and a non-zero answer closes the row again (onSlideClose). No dragging.
package com.yydcdut.sdlv;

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

public class SlideAndDragListView extends ListView {
    public interface OnSlideListener {
        void onSlideOpen(View view, View parentView, int position, int direction);

        void onSlideClose(View view, View parentView, int position, int direction);
    }

    public interface OnMenuItemClickListener {
        /** Answer 0 to leave the row open; any other value closes it. */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    private Menu menu;
    private OnSlideListener slideListener;
    private OnMenuItemClickListener menuItemClickListener;
    private int openPosition = INVALID_POSITION;
    private int openDirection;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean sliding;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new SlideAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSlide(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackSlide(ev) || super.onTouchEvent(ev);
    }

    /** Returns true while a horizontal slide owns the gesture. */
    private boolean trackSlide(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                sliding = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!sliding && downPosition != INVALID_POSITION
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    // The list's own press and click tracking is cancelled: this gesture is a slide.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    int direction = dx < 0 ? -1 : 1;
                    if (openPosition != INVALID_POSITION) {
                        slideTo(INVALID_POSITION, 0);
                    } else if (hasItems(direction)) {
                        slideTo(downPosition, direction);
                    }
                }
                return sliding;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasSliding = sliding;
                sliding = false;
                return wasSliding;
            default:
                return sliding;
        }
    }

    private boolean hasItems(int direction) {
        if (menu != null) {
            for (MenuItem item : menu.items) {
                if (item.direction == direction) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Closes the open row (if any), then opens the row at position (INVALID_POSITION: none). */
    private void slideTo(int position, int direction) {
        if (openPosition != INVALID_POSITION) {
            int closed = openPosition;
            int closedDirection = openDirection;
            openPosition = INVALID_POSITION;
            refreshRows();
            if (slideListener != null) {
                slideListener.onSlideClose(rowAt(closed), this, closed, closedDirection);
            }
        }
        if (position != INVALID_POSITION) {
            openPosition = position;
            openDirection = direction;
            refreshRows();
            if (slideListener != null) {
                slideListener.onSlideOpen(rowAt(position), this, position, direction);
            }
        }
    }

    private void refreshRows() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SlideRow) {
                ((SlideRow) getChildAt(i)).showButtons();
            }
        }
    }

    private View rowAt(int position) {
        return getChildAt(position - getFirstVisiblePosition());
    }

    private void onButtonClick(int position, int buttonPosition, int direction) {
        int answer = 0;
        if (menuItemClickListener != null) {
            answer = menuItemClickListener.onMenuItemClick(rowAt(position), position, buttonPosition, direction);
        }
        // Every non-zero answer only closes the row here; the library's delete answers also run
        // its delete animation.
        if (answer != 0 && openPosition == position) {
            slideTo(INVALID_POSITION, 0);
        }
    }

    /** A row: the adapter's own view, with the left and right buttons laid over its ends. */
    private class SlideRow extends FrameLayout {
        View content;
        final LinearLayout leftButtons;
        final LinearLayout rightButtons;
        int position;

        SlideRow(Context context) {
            super(context);
            leftButtons = new LinearLayout(context);
            rightButtons = new LinearLayout(context);
            addView(leftButtons, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, Gravity.START));
            addView(rightButtons, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void bind(int position, View newContent) {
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
            leftButtons.removeAllViews();
            rightButtons.removeAllViews();
            if (menu != null) {
                for (MenuItem item : menu.items) {
                    LinearLayout side = item.direction == -1 ? rightButtons : leftButtons;
                    side.addView(makeButton(item, side.getChildCount()), new LinearLayout.LayoutParams(
                            item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
            }
            showButtons();
        }

        void showButtons() {
            boolean open = position == openPosition;
            // Buttons show or hide at once over the row's end here; the library slides the row
            // content aside to reveal them.
            rightButtons.setVisibility(open && openDirection == -1 ? VISIBLE : GONE);
            leftButtons.setVisibility(open && openDirection == 1 ? VISIBLE : GONE);
        }

        private TextView makeButton(final MenuItem item, final int buttonPosition) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.text);
            if (item.textSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            }
            button.setTextColor(item.textColor);
            button.setBackground(item.background);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(position, buttonPosition, item.direction);
                }
            });
            return button;
        }
    }

    /** Wraps the app's adapter so that each row it makes gets the menu buttons. */
    private class SlideAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        SlideAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SlideRow row = convertView instanceof SlideRow ? (SlideRow) convertView : new SlideRow(getContext());
            row.bind(position, adapter.getView(position, row.content, parent));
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
