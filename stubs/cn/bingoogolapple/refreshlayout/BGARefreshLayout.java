// Small replacement for the BGA refresh layout library (cn.bingoogolapple.refreshlayout), written for this project.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Vertical layout around a list. Pulling the list down past the header height begins refreshing
 * (onBGARefreshLayoutBeginRefreshing); reaching the end of the list begins loading more
 * (onBGARefreshLayoutBeginLoadingMore). The caller ends them with
 * endRefreshing() / endLoadingMore().
 */
public class BGARefreshLayout extends LinearLayout {

    /** Delegate of the layout: begin refreshing, begin loading more. */
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns false when the caller declines; the layout then stops loading at once. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshViewHolder holder;
    private BGARefreshLayoutDelegate delegate;
    private View header, footer, content;
    private boolean pullDownRefreshEnable = true;
    private boolean showLoadingMore = true;
    private boolean refreshing, loadingMore, pulling;
    private float downY;
    private final int touchSlop;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        holder = refreshViewHolder;
        header = holder.getHeaderView();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        findContent();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        pullDownRefreshEnable = enable;
    }

    /** false turns loading more off (after an empty page) until it is set true again. */
    public void setIsShowLoadingMoreView(boolean show) {
        showLoadingMore = show;
    }

    public void endRefreshing() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void endLoadingMore() {
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /** The list child takes the space left by the header and footer. */
    private void findContent() {
        if (content != null) {
            return;
        }
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (child instanceof RecyclerView || child instanceof AbsListView || child instanceof ScrollView) {
                content = child;
                LayoutParams lp = (LayoutParams) content.getLayoutParams();
                lp.height = 0;
                lp.weight = 1f;
                content.setLayoutParams(lp);
                if (content instanceof RecyclerView) {
                    ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            if (dy > 0 && atEnd()) {
                                beginLoadingMore();
                            }
                        }
                    });
                }
                return;
            }
        }
    }

    private boolean atTop() {
        return content == null || content.getVisibility() != VISIBLE || !content.canScrollVertically(-1);
    }

    private boolean atEnd() {
        return content != null && content.getVisibility() == VISIBLE && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - downY > touchSlop && atTop()) {
                    pulling = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downY - ev.getY() > touchSlop && atEnd()) {
                    beginLoadingMore();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                return canPull();
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull() && ev.getY() - downY > touchSlop) {
                pulling = true;
            }
            return pulling;
        }
        int pulled = Math.max(0, (int) ((ev.getY() - downY) / 2));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(pulled);
                holder.setHeaderState(pulled >= holder.headerHeight ? BGARefreshViewHolder.RELEASE : BGARefreshViewHolder.PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= holder.headerHeight) {
                    beginRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                return true;
        }
        return true;
    }

    private boolean canPull() {
        return pullDownRefreshEnable && holder != null && !refreshing && !loadingMore;
    }

    /**
     * Private in this stub; the library's BGARefreshLayout offers beginRefreshing() publicly so
     * code can start a refresh without a pull.
     */
    private void beginRefreshing() {
        refreshing = true;
        setHeaderHeight(holder.headerHeight);
        holder.setHeaderState(BGARefreshViewHolder.REFRESHING);
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    /**
     * Also private here, while the library offers beginLoadingMore() publicly.
     */
    private void beginLoadingMore() {
        if (holder == null || !holder.loadingMoreEnabled || !showLoadingMore || refreshing || loadingMore
                || delegate == null) {
            return;
        }
        loadingMore = true;
        if (footer == null) {
            footer = holder.getFooterView();
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        footer.setVisibility(VISIBLE);
        if (!delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            endLoadingMore();
        }
    }

    private void setHeaderHeight(int height) {
        if (header != null) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            lp.height = height;
            header.setLayoutParams(lp);
        }
    }
}
