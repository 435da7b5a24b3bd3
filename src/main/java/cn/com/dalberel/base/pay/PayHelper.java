/*
 * pay branches on the type string: the Alipay path gets the handler and the payload's alipay
 * field, while WeChat gets the whole model. The comparison is case-sensitive, so any other value,
 * null included, takes the WeChat path.
 */
package cn.com.dalberel.base.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.com.dalberel.base.WXPlayModel;
import cn.com.dalberel.base.aliaply.AliPlayUtils;
import cn.com.dalberel.base.aliaply.WXPlayUtil;

/**
 * Hands the server's pay payload to the chosen payment app ("AIPAY" Alipay, else WeChat). The
 * answer reaches the handler as what 1 with the Alipay result text; WeChat confirms only later, to
 * the server, so its answer is "8000" (waiting for confirmation).
 */
public class PayHelper {

    public void pay(Activity activity, String type, WXPlayModel model, Handler handler) {
        if ("AIPAY".equals(type)) {
            AliPlayUtils.pay(activity, handler, model.alipay);
        } else {
            WXPlayUtil.play(model);
            handler.sendMessage(Message.obtain(handler, 1, "resultStatus={8000};memo={};result={}"));
        }
    }
}
