/*
 * Click handler for the clear row of HotHistoryView: wipes the in-memory keyword list, the stored
 * history and every child view at once.
 */
package cn.com.dalberel.base.view;

import android.view.View;

import cn.com.dalberel.base.datadb.dao.DatabaseHelper;

/**
 * The clear row: empties the history list and the stored history and removes every row.
 */
class HistoryClearListener implements View.OnClickListener {

    private final HotHistoryView view;

    HistoryClearListener(HotHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.getHistoryList().clear();
        DatabaseHelper.getUserDao().deleteAll();
        // removeAllViews drops the clear row as well, since it is a child of the same view as the
        // keyword rows.
        view.removeAllViews();
    }
}
