/*
 * Only the position is passed, so callers look the item up in their own data.
 */
package cn.com.dalberel.base.listener;

/**
 * Click on a list item, by position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
