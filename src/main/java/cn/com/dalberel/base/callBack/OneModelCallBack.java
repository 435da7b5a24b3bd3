/*
 * Callback for replies holding one model. It creates an instance of getModel() by reflection, and
 * on status 200 replaces it with what json2Model parses from the body. On any other status the
 * HTTP status is saved as the model's code, so callers can tell a failure by its code. onError
 * shows a short toast instead.
 */
package cn.com.dalberel.base.callBack;

import android.util.Log;

import cn.com.dalberel.R;
import cn.com.dalberel.base.baseModel.BaseOneModel;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求单个包含的请求
 */
public abstract class OneModelCallBack<T extends BaseOneModel> extends Callback<T> {
    public T model;

    public abstract Class<T> getModel();

    @Override
    public T parseNetworkResponse(Response response) throws IOException {

        try {
            model = getModel().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int code = response.code();
        if (code == 200) {//请求到
            String string = response.body().string();
            Log.e("===============", string);
            // json2Model returns a separate object, so the result must be reassigned to model.
            model = (T) model.json2Model(string);
        } else {
            model.setCode(code);
        }
        return model;
    }

    /**
     * 出现错误 toast 下
     *
     * @param call
     * @param e
     */
    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showShort(UIUtils.getString(R.string.Request_data));
    }

}
