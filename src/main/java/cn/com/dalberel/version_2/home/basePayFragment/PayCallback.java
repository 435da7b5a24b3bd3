/*
 * Turns the server's pay order into a payment through the fragment's loader, then reports the
 * outcome on the main thread. Every failure closes the loading dialog and re-enables the pay
 * button. Only a paid result calls onPaid.
 */
package cn.com.dalberel.version_2.home.basePayFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.dalberel.base.WXPlayModel;
import cn.com.dalberel.base.aliaply.PayResult;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.utils.ContextUtils;

import okhttp3.Call;

/**
 * Answer of PAY_ORDER: the pay payload goes to the payment app of the chosen type; its answer
 * ("9000" paid, "8000" waiting for confirmation, else not paid) is shown, and the pay button comes
 * back unless the order was paid.
 */
public class PayCallback extends OneModelCallBack<WXPlayModel> {
    private final BasePayFragment fragment;
    /**
     * The chosen pay type, passed unchanged to the loader.
     */
    private final String type;

    public PayCallback(BasePayFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public Class<WXPlayModel> getModel() {
        return WXPlayModel.class;
    }

    @Override
    public void onError(Call call, Exception e) {
        super.onError(call, e);
        fragment.loadingDialog.dismiss();
        // The button is re-enabled so the user can try to pay again.
        fragment.payButton.setEnabled(true);
    }

    @Override
    public void onResponse(WXPlayModel response) {
        if (response.getCode() != 0) {
            // A refused order reuses the error path, so the dialog closes and the button returns.
            // The base handler then receives a null call and a null exception.
            onError(null, null);
            return;
        }
        // The handler is bound to the main looper, so handleMessage can touch views whatever
        // thread the loader answers from.
        fragment.loader.pay(fragment.getActivity(), type, response, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                fragment.loadingDialog.dismiss();
                // msg.obj must be the payment app's raw result text. PayResult reads the status
                // code out of it.
                String status = new PayResult((String) msg.obj).getResultStatus();
                if ("9000".equals(status)) {
                    ContextUtils.showToast("支付成功");
                    fragment.onPaid();
                } else {
                    ContextUtils.showToast("8000".equals(status) ? "支付结果确认中" : "支付失败");
                    // A pending result and a failed one both leave the order payable again.
                    fragment.payButton.setEnabled(true);
                }
            }
        });
    }
}
