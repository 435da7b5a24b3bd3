package cn.com.dalberel.orderList;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches order pages for the stored user and passes them to the activity.
 */
public class OrderListPresenter extends BaseMVPPresenter<OrderListActivity> {

    public OrderListPresenter(OrderListActivity orderListActivity) {
        super(orderListActivity);
    }

    /***
     * 获取订单列表信息
     */
    public void getOrderList(final int pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInfoShareP.getInstance().getSP().getString("id"));
        // The page size is fixed at 10. pageNo is 1-based, matching the activity's counter.
        map.put("pageSize", "10");
        map.put("pageNo", String.valueOf(pageNo));
        HttpUtils.get(RequestUtils.myorders, map, new ListModelCallBack<OrderListModel>() {

            // Only successful responses are forwarded. Nothing here calls failed() on the view.
            @Override
            public void onResponse(List<OrderListModel> response) {
                getView().success(response);
            }

            @Override
            public Class getModel() {
                return OrderListModel.class;
            }
        });
    }
}
