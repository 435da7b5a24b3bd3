/*
 * Callbacks the order detail presenter reports its result through.
 */
package cn.com.dalberel.orderDateil;

public interface OrderDateilPresenterImp {
    void success(OrderDateilModel models);

    void failed(String msg);
}
