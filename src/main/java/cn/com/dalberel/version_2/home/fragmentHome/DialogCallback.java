/*
 * Carries the order and doctor ids of an untreated quick call. When the confirm dialog is
 * accepted, it passes both ids to the home fragment's startPhoneCall.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import cn.com.dalberel.base.view.ConfirmDialog;

/**
 * Confirming the untreated-order prompt opens that quick call's pay step.
 */
public class DialogCallback implements ConfirmDialog.OnConfirmListener {
    private final HomeFragment fragment;
    private final String orderId;
    private final String doctorId;

    /**
     * The ids are fixed at construction, so one instance serves one prompt.
     */
    public DialogCallback(HomeFragment fragment, String orderId, String doctorId) {
        this.fragment = fragment;
        this.orderId = orderId;
        this.doctorId = doctorId;
    }

    @Override
    public void onConfirm() {
        fragment.startPhoneCall(orderId, doctorId);
    }
}
