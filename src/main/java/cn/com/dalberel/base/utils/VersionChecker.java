/*
 * Requests the latest version for appType "1" and compares the installed versionName with the
 * reply. isChecking reports whether that request is still out. Every path except a forced update
 * ends in goOn, which posts the home jump onto the caller's handler. Before any download starts,
 * the update url is saved to preferences.
 */
package cn.com.dalberel.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.service.UpdataService;
import cn.com.dalberel.base.view.AlertDialog;
import cn.com.dalberel.version_2.home.MainActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The splash's version check: the installed versionName against the server's latest. A forced
 * update starts the download at once and the splash stays; otherwise the splash goes on to home,
 * after offering the update when there is one.
 */
public class VersionChecker {
    private final Activity activity;
    /**
     * Set when the request goes out, and cleared first thing in both callbacks.
     */
    private boolean checking;

    public VersionChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isChecking() {
        return checking;
    }

    public void checkUpdate(final Handler handler) {
        checking = true;
        Map<String, String> map = new HashMap<>();
        map.put("appType", "1");
        HttpUtils.get(RequestUtils.appType, map, new OneModelCallBack<RequestData>() {
            @Override
            public void onResponse(RequestData response) {
                checking = false;
                // A non-zero code, or a version string exactly equal to the installed one, skips
                // the update. The comparison is plain text, so "1.0" and "1.0.0" count as
                // different and an update is offered.
                if (response.code != 0
                        || TelManagerUtils.getVersion(activity).equals(response.appCurrentVersion)) {
                    goOn(handler);
                    return;
                }
                // The server sends a relative path. It is joined to ApiConfig.BASE with "/" and
                // saved under "appUpdateUrl".
                UserInfoShareP.getSp().putDate("appUpdateUrl", ApiConfig.BASE + "/" + response.appUpdateUrl);
                // Only the exact string "1" counts as forced. That branch returns without goOn, so
                // the splash does not move on.
                if ("1".equals(response.appIsForced)) {
                    startDownload();
                    return;
                }
                AlertDialog alertDialog = new AlertDialog(activity);
                alertDialog.isBottom(true);
                alertDialog.setTitle(ContextUtils.getString(R.string.toast_updata_apk));
                alertDialog.setMessage(response.appUpdateContent);
                // Confirming starts the same download service as a forced update.
                alertDialog.setOnClick(new AlertDialog.IsOnClick() {
                    @Override
                    public void setOnClick() {
                        startDownload();
                    }
                });
                // goOn runs right after the dialog is built and does not wait for the user's
                // choice.
                goOn(handler);
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed request is treated like having no update, and the splash moves on.
                checking = false;
                goOn(handler);
            }

            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }
        });
    }

    private void startDownload() {
        activity.startService(new Intent(activity, UpdataService.class));
    }

    /**
     * The runnable casts the activity given to the constructor to MainActivity. Any other activity
     * makes it throw when it runs.
     */
    private void goOn(Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) activity).scheduleHomeJump();
            }
        });
    }
}
