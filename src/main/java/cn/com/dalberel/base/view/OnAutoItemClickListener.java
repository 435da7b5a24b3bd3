/*
 * Callback that a screen implements to handle a tap on one banner page.
 */
package cn.com.dalberel.base.view;

/**
 * Tap on a banner page of AutoViewPager, with the banner position from 1 to the banner count.
 */
public interface OnAutoItemClickListener {
    void onItemClick(int position);
}
