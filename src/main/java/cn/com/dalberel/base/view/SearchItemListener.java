/*
 * Callback that a screen implements to react to a tapped hot-search term.
 */
package cn.com.dalberel.base.view;

/**
 * Tap on a cell of HotSearchView, with that cell's term.
 */
public interface SearchItemListener {
    void onItemClick(String hotSearch);
}
