/*
 * Forwards every adapter data event, whatever its kind or range, to the owning EmptyRecyclerView,
 * so the list can decide again whether to show its empty view.
 */
package cn.com.dalberel.base.view;

import android.support.v7.widget.RecyclerView;

/**
 * Re-checks the empty view on every change of the adapter's data.
 */
class EmptyObserver extends RecyclerView.AdapterDataObserver {

    /**
     * The list that this observer reports to. The positions and counts of each event are ignored;
     * only the fact of a change is passed on.
     */
    private final EmptyRecyclerView recyclerView;

    EmptyObserver(EmptyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        recyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        recyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        recyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        recyclerView.updateEmptyView();
    }
}
