/*
 * Adds swipe-to-reveal delete to a list whose rows are MessageItemHolder items. Dragging a row
 * left scrolls its itemLayout horizontally to show a delete_btn view, and releasing snaps it open
 * or closed with a Scroller animation. A touch-down picks the row and caches its layout, position,
 * button and width in fields that the move, up and computeScroll steps share. On release
 * swipeState becomes opening or closing, and computeScroll turns it into delete-button or none
 * when the animation ends. A tap with no horizontal movement, while the list is not being dragged,
 * is reported to the RemoveItemListener.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.com.dalberel.R;
import cn.com.dalberel.version_2.home.message.MessageItemHolder;

public class ItemRemoveRecyclerView extends EmptyRecyclerView {

    // swipe states: closed, closing, opening, delete button shown
    private static final int Swipe_STATE_NONE = 0;
    private static final int Swipe_STATE_CLOSING = 1;
    private static final int Swipe_STATE_OPENING = 2;
    private static final int Swipe_STATE_DELETE_BUTTON = 3;

    /**
     * Holds one of the four state constants above.
     */
    int swipeState;
    private int deleteBtnWidth;
    /**
     * Touch position from the previous event, used to compute each move's delta.
     */
    private int lastX, lastY;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private RelativeLayout deleteBtn;

    /**
     * Set when a release starts a snap animation, so computeScroll updates swipeState once that
     * animation ends.
     */
    private boolean isAnimating;
    LinearLayout contentLayout;
    int itemPosition;
    private boolean isDragging;
    private boolean isMoved;
    private Context context;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        scroller = new Scroller(context, new LinearInterpolator());
        velocityTracker = VelocityTracker.obtain();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        velocityTracker.addMovement(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Only a closed list picks a new row. The cast requires every row holder to be a
                // MessageItemHolder, and the width is read at touch time, so it is 0 if the button
                // has not been laid out.
                if (swipeState == Swipe_STATE_NONE) {
                    View view = findChildViewUnder((float) x, (float) y);
                    if (view != null) {
                        MessageItemHolder holder = (MessageItemHolder) getChildViewHolder(view);
                        contentLayout = holder.itemLayout;
                        itemPosition = holder.getAdapterPosition();
                        deleteBtn = (RelativeLayout) contentLayout.findViewById(R.id.delete_btn);
                        deleteBtnWidth = deleteBtn.getWidth();
                        deleteBtn.setOnClickListener(new RemoveButtonClickListener(this));
                    } else {
                        // Touching empty space returns false, declining the rest of that gesture.
                        return handled;
                    }
                    break;
                }
                // A touch while the button is shown scrolls the row back by the button width over
                // 200 ms. The state goes straight to none and isAnimating stays unset, so
                // computeScroll only moves the row. This touch returns false, and so does a touch
                // during an opening or closing animation.
                if (swipeState == Swipe_STATE_DELETE_BUTTON) {
                    scroller.startScroll(contentLayout.getScrollX(), 0, -deleteBtnWidth, 0, 200);
                    invalidate();
                    swipeState = Swipe_STATE_NONE;
                }
                return handled;

            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes deltaX positive and increases the row's scrollX,
                // pulling the delete button into view.
                int deltaX = lastX - x;
                int deltaY = lastY - y;
                int offsetX = contentLayout.getScrollX();

                // Only mostly horizontal moves slide the row; other moves fall through to the
                // list's own scrolling.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    isMoved = true;

                    // scrollX is clamped to 0..deleteBtnWidth: with width 180, scrollX 150 and
                    // deltaX 40, the sum 190 pins it at 180. These early returns skip the
                    // lastX/lastY update and the list's own handling.
                    if (offsetX + deltaX <= 0) {
                        contentLayout.scrollTo(0, 0);
                        return true;
                    } else if (offsetX + deltaX >= deleteBtnWidth) {
                        contentLayout.scrollTo(deleteBtnWidth, 0);
                        return true;
                    }

                    contentLayout.scrollBy(deltaX, 0);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A release counts as a tap only if no horizontal move happened and the list did
                // not enter its dragging state.
                if (!isMoved && !isDragging) {
                    if (null != itemListener)
                        itemListener.onItemClick(contentLayout, itemPosition);
                }
                isMoved = false;
                // Units of 1000 give velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);

                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                int scrollX = contentLayout.getScrollX();
                int scrollXDistance = 0;
                // A fast, mostly horizontal fling decides by direction, whatever the current
                // offset: leftward opens and rightward closes.
                if (Math.abs(xVelocity) > 100 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    if (xVelocity <= -100) {
                        scrollXDistance = deleteBtnWidth - scrollX;
                        swipeState = Swipe_STATE_OPENING;
                    } else if (xVelocity > 100) {
                        scrollXDistance = -scrollX;
                        swipeState = Swipe_STATE_CLOSING;
                    }
                } else {
                    // Otherwise the row snaps by position. With width 180, scrollX 100 is past the
                    // half point of 90, so the row opens by 80 more pixels; scrollX 60 closes by
                    // 60.
                    if (scrollX >= deleteBtnWidth / 2) {
                        scrollXDistance = deleteBtnWidth - scrollX;
                        swipeState = Swipe_STATE_OPENING;
                    } else if (scrollX < deleteBtnWidth / 2) {
                        scrollXDistance = -scrollX;
                        swipeState = Swipe_STATE_CLOSING;
                    }
                }
                scroller.startScroll(scrollX, 0, scrollXDistance, 0, 200);
                isAnimating = true;
                invalidate();
                velocityTracker.clear();
                break;
        }
        lastX = x;
        lastY = y;
        handled = super.onTouchEvent(event);
        return handled;
    }

    @Override
    public void computeScroll() {
        // Applies the scroller to the row's content rather than to the list, invalidating to get
        // the next frame.
        if (scroller.computeScrollOffset()) {
            contentLayout.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (isAnimating) {
            isAnimating = false;
            if (swipeState == Swipe_STATE_CLOSING) {
                swipeState = Swipe_STATE_NONE;
            }
            if (swipeState == Swipe_STATE_OPENING) {
                swipeState = Swipe_STATE_DELETE_BUTTON;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        velocityTracker.recycle();
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 1: the list is being dragged
        isDragging = state == 1;
    }

    /**
     * Receives taps; while it is null, taps are ignored.
     */
    RemoveItemListener itemListener;
    public void setOnItemClickListener(RemoveItemListener listener) {
        itemListener = listener;
    }
}
