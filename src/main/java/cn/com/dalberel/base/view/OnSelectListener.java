/*
 * Only onLoadMore must be implemented. The two pick callbacks default to doing nothing, so
 * implementers override just what they need.
 */
package cn.com.dalberel.base.view;

/**
 * Callbacks of SearchPopupWindow: its first list was scrolled to the end, or a row was picked in
 * the first or second list.
 */
public interface OnSelectListener {
    void onLoadMore();

    default void onFirstSelected(int position) {
    }

    default void onSecondSelected(int position) {
    }
}
