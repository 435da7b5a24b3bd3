/*
 * Loads the service-name list for ServerFragment2: a non-null reply is stored in serverNames and
 * shown, and a failure only shows the request-data toast.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import cn.com.dalberel.R;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;

import java.util.List;

import okhttp3.Call;

public class ServerNameLoadCallback extends ListModelCallBack<ServerNameListModel> {

    private ServerFragment2 fragment;

    public ServerNameLoadCallback(ServerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<ServerNameListModel> getModel() {
        return ServerNameListModel.class;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Replaces the base error handling rather than adding to it, since super is never called.
        ToastUtils.showShort(UIUtils.getString(R.string.Request_data));
    }

    @Override
    public void onResponse(List<ServerNameListModel> response) {
        // A null list leaves any earlier names and the filter untouched.
        if (response != null) {
            fragment.serverNames = response;
            fragment.showServerNames(response);
        }
    }
}
