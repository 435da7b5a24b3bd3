/*
 * Shows a page of followed doctors, closing the loading dialog first.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.view.LoadingDialog;

import okhttp3.Call;

/** One page of the followed doctors, handed to MyCollectFragment. */
public class DoctorsCallback extends OneModelCallBack<MyLikeDoctorMode> {
    private final MyCollectFragment fragment;

    public DoctorsCallback(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<MyLikeDoctorMode> getModel() {
        return MyLikeDoctorMode.class;
    }

    @Override
    public void onResponse(MyLikeDoctorMode response) {
        LoadingDialog.dismiss();
        // A missing list is treated like a failed request, so the fragment ends its loading state
        // the same way; the dialog is dismissed again inside onError.
        if (response.getDoctorList() == null) {
            onError(null, null);
            return;
        }
        fragment.showDoctors(response.getDoctorList());
    }

    @Override
    public void onError(Call call, Exception e) {
        LoadingDialog.dismiss();
        // Ends the fragment's load before the base handling runs.
        fragment.endFailedLoad();
        super.onError(call, e);
    }
}
