/*
 * Generic order-list tab that pages through serverApi.getServerList with a ServerListLoadCallback.
 * setupAdapter builds a ServerAdapter with row clicks routed to a ServerListItemClickListener.
 * ServerFragment uses it for serviceId "4".
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import cn.com.dalberel.R;

import java.util.List;

public class ServerListFragment extends BaseServerFragment {

    //展示页面
    public void setupAdapter(List<ServerListModel> listModels) {
        // Assigns the base field listAdapter, which showFirstPage and appendPage write into.
        listAdapter = new ServerAdapter(listModels, R.layout.fragment_list_items_his, itemType);
        listAdapter.setOnItemClickListener(new ServerListItemClickListener(this));
        //给recyclerView绑定数据源
        recyclerView.setAdapter(listAdapter);
    }

    //加载网络数据填充adapter
    @Override
    public void loadPage(int currentPage) {
        // 获取服务数据列表
        serverApi.getServerList(serviceId, currentPage, new ServerListLoadCallback(this));
    }

    /**
     * Same hint text as MingYiYouYueFragment uses.
     */
    @Override
    public String emptyHint() {
        return "暂无医生到家订单";
    }
}
