/*
 * Opens ServerInfoActivity for a tapped phone-consultation row, passing its order id and type; the
 * position is not used.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.content.Intent;

import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.ServerInfoActivity;

/**
 * 电话咨询订单行: 打开订单详情
 */
public class DianhuaItemClickListener implements ServerItemClickListener {

    private DianhuaFragment fragment;

    public DianhuaItemClickListener(DianhuaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ServerListModel model, int position) {
        Intent intent = new Intent(fragment.getActivity(), ServerInfoActivity.class);
        intent.putExtra("orderId", model.getOrderId());
        intent.putExtra("type", model.getType());
        // Started from the fragment, so it runs in the host Activity's task and needs no NEW_TASK
        // flag, unlike OrderNavigator.start.
        fragment.startActivity(intent);
    }
}
