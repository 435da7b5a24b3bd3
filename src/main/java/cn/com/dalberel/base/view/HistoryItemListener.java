/*
 * Callback that a screen implements to react when a history keyword is tapped.
 */
package cn.com.dalberel.base.view;

/**
 * Tap on a row of HotHistoryView, with that row's keyword.
 */
public interface HistoryItemListener {
    void onItemClick(String history);
}
