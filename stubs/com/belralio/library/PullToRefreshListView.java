// Small replacement for the pull-to-refresh library (com.belralio.library), written for this project.
package com.belralio.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belralio.library.internal.EmptyViewMethodAccessor;

/**
 * A ListView whose first row (a header, not selectable) holds the pull header, so list
 * positions are one higher than adapter indexes.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private OnLastItemVisibleListener lastItemVisibleListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        InternalListView list = new InternalListView(context, attrs);
        list.setId(View.NO_ID);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemVisibleListener != null) {
                    lastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Counts as last only when the final row is on screen; the library already counts
                // it when all but one row are shown, so here the callback comes a row later.
                lastItemVisible = total > 1 && first + visible >= total;
            }
        });
        return list;
    }

    @Override
    protected void addHeader(LoadingLayout header) {
        FrameLayout row = new FrameLayout(getContext());
        row.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        ListView list = getRefreshableView();
        list.addHeaderView(row, null, false);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }

    static class InternalListView extends ListView implements EmptyViewMethodAccessor {
        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
