/*
 * Reports the result of cancelling a picture-and-text order. TuWenUpdateImgeActivity is closed
 * only when the server reports success.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import cn.com.dalberel.base.baseModel.ResgistModel;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtil;

/**
 * 取消图文订单的结果: 成功时提示并离开(回到服务页); 否则显示服务端的消息。
 */
public class CancelOrderCallback extends OneModelCallBack<ResgistModel> {

    private final TuWenUpdateImgeActivity activity;

    public CancelOrderCallback(TuWenUpdateImgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Class<ResgistModel> getModel() {
        return ResgistModel.class;
    }

    @Override
    public void onResponse(ResgistModel m) {
        // Success shows a fixed "order cancelled" text and closes the screen. A refusal shows the
        // server's msg and the screen stays open.
        ToastUtil.show(m.getCode() == RequestCode.SUCCESS ? "订单已取消" : m.getMsg());
        if (m.getCode() == RequestCode.SUCCESS) {
            activity.finish();
        }
    }
}
