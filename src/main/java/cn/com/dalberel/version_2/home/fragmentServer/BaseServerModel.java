/*
 * Parses one order-list response into a list of ServerListModel rows. json2Model checks the
 * response code, and only for a non-empty "data" array builds the rows, passing the top-level
 * "sysDate" to the row parser. getListModels never returns null. getType gives a number that
 * subclasses override.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtil;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseServerModel extends BaseOneModel<BaseServerModel> {

    private List<ServerListModel> listModels ;
    @Override
    public BaseServerModel json2Model(String json) {
        JSONObject object = new JSONObject();
        try {
            // If parsing fails, object stays an empty JSONObject, so the code lookup below falls
            // back to 9 and a toast is shown unless that default matches RequestCode.SUCCESS.
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object.optInt("code", 9) == RequestCode.SUCCESS) {
            //请求成功
            JSONArray array = object.optJSONArray("data");
            // A missing or empty "data" array leaves listModels untouched, null on a fresh model,
            // so getListModels then returns an empty list.
            if (object.optJSONArray("data") != null && object.optJSONArray("data").length() >0){
                listModels = new ServerListModel(object.optLong("sysDate")).json2Model(array) ;
            }
        }else {
            ToastUtil.show("请求异常");
        }
        // Returns this model whether the request succeeded or not; callers read the rows through
        // getListModels.
        return this;
    }

    public int getType() {
        return 3;
    }

    /**
     * Gives an immutable empty list in place of null, so callers can check size() without a null
     * check.
     */
    public List<ServerListModel> getListModels() {
        if (listModels == null)
            return Collections.emptyList();
        else
            return listModels;
    }

    public void setListModels(List<ServerListModel> listModels) {
        this.listModels = listModels;
    }
}
