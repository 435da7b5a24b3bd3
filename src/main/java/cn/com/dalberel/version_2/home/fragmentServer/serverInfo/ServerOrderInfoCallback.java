/*
 * Receives an order detail for ServerInfoActivity and keeps the model on the page. It passes
 * pictures, user, description, reply and suggestion to updateOrderStatus, and derives no status
 * type.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import cn.com.dalberel.base.callBack.OneModelCallBack;

public class ServerOrderInfoCallback extends OneModelCallBack<ServerInfoModel> {

    private ServerInfoActivity activity;

    public ServerOrderInfoCallback(ServerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Class<ServerInfoModel> getModel() {
        return ServerInfoModel.class;
    }

    @Override
    public void onResponse(ServerInfoModel m) {
        activity.serverInfo = m;
        activity.updateOrderStatus(m.getOrderPics(), m.getUser(), m.getOrderDesc(), m.getReplyContent(), m.getReplySuggest());
    }
}
