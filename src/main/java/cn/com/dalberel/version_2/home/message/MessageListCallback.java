/*
 * Receives a page of messages for BaseMessageFragment. A non-null list with a success code goes to
 * onMessagesLoaded; anything else takes the same path as a network error.
 */
package cn.com.dalberel.version_2.home.message;

import cn.com.dalberel.R;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.base.view.LoadingDialog;

import java.util.List;

import okhttp3.Call;

/** A page of messages for BaseMessageFragment. */
public class MessageListCallback extends ListModelCallBack<MessageModel> {
    private final BaseMessageFragment fragment;

    public MessageListCallback(BaseMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<MessageModel> getModel() {
        return MessageModel.class;
    }

    @Override
    public void onResponse(List<MessageModel> response) {
        // The code comes from the inherited model of the whole answer, not from the list.
        if (response == null || model.getCode() != RequestCode.SUCCESS) {
            // Passing nulls works because onError uses neither argument.
            onError(null, null);
            return;
        }
        fragment.onMessagesLoaded(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        LoadingDialog.dismiss();
        // endFailedLoad runs on both the network path and the bad-answer path, before the
        // Request_data toast.
        fragment.endFailedLoad();
        ToastUtils.showShort(UIUtils.getString(R.string.Request_data));
    }
}
