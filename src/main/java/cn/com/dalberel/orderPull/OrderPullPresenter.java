/*
 * Turns the booking form into a POST to RequestUtils.pullOrder. It adds the stored user id,
 * formats the chosen day, rewrites the birth date and forwards the other fields unchanged. The
 * response is parsed into OrderPullMode, and the view's success callback runs only when an order
 * id came back.
 */
package cn.com.dalberel.orderPull;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.base.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class OrderPullPresenter extends BaseMVPPresenter<OrderPullActivity> {
    public OrderPullPresenter(OrderPullActivity orderPullActivity) {
        super(orderPullActivity);
    }

    public void pullOrder(String serviceId, String subsOrderTime, String subsHomeAddr, String subsPersonName, String subsPersionPhone, String subsPersionBirth, String subsNeedAdvice, String subsFinalPrice, String dutyType, String servicePicUrl){
        Map<String, String> map = new HashMap<>();
        // The user id is read from the "id" entry of the shared user preferences.
        map.put("userId", UserInfoShareP.getInstance().getSP().getString("id"));
        map.put("serviceId", serviceId);

        // subsOrderTime arrives as an epoch-millisecond string and is turned into a date string by
        // TimeUtil before sending.
        map.put("subsOrderTime", TimeUtil.YYYY_MM_DD(subsOrderTime));
        map.put("subsHomeAddr", subsHomeAddr);
        map.put("subsPersonName", subsPersonName);
        map.put("subsPersionPhone", subsPersionPhone);

        // Hyphens become slashes, so "2019-03-08" is sent as "2019/03/08".
        map.put("subsPersionBirth", subsPersionBirth.replaceAll("-", "/"));
        map.put("subsNeedAdvice", subsNeedAdvice);
        map.put("subsFinalPrice", subsFinalPrice);

        map.put("dutyType", dutyType);
        map.put("servicePicUrl", servicePicUrl);

        HttpUtils.post(RequestUtils.pullOrder, map, new OneModelCallBack<OrderPullMode>(){
            @Override
            public void onResponse(OrderPullMode response) {
                // A null orderId produces no callback, so the view gets neither success nor failed
                // for that response.
                if (response.getOrderId() != null)
                getView().success(response);
            }

            @Override
            public Class getModel() {
                return OrderPullMode.class;
            }
        });
    }
}
