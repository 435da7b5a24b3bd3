package cn.com.dalberel.MineHome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.Login.LoginActivity;
import cn.com.dalberel.MineHome.imp.MineActivationImp;
import cn.com.dalberel.MineHome.presenter.MineActivationPresenter;
import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;

/**
 * desc 用户激活界面
 */
public class MineActivationActivity extends BaseMVPActivity<MineActivationActivity, MineActivationPresenter> implements MineActivationImp {


    private View mBack;
    private TextView tv_mine_userName;//用户名
    private Button mBtn_activation;
    private EditText et_enterprise_code;//企业代码
    private EditText et_email_or_number;//邮箱或者员工号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_activation);
        // initView assigns mBack and the activation button that initData wires up, so this order
        // must stay.
        initView();
        initData();
    }

    @Override
    protected MineActivationPresenter createPresenter() {
        return new MineActivationPresenter(this);
    }

    private void initData() {
        mBack.setOnClickListener(this);
        mBtn_activation.setOnClickListener(this);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.id_title);
        //用户姓名
        tv_mine_userName = (TextView) findViewById(R.id.tv_mine_userName);
        //提交按钮
        mBtn_activation = (Button) findViewById(R.id.btn_activation);
        //邮箱或者员工号
        et_email_or_number = (EditText) findViewById(R.id.et_email_or_number);
        //企业代码
        et_enterprise_code = (EditText) findViewById(R.id.et_enterprise_code);

        //从本地缓存获取用户手机号
        String phone = UserInfoShareP.getSp().getString("phone");
        // The label shows the cached phone number after the prefix string. It is read once, on
        // creation, and does not refresh.
        tv_mine_userName.setText(UIUtils.getString(R.string.mine_activation_phone) + phone);

        title.setText(getResources().getString(R.string.mine_activation));
        mBack = findViewById(R.id.id_back);

    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
            case R.id.btn_activation:
                // Both inputs are trimmed, so whitespace-only entries are submitted as empty
                // strings.
                String enterprise_code = et_enterprise_code.getText().toString().trim();
                String email_or_number = et_email_or_number.getText().toString().trim();
                //提交用户激活
                createPresenter().submitActivation(enterprise_code, email_or_number);
                break;

            case R.id.id_back:
                finish();
                break;
        }
    }

    @Override
    public void success() {
        ToastUtils.showLong(UIUtils.getString(R.string.success_mine_activation));
        // Success closes this screen. Failures keep it open and show the message in a long toast.
        finish();
    }

    @Override
    public void failed(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void againLogin() {
        // Same re-login path as the other screens: remove the token, then open the login screen
        // without finishing this one.
        UserInfoShareP.removeKey("token");
        startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
    }
}
