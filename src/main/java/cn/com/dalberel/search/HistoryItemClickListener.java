/*
 * Re-runs a search with the keyword of a tapped history row.
 */
package cn.com.dalberel.search;

import cn.com.dalberel.base.view.HistoryItemListener;

/**
 * A tapped history row searches its keyword again.
 */
public class HistoryItemClickListener implements HistoryItemListener {

    private SearchActivity activity;

    public HistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String history) {
        // The keyword goes back through the activity's normal search path.
        activity.startSearch(history);
    }
}
