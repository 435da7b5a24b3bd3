/*
 * Confirms a cancellation from the reason dialog on ServerInfoActivity. It cancels with the page's
 * own orderId field.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import cn.com.dalberel.dialog.CancelReasonDialog;

public class ServerCancelConfirmListener implements CancelReasonDialog.OnConfirmListener {

    private ServerInfoActivity activity;

    public ServerCancelConfirmListener(ServerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.cancelOrder(activity.orderId);
    }
}
