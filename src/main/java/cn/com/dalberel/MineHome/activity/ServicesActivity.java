/*
 * Customer service screen that only shows its layout and pairs with a ServicesPresenter; success
 * and failed do nothing, and againLogin removes the stored token and opens LoginActivity.
 */
package cn.com.dalberel.MineHome.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.dalberel.Login.LoginActivity;
import cn.com.dalberel.MineHome.imp.ServicesImp;
import cn.com.dalberel.MineHome.presenter.ServicesPresenter;
import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.utils.UIUtils;

/**
 * 客服
 */
public class ServicesActivity extends BaseMVPActivity<ServicesActivity, ServicesPresenter> implements ServicesImp {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
    }

    @Override
    protected ServicesPresenter createPresenter() {
        return new ServicesPresenter(this);
    }


    @Override
    public void success() {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void againLogin() {
        // The token is cleared before LoginActivity opens, and this screen is not finished, so it
        // stays underneath on the back stack.
        UserInfoShareP.removeKey("token");
        startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
    }

}
