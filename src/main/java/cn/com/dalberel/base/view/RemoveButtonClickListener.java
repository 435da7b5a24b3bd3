/*
 * Click handler for the delete button of ItemRemoveRecyclerView. It reads and resets the swipe
 * fields that view keeps.
 */
package cn.com.dalberel.base.view;

import android.view.View;

/**
 * The revealed delete button: closes the swiped item, then reports the item's position.
 */
class RemoveButtonClickListener implements View.OnClickListener {

    private final ItemRemoveRecyclerView recyclerView;

    RemoveButtonClickListener(ItemRemoveRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // Scrolling the content back to 0 hides the button, and swipeState 0 marks the item as
        // closed before the listener runs.
        recyclerView.contentLayout.scrollTo(0, 0);
        recyclerView.swipeState = 0;
        if (recyclerView.itemListener != null) {
            // Reports itemPosition, the position the view stored for the swiped item.
            recyclerView.itemListener.onItemDelete(recyclerView.itemPosition);
        }
    }
}
