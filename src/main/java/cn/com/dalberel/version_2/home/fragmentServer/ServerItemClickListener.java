/*
 * Callback for a tapped order row, given its model and adapter position.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

/**
 * 订单列表的行点击
 */
public interface ServerItemClickListener {
    void onItemClick(ServerListModel model, int position);
}
