/*
 * Settings screen that shows the installed version name and lets the user log out. A logout click
 * shows a loading dialog and asks the presenter to log out. onLogoutResult receives the outcome as
 * a status code: on success it clears the local login, opens HomeActivity on its first tab and
 * closes this screen; on any other status it shows a failure toast.
 */
package cn.com.dalberel.version_2.home.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.version_2.home.HomeActivity;

/**
 * @describe 设置界面(新)
 */

public class Setting2Activity extends BaseMvpActivity {

    private TextView versionNameView;
    private Button logoutButton;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_2);

        logoutButton = (Button) findViewById(R.id.bt_outlog);
        versionNameView = (TextView) findViewById(R.id.tv_setting_version_name);

        try {
            // If the package lookup throws, the error is printed and the version label is left
            // unset.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionNameView.setText("版本号:"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        logoutButton.setOnClickListener(this);
    }

    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if(logoutButton == v){
            // This dialog is dismissed in onLogoutResult, whatever the status.
            loadingDialog.showLoading(this);
            ((SettingPresenter) presenter).logout();
        }
    }


    public void onLogoutResult(int status) {
        loadingDialog.dismissLoading();
        // Only RequestCode.SUCCESS counts as success, and every other status is treated as a
        // failure.
        if (status == RequestCode.SUCCESS) {
            ToastUtil.showToast("退出成功", 3);
            // The local login is cleared only after a successful status.
            CloudLoginUtil.clearLogin();
            Intent intent = new Intent(Setting2Activity.this, HomeActivity.class);
            // Tells HomeActivity which fragment to switch to, index 0 here.
            intent.putExtra("changeToFragment",0);
            startActivity(intent);
            // Finishing keeps the settings screen from staying behind the home screen.
            finish();
        } else {
            ToastUtil.showToast("退出失败", 2);
        }
    }

}
