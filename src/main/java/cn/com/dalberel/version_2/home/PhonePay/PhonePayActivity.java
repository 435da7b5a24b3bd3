/*
 * Hosts the phone-consult payment screen: onCreate inflates the payment layout, and the base MVP
 * class gets a PhonePayPresenter bound to this activity.
 */
package cn.com.dalberel.version_2.home.PhonePay;

import android.os.Bundle;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;

public class PhonePayActivity extends BaseMvpActivity {



    @Override
    protected BasePresenter initPresenter() {
        // Delegates to createPresenter, so a subclass can swap the presenter by overriding that
        // one method.
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_phone_zhifu);
    }

    protected PhonePayPresenter createPresenter() {
        return new PhonePayPresenter(this);
    }

}
