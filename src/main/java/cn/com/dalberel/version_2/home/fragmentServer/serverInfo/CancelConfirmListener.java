/*
 * Confirms a cancellation from the reason dialog for either the 上门 or the 名医有约 detail page. Each
 * constructor sets only one of the two activities. onConfirm checks the 上门 page first and cancels
 * with that page's own orderId field.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import cn.com.dalberel.dialog.CancelReasonDialog;

public class CancelConfirmListener implements CancelReasonDialog.OnConfirmListener {

    private DoctorComeToHomeInfoActivity homeActivity;
    private MingYiYouYueInfoActivity mingYiActivity;

    public CancelConfirmListener(DoctorComeToHomeInfoActivity activity) {
        this.homeActivity = activity;
    }

    public CancelConfirmListener(MingYiYouYueInfoActivity activity) {
        this.mingYiActivity = activity;
    }

    @Override
    public void onConfirm() {
        if (homeActivity != null) {
            homeActivity.cancelOrder(homeActivity.orderId);
        } else {
            mingYiActivity.cancelOrder(mingYiActivity.orderId);
        }
    }
}
