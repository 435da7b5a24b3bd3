/*
 * Loads the signed-in user's address list and passes it to SelectAddressActivity.
 */
package cn.com.dalberel.selectAddress;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.utils.RequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAddressPresenter extends BaseMVPPresenter<SelectAddressActivity> {
    public SelectAddressPresenter(SelectAddressActivity mView) {
        super(mView);
    }

    public void loadAddresses() {
        Map<String, String> map = new HashMap<>();
        // The user id saved under "id" is put into the address list URL. The empty map adds no
        // query parameters.
        HttpUtils.get(String.format(RequestUtils.adressList, UserInfoShareP.getInstance().getSP().getString("id")), map, new ListModelCallBack<SelectAddressModel>() {
            @Override
            public void onResponse(List<SelectAddressModel> response) {
                getView().setAddresses(response);
            }

            @Override
            public Class getModel() {
                return SelectAddressModel.class;
            }
        });
    }

}
