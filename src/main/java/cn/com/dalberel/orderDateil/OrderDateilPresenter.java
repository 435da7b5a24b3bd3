/*
 * Fetches one order by its batch id and hands the parsed model to the detail activity's success
 * method when the response code equals RequestCode.SUCCESS. Any other code goes to the callback's
 * onError with null arguments.
 */
package cn.com.dalberel.orderDateil;

import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderDateilPresenter extends BaseMVPPresenter<OrderDateilActivity> {

    public OrderDateilPresenter(OrderDateilActivity orderDateilActivity) {
        super(orderDateilActivity);
    }

    /**
     * The batch id is the only query parameter sent.
     */
    public void orderDateil(String subsBatchId) {
        Map<String, String> params = new HashMap<>();
        params.put("subsBatchId", subsBatchId);
        HttpUtils.get(RequestUtils.orderDateil, params, new OneModelCallBack<OrderDateilModel>() {
            @Override
            public void onResponse(OrderDateilModel model) {
                // A non-200 status leaves the model unparsed; onError shows the failure instead.
                if (model.getCode() != RequestCode.SUCCESS) onError(null, null);
                else getView().success(model);
            }

            @Override
            public Class getModel() {
                return OrderDateilModel.class;
            }
        });
    }
}
