/*
 * Opens the dialler when the user confirms the contact dialog in the waiting room.
 */
package cn.com.dalberel.version_2.home.videoConsult.waitingInquiry;

import android.content.Intent;
import android.net.Uri;

import cn.com.dalberel.base.view.ConfirmDialog;

/**
 * "Call" in the contact dialog opens the dialler with the service line.
 */
public class CallClickListener implements ConfirmDialog.OnConfirmListener {
    private final WaitInquiryActivity activity;

    public CallClickListener(WaitInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // ACTION_DIAL only fills in the number, so no call permission is needed and the user still
        // places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
    }
}
