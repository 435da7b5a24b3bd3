/*
 * Delete handler for one history row. It relies on the child views and the keyword list being in
 * the same order, so that one index serves both.
 */
package cn.com.dalberel.base.view;

import android.view.View;

import cn.com.dalberel.base.datadb.dao.DatabaseHelper;

import java.util.List;

/**
 * Removes one history row and its keyword, stored one too; when none is left the clear row goes too.
 */
class HistoryDeleteListener implements View.OnClickListener {

    private final HotHistoryView view;
    private final View child;
    private final List<String> historyList;

    HistoryDeleteListener(HotHistoryView view, View child, List<String> historyList, int index) {
        this.view = view;
        this.child = child;
        this.historyList = historyList;
    }

    @Override
    public void onClick(View v) {
        // Earlier deletions shift the rows, so the row's current place is used, not its first index.
        int position = view.indexOfChild(child);
        // A row that has already been removed, for example by a clear, has index -1 and is left
        // alone.
        if (position < 0) {
            return;
        }
        // remove returns the keyword it took out, which is then deleted from storage. Example:
        // with rows A, B and C, after A is gone B sits at index 0, and B's keyword is list entry
        // 0.
        DatabaseHelper.getUserDao().delete(historyList.remove(position));
        view.removeView(child);
        // Once the last keyword is gone, removeAllViews also drops the remaining non-keyword
        // children.
        if (historyList.isEmpty()) {
            view.removeAllViews();
        }
    }
}
