/*
 * The observer, an EmptyObserver built with this view, is moved from the old adapter to each new
 * one. setAdapter and setEmptyView both call updateEmptyView right away, so visibility is correct
 * as soon as either is set.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Toggles between this list and emptyView depending on whether getAdapter().getItemCount() is 0. The two
 * always get opposite visibilities.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Created once per view, so the same observer object can be unregistered from the old adapter.
     */
    private final AdapterDataObserver observer = new EmptyObserver(this);

    void updateEmptyView() {
        // Does nothing until both an empty view and an adapter are set, so neither view's
        // visibility is touched before then.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;

            emptyView.setVisibility(emptyViewVisible
                    ? View.VISIBLE
                    : View.GONE);

            setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        // Unregisters so that changes in the replaced adapter no longer reach this view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        // Runs even when adapter is null; in that case updateEmptyView changes nothing.
        updateEmptyView();
    }

    public void addItemListener(OnItemTouchListener listener) { addOnItemTouchListener(listener); }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }
}
