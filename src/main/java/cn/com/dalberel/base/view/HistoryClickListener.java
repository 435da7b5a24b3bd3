/*
 * Click handler on each history row: looks up the keyword by the row's current child index and
 * passes it to HotHistoryView's item listener.
 */
package cn.com.dalberel.base.view;

import android.view.View;

/**
 * Hands the keyword of the tapped history row to the view's listener.
 */
class HistoryClickListener implements View.OnClickListener {

    private final HotHistoryView view;

    HistoryClickListener(HotHistoryView view, int index) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Rows deleted above this one shift the list, so the row's place among the children is used.
        int position = view.indexOfChild(v);
        // Skips the call when no listener is set or the index falls outside the keyword list, so a
        // child with no matching keyword does nothing.
        if (view.itemListener != null && position >= 0 && position < view.getHistoryList().size()) {
            view.itemListener.onItemClick(view.getHistoryList().get(position));
        }
    }
}
