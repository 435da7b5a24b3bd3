/*
 * Checks the avatar upload reply against two codes; when both report success, it passes the
 * returned URL to UserInfoShareP.updateHandImage and then to MineFragment's avatar view.
 */
package cn.com.dalberel.version_2.home.fragmentMine;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.ToastUtil;

/** The uploaded avatar: kept as the user's avatar and shown in the header. */
public class UploadCallback extends OneModelCallBack<RequestData> {
    private final MineFragment fragment;

    public UploadCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<RequestData> getModel() {
        return RequestData.class;
    }

    @Override
    public void onResponse(RequestData response) {
        // An HTTP failure is kept in the model's own code, the server's answer in the field.
        if (response.getCode() != RequestCode.SUCCESS || response.code != RequestCode.SUCCESS) {
            // For example, a transport success combined with a server refusal shows the server's
            // msg here; a null msg falls back to the fixed text.
            ToastUtil.showText(response.msg != null ? response.msg : "上传失败");
            return;
        }
        UserInfoShareP.updateHandImage(response.url);
        fragment.avatarImage.setURL(response.url);
    }
}
