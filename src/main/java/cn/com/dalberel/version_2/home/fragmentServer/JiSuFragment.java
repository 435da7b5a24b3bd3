/*
 * Order-list tab that pages through serverApi.getOrderList, not getServerList, with a
 * JiSuLoadCallback. Row clicks go to a JiSuItemClickListener, and openOrder opens an order's
 * details.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import cn.com.dalberel.R;

import java.util.List;

public class JiSuFragment extends BaseServerFragment {

    public void setupAdapter(List<ServerListModel> listModels) {
        listAdapter = new ServerAdapter(listModels, R.layout.fragment_list_items_his, itemType);
        listAdapter.setOnItemClickListener(new JiSuItemClickListener(this));
        recyclerView.setAdapter(listAdapter);
    }

    //加载网络数据填充adapter
    @Override
    public void loadPage(int currentPage) {
        // 获取服务数据列表
        serverApi.getOrderList(serviceId, currentPage, new JiSuLoadCallback(this));
    }


    /**
     * Builds a new OrderNavigator on each call and opens the order by its id, tagged "JISU".
     */
    public void openOrder(ServerListModel model){
        OrderNavigator orderNavigator = new OrderNavigator();
        orderNavigator.openOrderById(model.getOrderId(), getActivity(), "JISU");
    }

    @Override
    public String emptyHint() {
        return "暂无极速通话订单";
    }
}
