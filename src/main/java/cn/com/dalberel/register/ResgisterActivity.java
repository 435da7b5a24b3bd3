/*
 * Registration screen built on the password-reset layout: it hides the second password field,
 * retitles the page and sends the phone, the code and one password to ResgisterPresenter. The code
 * button checks the phone, starts a once-a-second countdown on itself through the Handler and
 * requests a code. OK disables itself and submits. success and failed from the presenter re-enable
 * OK, and success opens the login screen carrying the phone and the plain password.
 */
package cn.com.dalberel.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.Login.LoginActivity;
import cn.com.dalberel.R;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.utils.StringUtils;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.view.InPutEditText;

public class ResgisterActivity extends BaseMVPActivity<ResgisterActivity, ResgisterPresenter> implements ResgisterImp {
    private Button bt_authButton;
    private Button bt_login;
    private TextView tv_title;
    private FrameLayout iv_back;
    private LinearLayout ll_root;
    public InPutEditText passwordOne;
    public InPutEditText passwordTwo;
    public InPutEditText phone;
    private EditText code;
    private Handler mHandler;
    /**
     * Seconds left before the code button comes back; from 59 it shows 59 down to 1, one per
     * second, then the retry label after about 59 seconds.
     */
    private int time = 59;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpassword_activity);
        // Counts down once per second until the code can be requested again
        mHandler = new Handler() {
            // msg.what is not checked; a single chain of delayed messages runs because the button
            // stays disabled until time reaches 0 and the String overload re-enables it.
            public void handleMessage(Message msg) {
                if (time > 0) {
                    setButtonText(time--);
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    setButtonText("重新获取");
                }
            }
        };
        initView();
        initEvent();
    }

    @Override
    protected ResgisterPresenter createPresenter() {
        return new ResgisterPresenter(this);
    }

    private void initEvent() {
        bt_login.setOnClickListener(this);
        bt_authButton.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_root.setOnClickListener(this);
    }

    private void initView() {
        passwordOne = (InPutEditText) findViewById(R.id.password_one);
        passwordTwo = (InPutEditText) findViewById(R.id.password_two);
        // Registration takes the password once, so the confirm field from the shared layout is
        // hidden and the presenter receives only passwordOne.
        passwordTwo.setVisibility(View.GONE);
        phone = (InPutEditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.auth_code);
        bt_authButton = (Button) findViewById(R.id.auth_button);
        bt_login = (Button) findViewById(R.id.ok);
        tv_title = (TextView) findViewById(R.id.title);
        iv_back = (FrameLayout) findViewById(R.id.back);
        ll_root = (LinearLayout) findViewById(R.id.root);
        tv_title.setText("注 册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                hintKbTwo();
                finish();
                break;
            case R.id.root:
                hintKbTwo();
                break;
            case R.id.auth_button:
                if (!StringUtils.isPhone(phone.getTextString())) {
                    ToastUtils.showLong("请输入正确的手机号");
                    return;
                }
                // Reset before the immediate message so a second request counts down from 59 again
                // rather than from 0.
                time=59;
                bt_authButton.setEnabled(false);
                // Sent with no delay so the first number appears at once.
                mHandler.sendEmptyMessage(1);
                mPresents.getCode(phone.getTextString());
                break;
            case R.id.ok:
                hintKbTwo();
                // Stays disabled until success or failed; the presenter's early validation
                // failures also go through failed.
                bt_login.setEnabled(false);
                mPresents.login(phone.getTextString(), code.getText().toString(), passwordOne.getTextString());
                break;
        }
    }

    private void setButtonText(int num) {
        bt_authButton.setText(String.format("%d", num));
    }

    private void setButtonText(String msg) {
        bt_authButton.setEnabled(true);
        bt_authButton.setText(msg);
    }

    @Override
    public void success(String phone, String pwd) {
        bt_login.setEnabled(true);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        startActivity(intent);
    }

    @Override
    public void failed(String msg) {
        bt_login.setEnabled(true);
        ToastUtils.showShort(msg);
    }
}
