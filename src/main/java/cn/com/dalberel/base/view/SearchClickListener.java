/*
 * Click handler for each hot-search cell, bound to a fixed index when it is constructed.
 */
package cn.com.dalberel.base.view;

import android.view.View;

/**
 * Marks the tapped hot-search cell as selected and hands its term to the view's listener.
 */
class SearchClickListener implements View.OnClickListener {

    private final HotSearchView view;
    private final int index;

    SearchClickListener(HotSearchView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // selectedIndex is written before the callback, so the listener already sees the new
        // selection. The term is read from the view's list at the same index.
        view.selectedIndex = index;
        if (view.itemListener != null) {
            view.itemListener.onItemClick(view.getHotSrarchList().get(index));
        }
    }
}
