/*
 * Lists image-and-text consultation orders page by page and listens for broadcasts with the action
 * "seccer" through an OrderRefreshReceiver bound to this fragment.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.com.dalberel.R;

import java.util.List;

public class TuWenFragment extends BaseServerFragment {
    private IntentFilter filter = new IntentFilter();
    private BroadcastReceiver refreshReceiver;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filter.addAction("seccer");
        refreshReceiver = new OrderRefreshReceiver(this);
        // Registered here and unregistered in onDestroy. Moving only one of these calls either
        // leaves the receiver registered or unregisters one that was never registered, which
        // throws IllegalArgumentException.
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    public void setListData(List<ServerListModel> dataList) {
        // Each call builds a new adapter over the given list and replaces the one on the
        // RecyclerView.
        listAdapter = new ServerAdapter(dataList, R.layout.fragment_list_items_his, itemType);
        listAdapter.setOnItemClickListener(new TuWenItemClickListener(this));
        recyclerView.setAdapter(listAdapter);
    }


    @Override
    public void loadPage(int page) {
        // Requests the given page for the current serviceId; ServerPageCallback, holding this
        // fragment, handles the reply.
        serverApi.getServerList(serviceId, page, new ServerPageCallback(this));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    /**
     * 指定没有订单时提示的文字
     */
    @Override
    public String emptyHint() {
        return "目前没有图文咨询订单";
    }
}
