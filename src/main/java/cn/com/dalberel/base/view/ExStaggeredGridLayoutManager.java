/*
 * Adds nothing to StaggeredGridLayoutManager. The constructor passes the span count and
 * orientation straight through, so all behaviour comes from the base class.
 */
package cn.com.dalberel.base.view;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid for grids inside scroll views. Support library 28 auto-measures this manager,
 * so with a wrap_content size it lays out and wraps all its items.
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
