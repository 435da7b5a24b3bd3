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
 * Wraps a refreshable view. Pulling it down from its top past the header height, or (mode
 * PULL_FROM_END or BOTH) up from its end past the footer height, calls the OnRefreshListener;
 * onRefreshComplete hides the header and footer again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY}

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    protected final LoadingLayout header, footer;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing, pulling, fromEnd;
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
        footer = new LoadingLayout(context);
        footer.setPullLabel("上拉加载更多");
        footer.setReleaseLabel("释放加载");
        footer.setRefreshingLabel("正在加载...");
        refreshableView = createRefreshableView(context, attrs);
        addHeader(header);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Called from the constructor: makes the inner view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the inner view shows its top, so a pull down may start. */
    protected abstract boolean isReadyForPull();

    /** True when the inner view shows its end, so a pull up may start. */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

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
        footer.showPull(false);
        footer.setHeight(0);
    }

    private boolean canPull(boolean end) {
        Mode wanted = end ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        return (mode == wanted || mode == Mode.BOTH) && !refreshing && (end ? isReadyForPullEnd() : isReadyForPull());
    }

    /** A move of dy from the down point starts a pull down (dy > 0) or up (dy < 0) when allowed. */
    private boolean startsPull(float dy) {
        fromEnd = dy < 0;
        return Math.abs(dy) > touchSlop && canPull(fromEnd);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsPull(ev.getY() - downY)) {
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
                return canPull(false) || canPull(true);
            }
            pulling = action == MotionEvent.ACTION_MOVE && startsPull(ev.getY() - downY);
            return pulling;
        }
        LoadingLayout layout = fromEnd ? footer : header;
        int pulled = Math.max(0, (int) ((fromEnd ? downY - ev.getY() : ev.getY() - downY) / 2));
        if (action == MotionEvent.ACTION_MOVE) {
            layout.setHeight(pulled);
            layout.showPull(pulled >= layout.refreshHeight);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            if (action == MotionEvent.ACTION_UP && pulled >= layout.refreshHeight) {
                refreshing = true;
                layout.setHeight(layout.refreshHeight);
                layout.showRefreshing();
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            } else {
                layout.setHeight(0);
            }
        }
        return true;
    }
}
