/*
 * Shows a page of reports only when the list exists and the parsed answer's code is success;
 * anything else takes the failure path.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import cn.com.dalberel.R;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.base.view.LoadingDialog;

import java.util.List;

import okhttp3.Call;

/** One page of my reports, handed to MyReportFragment. */
public class ReportsCallback extends ListModelCallBack<MyReportBean> {
    private final MyReportFragment fragment;

    public ReportsCallback(MyReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<MyReportBean> getModel() {
        return MyReportBean.class;
    }

    @Override
    public void onResponse(List<MyReportBean> response) {
        LoadingDialog.dismiss();
        // model is the parsed answer held by ListModelCallBack, so its code is checked alongside
        // the list.
        if (response != null && model.getCode() == RequestCode.SUCCESS) {
            fragment.showReports(response);
        } else {
            onError(null, null);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        LoadingDialog.dismiss();
        fragment.endFailedLoad();
        ToastUtils.showShort(UIUtils.getString(R.string.Request_data));
    }
}
