/*
 * Passes a tab's review count up for its label.
 */
package cn.com.dalberel.moreEvealuate;

/**
 * Receives the review count a page shows on its tab.
 */
public interface OnCountListener {
    /**
     * The count comes as text, ready to be shown.
     */
    void onCount(int tab, String count);
}
