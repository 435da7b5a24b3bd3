/*
 * Builds the order-list request and the service-name request; the two other order methods only
 * reorder their arguments into getOrderList.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;

import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务订单的请求: 我的订单(按服务项目筛选, 分页)和服务项目名称。
 * serviceId "0" 为全部。
 */
public class ServerApi {

    public void getOrderListByServer(Callback callback, String serverId, int page) {
        getOrderList(serverId, page, callback);
    }

    public void getServerNames(Callback callback) {
        HttpUtils.sendRequest(ApiConfig.SERVICE_NAMES_URL, null, callback);
    }

    public void getServerList(String serviceId, int page, Callback callback) {
        getOrderList(serviceId, page, callback);
    }

    public void getOrderList(String serviceId, int page, Callback callback) {
        // Both values are sent as strings; for example, serviceId "2" with page 3 sends
        // serviceId=2 and page=3 to the order-list URL.
        Map<String, String> params = new HashMap<>();
        params.put("serviceId", serviceId);
        params.put("page", String.valueOf(page));
        HttpUtils.sendRequest(ApiConfig.ORDER_LIST_URL, params, callback);
    }
}
