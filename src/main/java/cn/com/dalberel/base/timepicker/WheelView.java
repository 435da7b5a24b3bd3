/*
 * Draws a picker wheel by asking the adapter for item views, measuring them off-screen and
 * painting them onto the canvas around the middle row. The position is two shared values:
 * currentItem, the adapter index in the middle row, and scrollOffset, the pixel shift of a drag in
 * progress; onDraw, scrollBy and setCurrentItem read or reset them. Touch moves feed scrollBy,
 * which turns currentItem one step per row height, and a release settles on the nearest row.
 * Adapter changes arrive through the registered observer, which drops the cached views and height
 * so the next measure and draw recompute them.
 */
package cn.com.dalberel.base.timepicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items from a WheelViewAdapter, the current one in the middle between two
 * lines. Dragging turns it item by item; a tap on an item tells the clicking listeners.
 * Non-cyclic, it stops at the first and last item; cyclic, it wraps round.
 */
public class WheelView extends View {

    /**
     * onMeasure multiplies the row height by the visible row count, so with 80 px rows five rows
     * ask for 400 px plus padding.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    /**
     * Cached pixel height of one row, where 0 means not yet measured; getItemHeight fills it and
     * the data observer clears it.
     */
    private int itemHeight;
    /** How far the items are dragged off their place, less than one item either way. */
    private int scrollOffset;
    private float lastY;
    private float downY;
    /**
     * Set once a drag has passed touchSlop; until then moves do not shift the items, and a release
     * counts as a tap.
     */
    private boolean scrolling;
    private final int touchSlop;
    private final Paint linePaint = new Paint();
    /** Parent handed to the adapter; the item views are only measured and drawn, never attached. */
    private final FrameLayout itemParent;
    /**
     * Item views cached by slot (row offset plus half), handed back to the adapter for reuse;
     * slots of empty rows keep their last real view.
     */
    private final List<View> itemViews = new ArrayList<>();

    /**
     * Plain ArrayLists: listeners fire in the order added, one added twice fires twice, and remove
     * drops only its first copy.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clamps currentItem when the list shrank, e.g. count 3 with currentItem 7 gives 2,
            // and an empty list gives 0; a cyclic wheel is left as it is.
            int count = getItemsCount();
            if (!cyclic && currentItem >= count) {
                currentItem = Math.max(count - 1, 0);
            }
            itemViews.clear();
            itemHeight = 0;
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemParent = new FrameLayout(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Runs the reset directly because swapping adapters sends no change event; this also
        // covers a null adapter.
        dataObserver.onChanged();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // The measured height depends on the row count, so a new layout pass is needed; onDraw
        // also draws visibleItems / 2 + 1 rows on each side.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item. Out of range, a cyclic wheel wraps it round and a non-cyclic
     * one ignores it.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps into range, negatives included: count 10 turns -1 into 9 and 23 into 3; Java's
            // % keeps the sign, hence the added count.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // The new item is shown straight in the middle row, so a partial drag is dropped;
            // setCurrentItemKeepingOffset puts it back while dragging.
            scrollOffset = 0;
            // Changing listeners hear every step, including each one passed during a drag, with
            // the old and new index.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** The adapter index shown at offset steps from the current item, or -1 for an empty place. */
    private int indexAt(int offset) {
        int count = getItemsCount();
        int index = currentItem + offset;
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        // Non-cyclic rows beyond the ends map to -1, which itemView draws as the adapter's empty
        // item.
        return index >= 0 && index < count ? index : -1;
    }

    private View itemView(int slot, int index, int width) {
        while (itemViews.size() <= slot) {
            itemViews.add(null);
        }
        // Empty rows get no view to reuse and are not stored, so the slot's cached real view
        // survives for when that row has an item again.
        View view = index < 0 ? viewAdapter.getEmptyItem(null, itemParent)
                : viewAdapter.getItem(index, itemViews.get(slot), itemParent);
        if (index >= 0) {
            itemViews.set(slot, view);
        }
        if (view != null) {
            // Exact width and free height let the item pick its own height; it is laid out at the
            // origin because onDraw moves the canvas, not the view.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
        }
        return view;
    }

