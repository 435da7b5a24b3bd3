package cn.com.dalberel.orderList;

import java.util.List;

/**
 * Callbacks that give the view a loaded page of orders or a failure message.
 */
public interface OrderListPresenterImp {
    /***
     * 成功
     *
     * @param list 回调结果
     */
    void success(List<OrderListModel> list);

    /***
     * 失败
     *
     * @param msg 回调失败信息
     */
    void failed(String msg);
}
