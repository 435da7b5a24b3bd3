/*
 * Requests one page of the current user's orders. It passes the parsed rows to
 * OrderListActivity.success, or a fixed error message to failed.
 */
package cn.com.dalberel.orderList;

import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.base.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderListPresenter extends BaseMVPPresenter<OrderListActivity> {

    public OrderListPresenter(OrderListActivity orderListActivity) {
        super(orderListActivity);
    }

    /***
     * 获取订单列表信息
     */
    public void getOrderList(final int pageNo) {
        // The user id comes from shared preferences and the page size is fixed at 10; the activity
        // stops paging only when a later page comes back empty.
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInfoShareP.getInstance().getSP().getString("id"));
        map.put("pageSize", "10");
        map.put("pageNo", String.valueOf(pageNo));
        HttpUtils.get(RequestUtils.myorders, map, new ListModelCallBack<OrderListModel>() {

            // A non-200 status parses to no list, which goes to failed() like a network error.
            @Override
            public void onResponse(List<OrderListModel> response) {
                if (response == null) onError(null, null);
                else getView().success(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Network errors and null results show the same R.string.Request_data message, and
                // the exception itself is not passed on.
                getView().failed(UIUtils.getString(R.string.Request_data));
            }

            @Override
            public Class getModel() {
                return OrderListModel.class;
            }
        });
    }
}
