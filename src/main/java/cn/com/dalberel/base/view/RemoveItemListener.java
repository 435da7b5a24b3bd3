/*
 * Callbacks that a screen implements for a tap on an item and for a tap on its delete button.
 */
package cn.com.dalberel.base.view;

import android.view.View;

/**
 * Item click and delete-button callbacks of ItemRemoveRecyclerView.
 */
public interface RemoveItemListener {
    void onItemClick(View view, int position);

    void onItemDelete(int position);
}
