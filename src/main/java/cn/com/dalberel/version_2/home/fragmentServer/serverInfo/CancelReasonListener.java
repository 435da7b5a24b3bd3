/*
 * Confirms a cancellation on the 图文咨询 page. It takes the order id from the "orderId" extra that
 * TuWenItemClickListener put on the intent.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import cn.com.dalberel.dialog.CancelReasonDialog;

public class CancelReasonListener implements CancelReasonDialog.OnConfirmListener {

    private TuWenZiXunInfoActivity activity;

    public CancelReasonListener(TuWenZiXunInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.cancelOrder(activity.getIntent().getStringExtra("orderId"));
    }
}