    private int getItemHeight(int width) {
        if (itemHeight == 0) {
            // Item 0 is measured into slot 0 as the sample, and every row is taken to be that
            // high.
            View view = getItemsCount() == 0 ? null : itemView(0, 0, width);
            // Falls back to 40 dp when there is no item or it measures 0 high, so the row height
            // is never zero.
            itemHeight = view != null && view.getMeasuredHeight() > 0 ? view.getMeasuredHeight()
                    : (int) (40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getItemHeight(width) * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        int width = getWidth();
        int height = getItemHeight(width);
        // Top of the middle row: a 400 px view with 80 px rows gives 160, and the lines below go
        // at 160 and 240.
        int centerTop = (getHeight() - height) / 2;
        // One row more on each side than is visible, so rows sliding in during a drag are drawn: 5
        // visible gives half 3, offsets -3..3 and slots 0..6.
        int half = visibleItems / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            View view = itemView(offset + half, indexAt(offset), width);
            if (view == null) {
                continue;
            }
            canvas.save();
            canvas.translate(0, centerTop + offset * height + scrollOffset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, width, centerTop + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Returning false when disabled or empty lets the events go elsewhere; returning true
            // otherwise keeps the move and up events coming.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once it has started
                    // here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    // Applies only the motion since the last event, so the slop distance covered
                    // before the drag began is not added to the offset.
                    scrollBy((int) (event.getY() - lastY));
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    // settle on the item nearest the middle
                    if (Math.abs(scrollOffset) > getItemHeight(getWidth()) / 2) {
                        // More than half a row off the middle steps one item: with 80 px rows an
                        // offset of +50 picks the previous item and -50 the next; setCurrentItem
                        // ignores a step past a non-cyclic end.
                        setCurrentItem(currentItem + (scrollOffset > 0 ? -1 : 1));
                    }
                    // setCurrentItem clears the offset only when the item changes, so it is zeroed
                    // here for the case of no step.
                    scrollOffset = 0;
                    scrolling = false;
                    invalidate();
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int height = getItemHeight(getWidth());
                    int centerTop = (getHeight() - height) / 2;
                    // floor keeps taps above the middle row negative: y 100 with centerTop 160 and
                    // 80 px rows gives -0.75, so -1, the row above, where a cast would give 0.
                    int offset = (int) Math.floor((event.getY() - centerTop) / height);
                    int index = indexAt(offset);
                    if (index >= 0) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Moves the items by dy pixels (down is positive), turning a whole item each time the offset
     * passes one item height. A non-cyclic wheel does not move past its ends.
     */
    private void scrollBy(int dy) {
        int height = getItemHeight(getWidth());
        scrollOffset += dy;
        // Each full row of drag turns one item back and keeps the rest: with 80 px rows, an offset
        // of 30 plus dy 100 is 130, which becomes 50 with currentItem one lower.
        while (scrollOffset >= height) {
            if (!cyclic && currentItem == 0) {
                break;
            }
            scrollOffset -= height;
            setCurrentItemKeepingOffset(currentItem - 1);
        }
        while (scrollOffset <= -height) {
            if (!cyclic && currentItem == getItemsCount() - 1) {
                break;
            }
            scrollOffset += height;
            setCurrentItemKeepingOffset(currentItem + 1);
        }
        // At a non-cyclic end the loops stop early, and clamping to 0 here keeps the first or last
        // item from being pulled off the middle.
        if (!cyclic) {
            if (currentItem == 0 && scrollOffset > 0) {
                scrollOffset = 0;
            }
            if (currentItem == getItemsCount() - 1 && scrollOffset < 0) {
                scrollOffset = 0;
            }
        }
        invalidate();
    }

    private void setCurrentItemKeepingOffset(int index) {
        // setCurrentItem zeroes scrollOffset, so the rest of the drag is saved and restored to
        // keep the items under the finger.
        int offset = scrollOffset;
        setCurrentItem(index);
        scrollOffset = offset;
    }
}
