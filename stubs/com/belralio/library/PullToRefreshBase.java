// Small replacement for the pull-to-refresh library (com.belralio.library), written for this project.
package com.belralio.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Wraps a refreshable view. Pulling it down from its top past the header height calls the
 * OnRefreshListener; onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY}

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    protected final LoadingLayout header;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing, pulling;
    private float downY;
    private final int touchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addHeader(header);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Called from the constructor: makes the inner view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the inner view shows its top, so a pull down may start. */
    protected abstract boolean isReadyForPull();

    /** By default the header sits above the inner view, collapsed. */
    protected void addHeader(LoadingLayout header) {
        super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Children declared in XML go into the inner view when it is a plain ViewGroup. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof android.widget.AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.showPull(false);
        header.setHeight(0);
    }

    private boolean canPull() {
        return (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && !refreshing && isReadyForPull();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && canPull()) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!pulling) {
            if (action == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                return canPull();
            }
            pulling = action == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && canPull();
            return pulling;
        }
        int pulled = Math.max(0, (int) ((ev.getY() - downY) / 2));
        if (action == MotionEvent.ACTION_MOVE) {
            header.setHeight(pulled);
            header.showPull(pulled >= header.refreshHeight);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            if (action == MotionEvent.ACTION_UP && pulled >= header.refreshHeight) {
                refreshing = true;
                header.setHeight(header.refreshHeight);
                header.showRefreshing();
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            } else {
                header.setHeight(0);
            }
        }
        return true;
    }
}
