/*
 * Not an interface: ServerNameAdapter calls it directly, and it writes its state into
 * ServerFragment2's fields.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

/**
 * 选中一个服务项目: 从第一页按它重新加载订单, 收起筛选框。
 */
public class ServerNameClickListener {

    private ServerFragment2 fragment;

    public ServerNameClickListener(ServerFragment2 fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(ServerNameListModel model) {
        fragment.selectedServer = model;
        // Reset before loadServers so that the new filter starts from the first page.
        fragment.page = 1;
        fragment.loadServers(model.getServerId());
        fragment.toggleFilter(true);
        fragment.filterButton.setText(model.getServerName());
    }
}
