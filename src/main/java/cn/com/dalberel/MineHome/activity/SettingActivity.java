/*
 * Settings screen that binds its rows to processClick, which opens feedback, shows the disclaimer
 * or about dialog, asks to confirm logout, or asks the presenter for the latest app version. The
 * presenter answers through the SettingImp callbacks. On logout, both success and failure clear
 * the stored token and return to MainActivity. The version result chooses between an up-to-date
 * toast, starting the update service at once, and an optional update dialog. The progress HUD
 * created in onCreate is shared by these paths and by the back key handling.
 */
package cn.com.dalberel.MineHome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.Login.LoginActivity;
import cn.com.dalberel.MainActivity;
import cn.com.dalberel.MineHome.imp.SettingImp;
import cn.com.dalberel.MineHome.presenter.SettingPresenter;
import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.service.UpdataService;
import cn.com.dalberel.base.utils.TelManagerUtils;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.base.view.AlertDialog;
import cn.com.dalberel.base.view.AlertDialogSettingView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 设置
 */
public class SettingActivity extends BaseMVPActivity<SettingActivity, SettingPresenter> implements SettingImp {
    private View mBack;
    private View btn_setting_login_exit;
    private TextView tv_setting_version_name;
    private View rl_setting_version_code;//版本更新
    private View rl_setting_relief;//免责声明
    private View rl_setting_about;//关于
    private View rl_setting_feedback;//意见反馈

    /**
     * Created at the end of onCreate and read by the click, version-result and back-key handlers;
     * onDestroy sets it to null.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * Holds the optional-update dialog built in updataApptype; the logout dialog in processClick
     * uses a local variable of the same name instead.
     */
    private AlertDialog alertDialog;
    /**
     * Rebuilt on each click of the about or disclaimer row; the constructor gets false for about
     * and true for the disclaimer.
     */
    AlertDialogSettingView aboutDialog;
    AlertDialogSettingView reliefDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initView must run before initData, because initData attaches listeners to the views that
        // initView looks up; in the other order those fields would still be null.
        initView();
        initData();

