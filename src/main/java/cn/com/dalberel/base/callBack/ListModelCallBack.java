/*
 * Turns an HTTP response into a list of models. It makes a prototype of the subclass's model class
 * by reflection, then reads the body and logs it with the status. On status 200 the prototype's
 * json2Model parses the body into the list that is returned. On any other status the status is
 * stored as the prototype's code.
 */
package cn.com.dalberel.base.callBack;

import android.util.Log;

import cn.com.dalberel.base.baseModel.BaseListModel;

import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * list 集合默认请求回调
 */
public abstract class ListModelCallBack<T extends BaseListModel> extends Callback<List<T>> {

    public List<T> lists;
    public T model;

    /**
     * 返回泛型的实体类
     */
    public abstract Class<T> getModel();

    @Override
    public List<T> parseNetworkResponse(Response response) throws Exception {

        try {
            model = getModel().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int code = response.code();
        String string = response.body().string();
        Log.e("===============", (code == 200) + "    " + code + "     " + string);

        if (code == 200) {
            lists = model.json2Model(string);
        } else {
            model.setCode(code);
        }

        return lists;
    }
}
