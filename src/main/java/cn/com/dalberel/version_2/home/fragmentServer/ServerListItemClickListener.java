/*
 * Opens DoctorComeToHomeInfoActivity for a tapped ServerListFragment row, using the fragment's own
 * startActivity. It passes the order id and type, the same extras OrderNavigator.openYishengOrder
 * sends, and ignores the position.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.content.Intent;

import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.DoctorComeToHomeInfoActivity;

/**
 * 医生到家订单行: 打开上门订单详情
 */
public class ServerListItemClickListener implements ServerItemClickListener {

    private ServerListFragment fragment;

    public ServerListItemClickListener(ServerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ServerListModel model, int position) {
        Intent intent = new Intent(fragment.getActivity(), DoctorComeToHomeInfoActivity.class);
        intent.putExtra("orderId", model.getOrderId());
        intent.putExtra("type", model.getType());
        fragment.startActivity(intent);
    }
}
