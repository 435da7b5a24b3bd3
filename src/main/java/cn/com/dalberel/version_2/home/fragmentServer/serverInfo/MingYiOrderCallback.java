/*
 * Receives the 名医有约 order detail and keeps it on the page. It derives orderStatus, then passes the
 * fields, including booked time, unpaid time and price, to updateOrderStatus.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.version_2.home.fragmentServer.ServiceStateMapper;

/**
 * 名医有约订单详情: 状态由订单的 state/payState/judgeState 得出。
 */
public class MingYiOrderCallback extends OneModelCallBack<ServerInfoModel> {

    private MingYiYouYueInfoActivity activity;

    public MingYiOrderCallback(MingYiYouYueInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Class<ServerInfoModel> getModel() {
        return ServerInfoModel.class;
    }

    @Override
    public void onResponse(ServerInfoModel m) {
        activity.serverInfo = m;
        // Service id 5 selects the pay-first rule. The number before "_" becomes orderStatus: for
        // example, state 0 with payState 0 gives "7_待支付", so orderStatus is 7.
        activity.orderStatus = Integer.valueOf(ServiceStateMapper.mapState(5, m.getState(), m.getJudgeState(), m.getPayState()).split("_")[0]);
        activity.updateOrderStatus(m.getOrderPics(), m.getUser(), m.getOrderDesc(), m.getMingYiTime(),
                m.getReplyContent(), m.getReplySuggest(), m.getWeizhifuTime(), m.getPresentPrice());
    }
}
