/*
 * Fetches one service item by id and gives the parsed model to ServerProjectInfoActivity for
 * display.
 */
package cn.com.dalberel.version_2.home.serverProject2;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;

/**
 * Loads one service item (name, description, price) for its page.
 */
public class ServerProjectInfoPresenter extends BasePresenter {

    public ServerProjectInfoPresenter(ServerProjectInfoActivity activity) {
        super(activity);
    }

    public void loadInfo(String serviceItemId) {
        // The id is appended directly to SERVICE_ITEM_URL, and no fields are sent.
        HttpUtils.sendRequest(ApiConfig.SERVICE_ITEM_URL + serviceItemId, null, new OneModelCallBack<ServerProjectInfoModel>() {
            @Override
            public Class<ServerProjectInfoModel> getModel() {
                return ServerProjectInfoModel.class;
            }

            @Override
            public void onResponse(ServerProjectInfoModel response) {
                // A reply that arrives after the activity is gone is dropped. Errors keep the base
                // callback's handling, because onError is not overridden here.
                if (view != null) {
                    ((ServerProjectInfoActivity) view).showServerInfo(response);
                }
            }
        });
    }
}
