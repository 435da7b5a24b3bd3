/*
 * Scans the user's orders for one service; at the first row still to pay, it asks HomeFragment to
 * show its dialog with that order's id and doctor id.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.version_2.home.fragmentServer.JiSuModel;
import cn.com.dalberel.version_2.home.fragmentServer.ServerListModel;

/**
 * The user's quick-call orders: the first one still to pay is offered for payment.
 */
public class UnpaidOrderCallback extends OneModelCallBack<JiSuModel> {
    /** ServiceStateMapper's row type and name of a quick call waiting for payment. */
    private static final int TO_PAY = 4;
    private static final String TO_PAY_NAME = "待支付";

    private final HomeFragment fragment;

    public UnpaidOrderCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<JiSuModel> getModel() {
        return JiSuModel.class;
    }

    @Override
    public void onResponse(JiSuModel response) {
        for (ServerListModel order : response.getListModels()) {
            // Both the type and the name must match; a type 4 row with any other name is passed
            // over.
            if (order.getType() == TO_PAY && TO_PAY_NAME.equals(order.getTypeName())) {
                if (fragment.getActivity() != null) {
                    fragment.showUntreatedDialog(order.getOrderId(), order.getDoctorId());
                }
                // Returning here allows at most one dialog per reply, and a detached fragment
                // still ends the scan.
                return;
            }
        }
    }
}
