/*
 * Order-list tab that fetches pages through serverApi.getServerList for its serviceId, handing
 * each response to a DianhuaLoadCallback. setupAdapter builds a ServerAdapter whose row clicks go
 * to a DianhuaItemClickListener.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import cn.com.dalberel.R;

import java.util.List;

public class DianhuaFragment extends BaseServerFragment {

    //展示页面
    public void setupAdapter(List<ServerListModel> listModels) {
        // Assigns the base field listAdapter, which showFirstPage and appendPage later fill.
        listAdapter = new ServerAdapter(listModels, R.layout.fragment_list_items_his, itemType);
        listAdapter.setOnItemClickListener(new DianhuaItemClickListener(this));
        //给recyclerView绑定数据源
        recyclerView.setAdapter(listAdapter);
    }

    //加载网络数据填充adapter
    @Override
    public void loadPage(int currentPage) {
        // 获取服务数据列表
        serverApi.getServerList(serviceId, currentPage, new DianhuaLoadCallback(this));
    }

    @Override
    public String emptyHint() {
        return "暂无电话咨询订单";
    }
}
