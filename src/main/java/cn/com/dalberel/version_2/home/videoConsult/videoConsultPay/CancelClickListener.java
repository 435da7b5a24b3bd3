/*
 * Runs when the user confirms cancelling on the video pay screen: it shows the loading dialog and
 * asks the screen's presenter to cancel the order.
 */
package cn.com.dalberel.version_2.home.videoConsult.videoConsultPay;

import cn.com.dalberel.base.view.ConfirmDialog;

/**
 * Confirmed "cancel order" on the video pay screen.
 */
public class CancelClickListener implements ConfirmDialog.OnConfirmListener {
    private final VideoConsultPayActivity activity;

    public CancelClickListener(VideoConsultPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        LoadingHelper.showLoading(activity);
        // orderId comes from the static VideoConsultPayActivity.fragment, so that fragment must be
        // set before this confirm runs.
        activity.presenter.cancelOrder(VideoConsultPayActivity.fragment.orderId);
    }
}
