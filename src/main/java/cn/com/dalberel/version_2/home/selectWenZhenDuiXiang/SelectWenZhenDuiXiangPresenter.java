/*
 * Talks to three person endpoints for SelectWenZhenDuiXiangActivity and reports each result back
 * to it. The list request hands any non-null reply to onModelsLoaded. Adding and changing a person
 * share PersonCallback: on success it calls that request's own done step, and otherwise it shows a
 * toast and calls enableSubmit, so the form can be sent again after any failure.
 */
package cn.com.dalberel.version_2.home.selectWenZhenDuiXiang;

import cn.com.dalberel.R;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.ContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The user's saved persons: the list, a new one and a change of one.
 */
public class SelectWenZhenDuiXiangPresenter extends BasePresenter {

    public SelectWenZhenDuiXiangPresenter(SelectWenZhenDuiXiangActivity activity) {
        super(activity);
    }

    /**
     * Casts the base view, which can be null once the screen is gone. Callers check for null
     * before using the result.
     */
    private SelectWenZhenDuiXiangActivity activity() {
        return (SelectWenZhenDuiXiangActivity) view;
    }

    public void loadModels() {
        HttpUtils.sendRequest(ApiConfig.PERSON_LIST_URL, null, new ListModelCallBack<SelectChangyongModel>() {
            @Override
            public Class<SelectChangyongModel> getModel() {
                return SelectChangyongModel.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                // A transport error only shows a toast, and the activity keeps whatever list it
                // already shows.
                ContextUtils.showToast(ContextUtils.getString(R.string.Request_data));
            }

            @Override
            public void onResponse(List<SelectChangyongModel> response) {
                // Both the screen and the list must exist. An empty list still reaches
                // onModelsLoaded.
                if (activity() != null && response != null) {
                    activity().onModelsLoaded(response);
                }
            }
        });
    }

    public void savePerson(String name, String sex, String birthday) {
        // The add request sends only name, sex and birthday. The server's obj for the new person
        // goes to onPersonSaved.
        HttpUtils.post(ApiConfig.PERSON_ADD_URL, params(name, sex, birthday), new PersonCallback() {
            @Override
            void done(RequestData response) {
                activity().onPersonSaved(response.obj);
            }
        });
    }

    public void updatePerson(String name, String birthday, String sex, String personId) {
        // The change request sends the three add fields plus personId. Callers pass birthday
        // before sex here, the reverse of savePerson's order.
        Map<String, String> params = params(name, sex, birthday);
        params.put("personId", personId);
        HttpUtils.post(ApiConfig.PERSON_UPDATE_URL, params, new PersonCallback() {
            @Override
            void done(RequestData response) {
                // done runs only on success, so the code passed here always equals
                // RequestCode.SUCCESS.
                activity().onModifyResult(response.code);
            }
        });
    }

    /**
     * Shared by add and change, so both requests send the same three field names.
     */
    private static Map<String, String> params(String name, String sex, String birthday) {
        Map<String, String> params = new HashMap<>();
        params.put("personName", name);
        params.put("personSex", sex);
        params.put("personBirthday", birthday);
        return params;
    }

    /** A refused save shows the server's message and gives the form back. */
    private abstract class PersonCallback extends OneModelCallBack<RequestData> {
        @Override
        public Class<RequestData> getModel() {
            return RequestData.class;
        }

        /**
         * Called only with a success code and with the screen still present.
         */
        abstract void done(RequestData response);

        @Override
        public void onError(Call call, Exception e) {
            // The base callback's own error handling runs first, and then the submit button is
            // given back.
            super.onError(call, e);
            if (activity() != null) {
                activity().enableSubmit();
            }
        }

        @Override
        public void onResponse(RequestData response) {
            if (activity() == null) {
                return;
            }
            // Any code other than success counts as a refusal and shows the server's msg.
            if (response.code == RequestCode.SUCCESS) {
                done(response);
            } else {
                ContextUtils.showToast(response.msg);
                activity().enableSubmit();
            }
        }
    }
}
