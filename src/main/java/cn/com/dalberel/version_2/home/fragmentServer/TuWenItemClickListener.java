/*
 * Opens the 图文咨询 detail page for a tapped order row. The fragment both supplies the context and
 * starts the activity.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.content.Intent;

import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.TuWenZiXunInfoActivity;

/**
 * 图文咨询订单行: 打开图文咨询详情
 */
public class TuWenItemClickListener implements ServerItemClickListener {

    private TuWenFragment fragment;

    public TuWenItemClickListener(TuWenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ServerListModel model, int position) {
        Intent intent = new Intent(fragment.getActivity(), TuWenZiXunInfoActivity.class);
        // CancelReasonListener reads this "orderId" extra back from the intent when it cancels the
        // order.
        intent.putExtra("orderId", model.getOrderId());
        intent.putExtra("type", model.getType());
        fragment.startActivity(intent);
    }
}
