/*
 * Requests one order's detail by appending the order id to the detail URL. No parameters are sent,
 * and the caller's callback parses the answer.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;

import com.zhy.http.okhttp.callback.Callback;

/**
 * 取一个订单的详情(问题描述、图片、医生指导)
 */
public class OrderInfoLoader {

    public void load(String orderId, Callback callback) {
        HttpUtils.sendRequest(ApiConfig.ORDER_INFO_URL + orderId, null, callback);
    }
}
