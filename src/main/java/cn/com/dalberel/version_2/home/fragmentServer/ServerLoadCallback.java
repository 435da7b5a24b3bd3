/*
 * Hands the parsed BaseServerModel straight to ServerFragment2.onServersLoaded; onError is not
 * overridden, so failures get the base OneModelCallBack handling.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import cn.com.dalberel.base.callBack.OneModelCallBack;

public class ServerLoadCallback extends OneModelCallBack<BaseServerModel> {

    private ServerFragment2 fragment;

    public ServerLoadCallback(ServerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<BaseServerModel> getModel() {
        return BaseServerModel.class;
    }

    @Override
    public void onResponse(BaseServerModel response) {
        fragment.onServersLoaded(response);
    }
}
