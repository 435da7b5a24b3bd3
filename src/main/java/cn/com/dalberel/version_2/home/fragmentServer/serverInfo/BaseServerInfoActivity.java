/*
 * Base of the order detail pages. Both hooks are empty here, so a subclass that does not override
 * them loads nothing.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import cn.com.dalberel.base.activity.BaseFragmentActivity;

/**
 * 订单详情页的基类: 子类在这里加载订单。
 */
public abstract class BaseServerInfoActivity extends BaseFragmentActivity {

    public void loadData() {
    }

    public void loadOrderDetail() {
    }
}
