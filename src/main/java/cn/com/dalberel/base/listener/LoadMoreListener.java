/*
 * Attached to a RecyclerView as an item touch listener, it feeds every intercepted event to one
 * GestureDetector. The detector's tap and long-press callbacks find the child under the touch
 * point and its adapter position, then call the matching listener. Because onInterceptTouchEvent
 * always returns false, RecyclerView never routes events to onTouchEvent, which therefore stays
 * empty.
 */
package cn.com.dalberel.base.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's items into item callbacks. Touches are only
 * watched, never taken, so scrolling and the items' own clicks keep working.
 */
public class LoadMoreListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private final GestureDetector gestureDetector;

    /**
     * Either listener may be null; that gesture is then ignored.
     */
    public LoadMoreListener(final RecyclerView recyclerView, Context context,
                            final ViewItemClickListener clickListener,
                            final OnItemLongClickListener longClickListener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A touch between items, or on a child whose adapter position is unknown, gives
                // NO_POSITION and no callback.
                int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(child, position);
                }
                // This result comes back through gestureDetector.onTouchEvent, which
                // onInterceptTouchEvent ignores.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                if (longClickListener != null && position != RecyclerView.NO_POSITION) {
                    longClickListener.onItemLongClick(child, position);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
