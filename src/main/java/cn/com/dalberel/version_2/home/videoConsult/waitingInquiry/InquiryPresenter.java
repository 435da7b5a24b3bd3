/*
 * Fetches, for the waiting-room screen, a paid order by id and then the doctor who took it, each
 * through one HttpUtils request whose reply arrives as the model class named by getModel. A
 * success code hands the model to the activity's onOrderInfoLoaded or onDoctorInfoLoaded, and any
 * other code goes to onRequestError. A transport failure first hides the loading dialog and then
 * defers to the base callback. showLoading and hideLoading are static, so the broadcast receiver
 * can open the dialog before it calls loadDoctorInfo.
 */
package cn.com.dalberel.version_2.home.videoConsult.waitingInquiry;

import android.app.Activity;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.view.LoadingDialog;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWordModel;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.ServerInfoModel;

import okhttp3.Call;

/**
 * The waiting room's server calls: the paid order, and the doctor who took it.
 */
public class InquiryPresenter extends BasePresenter {
    private final WaitInquiryActivity activity;

    public InquiryPresenter(WaitInquiryActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public static void showLoading(Activity activity) {
        LoadingDialog.show(activity);
    }

    public static void hideLoading() {
        LoadingDialog.dismiss();
    }

    public void loadOrderInfo(String orderId) {
        // The order id is appended directly to the URL constant, and the request sends no
        // parameter object.
        HttpUtils.sendRequest(ApiConfig.ORDER_INFO_URL + orderId, null, new OneModelCallBack<ServerInfoModel>() {
            @Override
            public Class<ServerInfoModel> getModel() {
                return ServerInfoModel.class;
            }

            @Override
            public void onResponse(ServerInfoModel m) {
                if (m.getCode() == RequestCode.SUCCESS) {
                    activity.onOrderInfoLoaded(m);
                } else {
                    // A failed code here always reports a fixed not-found message, while
                    // loadDoctorInfo passes on the server's own msg.
                    activity.onRequestError("订单不存在");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The dialog is closed here because the activity gets no callback for a transport
                // error, so nothing else would dismiss it.
                hideLoading();
                super.onError(call, e);
            }
        });
    }

    public void loadDoctorInfo(String doctorId) {
        HttpUtils.sendRequest(ApiConfig.ORDER_DOCTOR_URL + doctorId, null, new OneModelCallBack<DoctorWordModel>() {
            @Override
            public Class<DoctorWordModel> getModel() {
                return DoctorWordModel.class;
            }

            @Override
            public void onResponse(DoctorWordModel m) {
                if (m.getCode() == RequestCode.SUCCESS) {
                    activity.onDoctorInfoLoaded(m);
                } else {
                    // On failure the server's message text is shown as it stands.
                    activity.onRequestError(m.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // This mirrors loadOrderInfo and closes the dialog that the receiver opened before
                // making this request.
                hideLoading();
                super.onError(call, e);
            }
        });
    }
}
