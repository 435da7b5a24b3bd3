/*
 * Requests one page of served doctors from DoctorModel. The answer goes to
 * HistoryServiceListActivity either as a list or as an error text.
 */
package cn.com.dalberel.version_2.home.historyServiceList;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.model.DoctorModel;
import cn.com.dalberel.version_2.home.myDoctorActivity.GoumaiDoctorListModel;

import okhttp3.Call;

/**
 * Loads the doctors who served me, page by page.
 */
public class HistoryServicePresenter extends BasePresenter {
    /**
     * Calls go through this typed reference. The inherited view field is used only to check
     * whether a screen is still set.
     */
    private final HistoryServiceListActivity activity;

    public HistoryServicePresenter(HistoryServiceListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Type and page pass straight through to DoctorModel. A null doctor list counts as a failure,
     * shown with the server's msg, or with "请求异常" when msg is null.
     */
    public void loadHistory(int type, int page) {
        new DoctorModel().getDoctorList(type, page, new OneModelCallBack<GoumaiDoctorListModel>() {
            @Override
            public Class<GoumaiDoctorListModel> getModel() {
                return GoumaiDoctorListModel.class;
            }

            @Override
            public void onResponse(GoumaiDoctorListModel response) {
                // When the presenter's view is null, the answer is dropped and nothing is shown.
                if (view == null) {
                    return;
                }
                if (response.getDoctorList() != null) {
                    activity.showHistory(response.getDoctorList());
                } else {
                    activity.showError(response.getMsg() != null ? response.getMsg() : "请求异常");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Network errors show the same fixed text, and only while view is not null.
                if (view != null) {
                    activity.showError("请求异常");
                }
            }
        });
    }
}
