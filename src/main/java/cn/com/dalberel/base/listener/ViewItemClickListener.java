/*
 * Passes the tapped child view with its adapter position, as LoadMoreListener reports them.
 */
package cn.com.dalberel.base.listener;

import android.view.View;

/**
 * Click on a RecyclerView item, with its view and adapter position.
 */
public interface ViewItemClickListener {
    void onItemClick(View view, int position);
}
