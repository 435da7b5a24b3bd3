/*
 * Forwards a tapped quick-call row to JiSuFragment.openOrder, which decides how to open it; the
 * position is dropped.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

/**
 * 极速通话订单行
 */
public class JiSuItemClickListener implements ServerItemClickListener {

    private JiSuFragment fragment;

    public JiSuItemClickListener(JiSuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ServerListModel model, int position) {
        fragment.openOrder(model);
    }
}
