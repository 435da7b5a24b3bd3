/*
 * Callbacks the booking screen implements to receive submit results.
 */
package cn.com.dalberel.orderPull;

public interface OrderPullPresenterImp {

    void success(OrderPullMode models);
    void failed(String error);
}
