/*
 * Cancel callback for the 图文咨询 detail page.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

/**
 * 图文咨询详情只有取消按钮: 取消后关闭页面。
 */
public class TuWenCancelOrderCallback extends CancelOrderCallback {

    public TuWenCancelOrderCallback(TuWenZiXunInfoActivity activity) {
        super(activity);
    }

    @Override
    void onCancelled() {
        activity.finish();
    }
}
