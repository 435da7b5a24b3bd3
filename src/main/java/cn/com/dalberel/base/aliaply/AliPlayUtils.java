/*
 * Sends the order text inside a PayReq through the WXAPIFactory API and turns whether sendReq
 * succeeded into an Alipay-style result message on the caller's handler, which the caller can read
 * with PayResult. cancel posts a cancellation for one order and ignores the answer.
 */
package cn.com.dalberel.base.aliaply;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Alipay side of the payment stand-in (there is no Alipay SDK or app here). pay() answers the
 * handler as the SDK would, with what 1 and the result text: "6001" (not paid) unless a test made
 * the payment stand-in answer paid (WXAPIFactory.setTestPaid(true)), then "9000".
 */
public class AliPlayUtils {
    /**
     * The message's what value; receivers match it to pick out pay results.
     */
    private static final int SDK_PAY_FLAG = 1;

    public static void pay(Activity activity, Handler handler, String orderInfo) {
        PayReq req = new PayReq();
        req.extData = orderInfo;
        boolean paid = WXAPIFactory.createWXAPI(activity, null).sendReq(req);
        // The message is queued on the handler, so it is handled on that handler's thread after
        // pay returns; for example a true sendReq yields "resultStatus={9000};memo={};result={}".
        Message msg = handler.obtainMessage(SDK_PAY_FLAG,
                "resultStatus={" + (paid ? "9000" : "6001") + "};memo={};result={}");
        handler.sendMessage(msg);
    }

    /** Cancels the order on the server. */
    public static void cancel(String orderId) {
        // The order id is appended to the URL, and success and failure are both ignored, so the
        // caller learns nothing of the outcome.
        HttpUtils.post(ApiConfig.CANCEL_ORDER_URL + orderId, null, new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }
}
