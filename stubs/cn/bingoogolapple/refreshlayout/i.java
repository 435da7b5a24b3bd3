// Small replacement for the BGA refresh layout library (cn.bingoogolapple.refreshlayout), written for this project.
package cn.bingoogolapple.refreshlayout;

/** Delegate of BGARefreshLayout: a = begin refreshing, b = begin loading more. */
public interface i {
    void a(BGARefreshLayout refreshLayout);

    /** Returns false when the caller declines; the layout then stops loading at once. */
    boolean b(BGARefreshLayout refreshLayout);
}
