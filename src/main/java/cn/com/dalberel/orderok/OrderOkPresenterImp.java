/*
 * Callbacks that OrderOkPresenter invokes on the order confirmation view.
 */
package cn.com.dalberel.orderok;

import cn.com.dalberel.base.WXPlayModel;
import cn.com.dalberel.orderDateil.OrderDateilModel;

public interface OrderOkPresenterImp {
    void success(OrderDateilModel orderDateilModel);
    void getOrderPlay(WXPlayModel playModel);

    void onError();
}
