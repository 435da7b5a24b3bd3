/*
 * Applies the server's answer to a delete request to the fragment's adapter. On success it clears
 * all rows when position is -1, or removes the one row. On a failure code it shows the server's
 * message instead. The loading dialog is dismissed on every outcome.
 */
package cn.com.dalberel.version_2.home.message;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.view.LoadingDialog;

import okhttp3.Call;

/** The server deleted one message (its row) or all (position -1). */
public class DeleteCallback extends OneModelCallBack<MessageDeleteModel> {
    private final BaseMessageFragment fragment;
    private final String id;
    private final int position;

    public DeleteCallback(BaseMessageFragment fragment, String id, int position) {
        this.fragment = fragment;
        this.id = id;
        this.position = position;
    }

    @Override
    public Class<MessageDeleteModel> getModel() {
        return MessageDeleteModel.class;
    }

    @Override
    public void onResponse(MessageDeleteModel response) {
        LoadingDialog.dismiss();
        if (response.getCode() != RequestCode.SUCCESS) {
            ToastUtils.showShort(response.getMsg());
        } else if (position == -1) {
            fragment.adapter.clearData();
        } else {
            // Position must still be the row's current index. Removing a row shifts later rows up
            // by one.
            fragment.adapter.removeItem(position);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        // The dialog is dismissed before the inherited error handling runs.
        LoadingDialog.dismiss();
        super.onError(call, e);
    }
}
