/*
 * Order-list tab that pages through serverApi.getOrderList with a MingYiLoadCallback and shows
 * rows through a MingYiAdapter. A row can open MingYiYouYueInfoActivity for its order. This is the
 * only shown subclass that gives resetAndLoad a body.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.content.Intent;

import cn.com.dalberel.R;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.MingYiYouYueInfoActivity;

import java.util.List;

public class MingYiYouYueFragment extends BaseServerFragment {

    public void setupAdapter(List<ServerListModel> listModels) {
        // The result is stored in the ServerAdapter-typed base field, so MingYiAdapter has to be a
        // ServerAdapter for this to compile.
        listAdapter = new MingYiAdapter(listModels, R.layout.fragment_mingyiyouyue, itemType);
        listAdapter.setOnItemClickListener(new MingYiItemClickListener(this));
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void loadPage(int currentPage) {
         serverApi.getOrderList(serviceId, currentPage, new MingYiLoadCallback(this));
    }

    //跳转到订单详情
    void openInfo(ServerListModel model, int position) {
        // Only the order id is passed to the detail screen, under the "orderId" extra.
        Intent intent = new Intent(getActivity(), MingYiYouYueInfoActivity.class);
        intent.putExtra("orderId", model.getOrderId());
        startActivity(intent);
    }

    //重置
    @Override
    public void resetAndLoad() {
        // Restarts paging at 1 and requests that page, as a pull-down refresh does; the base
        // version does nothing.
        page = 1;
        loadPage(page);
    }


    @Override
    public String emptyHint() {
        return "暂无医生到家订单";
    }
}
