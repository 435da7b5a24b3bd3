/*
 * Reacts to a broadcast carrying a doctorId extra by showing the loading dialog and asking the
 * activity's presenter for that doctor. The activity's presenter field must already be set when a
 * broadcast arrives.
 */
package cn.com.dalberel.version_2.home.videoConsult.waitingInquiry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "videoconsult_zhifu_activity" from the push receiver: a doctor took the order, so the waiting
 * room shows that doctor.
 */
public class InquiryReceiver extends BroadcastReceiver {
    private final WaitInquiryActivity activity;

    public InquiryReceiver(WaitInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        InquiryPresenter.showLoading(activity);
        activity.presenter.loadDoctorInfo(intent.getStringExtra("doctorId"));
    }
}
