/*
 * Receives the 极速通话 order detail and keeps the model on the page. It sets the doctor's name and
 * head image directly, then passes pictures, user, description, reply and suggestion to
 * showStatus. No status type is derived here.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import cn.com.dalberel.base.callBack.OneModelCallBack;

public class JiSuOrderCallback extends OneModelCallBack<ServerInfoModel> {

    private JiSuTongHuaInfoActivity activity;

    public JiSuOrderCallback(JiSuTongHuaInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Class<ServerInfoModel> getModel() {
        return ServerInfoModel.class;
    }

    @Override
    public void onResponse(ServerInfoModel m) {
        activity.serverInfo = m;
        activity.doctorNameView.setText(m.getDoctorName());
        activity.doctorHeadView.setURL(m.getHandUrl());
        activity.showStatus(m.getOrderPics(), m.getUser(), m.getOrderDesc(), m.getReplyContent(), m.getReplySuggest());
    }
}
