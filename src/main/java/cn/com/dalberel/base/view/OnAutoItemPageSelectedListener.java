/*
 * Callback that a screen implements to follow which banner page is showing.
 */
package cn.com.dalberel.base.view;

/**
 * Page change of AutoViewPager, with the banner position from 1 to the banner count.
 */
public interface OnAutoItemPageSelectedListener {
    void onPageSelected(int position);
}
