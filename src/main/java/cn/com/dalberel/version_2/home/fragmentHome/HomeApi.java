/*
 * Sends the home tab's requests: banners and recommended doctors go to fixed URLs with no
 * parameters, and orders go through ServerApi's paged order list.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.version_2.home.fragmentServer.ServerApi;

/**
 * The home tab's requests: the banners, the recommended doctors and the user's orders of one service.
 */
public class HomeApi {

    public void requestBanners(BannerListener callback) {
        HttpUtils.sendRequest(ApiConfig.HOME_BANNER_URL, null, callback);
    }

    public void requestDoctors(DoctorLoadCallback callback) {
        HttpUtils.sendRequest(ApiConfig.RECOMMEND_DOCTOR_URL, null, callback);
    }

    public void requestRefresh(RefreshCallback callback) {
        // RefreshCallback is a DoctorLoadCallback, so a refresh sends the same request and gets
        // the same handling.
        requestDoctors(callback);
    }

    /** The first page of the user's orders of this service. */
    public void requestOrders(int serviceId, UnpaidOrderCallback callback) {
        // The id is sent as text and the page is always 1; for example, 3 becomes serviceId "3"
        // with page "1".
        new ServerApi().getOrderList(String.valueOf(serviceId), 1, callback);
    }
}