        mSVProgressHUD = new SVProgressHUD(this);

    }


    private void initData() {
        rl_setting_feedback.setOnClickListener(this);
        btn_setting_login_exit.setOnClickListener(this);
        rl_setting_relief.setOnClickListener(this);
        rl_setting_about.setOnClickListener(this);
        rl_setting_version_code.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // The label is the Version_name string followed directly by the installed version string,
        // with no separator added here.
        tv_setting_version_name.setText(UIUtils.getString(R.string.Version_name) + TelManagerUtils.getVersion(UIUtils.getContext()));

    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.id_title);
        title.setText(UIUtils.getString(R.string.tv_mine_setting));
        mBack = findViewById(R.id.id_back);
        btn_setting_login_exit = findViewById(R.id.btn_setting_login_exit);
        tv_setting_version_name = (TextView) findViewById(R.id.tv_setting_version_name);
        rl_setting_version_code = findViewById(R.id.rl_setting_version_code);//版本更新
        rl_setting_feedback = findViewById(R.id.rl_setting_feedback);//意见反馈
        rl_setting_relief = findViewById(R.id.rl_setting_relief);//免责声明
        rl_setting_about = findViewById(R.id.rl_setting_about);//关于

    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
        // super.processClick runs first for every click, then the view id picks the action; an id
        // not listed here gets no further handling.
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.rl_setting_feedback://意见反馈
                startActivity(new Intent(UIUtils.getContext(), FeedbbackActivity.class));
                break;
            case R.id.btn_setting_login_exit://退出登录
                mSVProgressHUD.showWithStatus(UIUtils.getString(R.string.toast_loading));
                if (mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
                // Confirming this dialog asks a new presenter to log out, and its answer arrives
                // in success or failed below.
                AlertDialog alertDialog = new AlertDialog(this);
                alertDialog.isBottom(true);
                alertDialog.setAffirmButton(UIUtils.getString(R.string.btn_login_affirm));
                alertDialog.setCancelButton(UIUtils.getString(R.string.btn_login_cancel));
                alertDialog.setMessage(UIUtils.getString(R.string.setting_login_exit_title));
                alertDialog.setContextSize(22);
                alertDialog.isTitletView(true);
                alertDialog.setOnClick(new AlertDialog.IsOnClick() {
                    @Override
                    public void setOnClick() {
                        createPresenter().loginExit();
                    }
                });
                break;
            case R.id.rl_setting_relief://免责声明
                mSVProgressHUD.showWithStatus(UIUtils.getString(R.string.toast_loading));
                if (mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
                reliefDialog = new AlertDialogSettingView(this, true);
                break;
            case R.id.rl_setting_about://关于
                mSVProgressHUD.showWithStatus(UIUtils.getString(R.string.toast_loading));
                if (mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
                aboutDialog = new AlertDialogSettingView(this, false);
                break;
            case R.id.rl_setting_version_code://版本更新
                mSVProgressHUD.showWithStatus(UIUtils.getString(R.string.toast_loading));
                if (mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
                // The presenter answers this version check through updataApptype or
                // updataApptypeErr.
                createPresenter().updataApptype();
                break;
        }
    }

    /**
     * Drops the references to the HUD and the two setting dialogs that this activity holds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSVProgressHUD = null;
        aboutDialog = null;
        reliefDialog = null;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }


    /**
     * Logout succeeded, so the chat client is logged out asynchronously with callbacks that do
     * nothing; the rest of this method runs without waiting for it.
     */
    @Override
    public void success() {
        //退出环信
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        ToastUtils.showShort(UIUtils.getString(R.string.setting_login_exit));
        // Removing the token and opening MainActivity before finish leaves the user signed out on
        // the main screen rather than back in settings.
        UserInfoShareP.removeKey("token");
        startActivity(new Intent(UIUtils.getContext(), MainActivity.class));
        finish();
    }

    /**
     * Handled like success except that it shows the given message and skips the chat client
     * logout, so the local session is cleared either way.
     */
    @Override
    public void failed(String msg) {
        ToastUtils.showShort(msg);
        UserInfoShareP.removeKey("token");
        startActivity(new Intent(UIUtils.getContext(), MainActivity.class));

        finish();
    }

    /**
     * Compares the installed version with appCurrentVersion by exact string equality, so installed
     * 1.0.2 against 1.0.3 counts as outdated. In that case an appIsForced of "1" starts
     * UpdataService at once. Any other value, including null, offers appUpdateContent in a dialog
     * whose confirm button starts the same service.
     */
    @Override
    public void updataApptype(RequestData response) {
        if (mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
        if (TelManagerUtils.getVersion(UIUtils.getContext()).equals(response.appCurrentVersion)) {
            ToastUtils.showLong(UIUtils.getString(R.string.toast_is_updata_apk));
        } else {
            if ("1".equals(response.appIsForced)) {
                startService(new Intent(UIUtils.getContext(), UpdataService.class));
            } else {
                alertDialog = new AlertDialog(this);
                alertDialog.isBottom(true);
                alertDialog.setTitle(UIUtils.getString(R.string.toast_updata_apk));
                alertDialog.setMessage(response.appUpdateContent);
                alertDialog.setOnClick(new AlertDialog.IsOnClick() {
                    @Override
                    public void setOnClick() {
                        startService(new Intent(UIUtils.getContext(), UpdataService.class));
                    }
                });
            }
        }
    }

    /**
     * A failed version request shows the same toast as the up-to-date case.
     */
    @Override
    public void updataApptypeErr() {
        if (mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
        ToastUtils.showLong(UIUtils.getString(R.string.toast_is_updata_apk));
    }

    /**
     * The token is removed before LoginActivity opens; this screen is not finished, so it stays on
     * the back stack.
     */
    @Override
    public void againLogin() {
        UserInfoShareP.removeKey("token");
        startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
    }

    /**
     * The first back press (not a repeat) while the HUD is showing only dismisses the HUD and
     * skips super.onKeyDown, so the activity stays open; otherwise the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
