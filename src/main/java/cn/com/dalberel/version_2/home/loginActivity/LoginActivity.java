/*
 * Phone-number login screen with an image captcha and an SMS code. A captcha image loads on start
 * and again when the image is tapped. The code button checks the captcha text and the phone,
 * starts a one-second countdown on the inner handler and asks the presenter to send the SMS. The
 * submit button is enabled only while the phone and a six-digit code look valid, and it hands both
 * to the presenter. Replies arrive through onLoginSuccess and onLoginFailed. The countdown state
 * lives in countingDown and countdownSeconds, which CountdownHandler reads and each code request
 * resets.
 */
package cn.com.dalberel.version_2.home.loginActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.base.utils.PriceUtils;
import cn.com.dalberel.base.utils.StringUtils;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.base.view.NetWorkImageView;
import cn.com.dalberel.base.view.TitleBar;
import cn.jpush.android.api.JPushInterface;

import java.lang.ref.WeakReference;

public class LoginActivity extends BaseMvpActivity
        implements TextWatcher{
    private TitleBar titleBar;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView codeButton;
    private Button submitButton;
    private TextView agreementText;
    private NetWorkImageView captchaImage;
    private EditText captchaEdit;

    /**
     * onClick and the callbacks cast presenter to LoginPresenter, so createPresenter must keep
     * returning one.
     */
    @Override
    protected LoginPresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // countingDown starts true, but no countdown runs until the code button posts the first
        // message.
        countingDown = true;
        setContentView(R.layout.activity_login_2);
        // The handler must exist before the code button can be tapped, since that click posts to
        // it.
        countdownHandler = new CountdownHandler(this);
        initViews();
        submitButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Only the phone and SMS code fields are watched; the captcha field does not affect the
        // submit button.
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        // Submit starts disabled, and afterTextChanged enables it once both watched fields are
        // valid.
        submitButton.setEnabled(false);
        PriceUtils.styleText(agreementText);
        agreementText.setOnClickListener(this);
        // Tapping the captcha image requests a new one; the first captcha is requested just below.
        captchaImage.setOnClickListener(this);
        ((LoginPresenter) presenter).loadCaptcha();
    }

    public void showCaptcha(String url) {
        // The given path is joined to BASE_IMAGE_URL with a slash between them.
        url = String.format("%s/%s", ApiConfig.BASE_IMAGE_URL, url);
        captchaImage.setURL(url);
    }

    public void initViews() {
        titleBar = (TitleBar)findViewById(R.id.titleBar);
        phoneEdit = (EditText)findViewById(R.id.phone);
        codeEdit = (EditText)findViewById(R.id.relayNum);
        codeButton = (TextView)findViewById(R.id.yanzhengma);
        submitButton = (Button)findViewById(R.id.pull_ok);
        agreementText = (TextView) findViewById(R.id.tiaokuan);
        captchaImage = (NetWorkImageView)findViewById(R.id.pic);
        captchaEdit = (EditText)findViewById(R.id.pic_txt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                hideSoftInput();
                finish();
                break;
            case R.id.root:
                hideSoftInput();
                break;
            case R.id.yanzhengma:
                // The captcha is checked first, then the phone; either failure shows a toast and
                // leaves the countdown untouched.
                String captcha = captchaEdit.getText().toString().trim();
                if (captcha.length() == 0) {
                    ToastUtil.show("请输入验证码", 2);
                    break;
                }
                if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    ToastUtil.show("手机号格式错误", 2);
                    break;
                }
                // The countdown restarts at 59 and the button is disabled before the SMS request
                // is sent, so taps cannot overlap; onCountdownFinished enables the button again.
                countdownSeconds = 59;
                codeButton.setEnabled(false);
                countingDown = true;
                countdownHandler.sendEmptyMessage(1);
                ((LoginPresenter) presenter).sendSmsCode(phoneEdit.getText().toString(), captcha);
                break;
            case R.id.pull_ok:
                if (!StringUtils.isPhoneNumber(
                        phoneEdit.getText().toString())) {
                    ToastUtil.show("手机号格式错误", 2);
                } else if (!StringUtils.isNumber(
                        codeEdit.getText().toString())
                        && codeEdit.getText().toString().replaceAll(
                        " ", "").length() != 6) {
                    ToastUtil.showPreset(2);
                } else {
                    // Submit stays disabled while the login request is pending; onLoginFailed
                    // enables it again, and onLoginSuccess closes the screen.
                    hideSoftInput();
                    disableSubmit();
                    loadingDialog.show(this);
                    ((LoginPresenter) presenter).login(
                            phoneEdit.getText().toString(),
                            codeEdit.getText().toString());
                }
                break;

            case R.id.tiaokuan:
                Intent intent = new Intent(this, MianZheActivity.class);
                startActivity(intent);
                break;
            case R.id.pic:
                ((LoginPresenter) presenter).loadCaptcha();
                break;
        }
    }

    /**
     * Shared by the click handler and CountdownHandler: countingDown gates the loop, and
     * countdownSeconds is the next value to show.
     */
    Boolean countingDown;
    int countdownSeconds = 59;
    Handler countdownHandler;

    final void resetCodeButton(String title) {
        codeButton.setEnabled(true);
        codeButton.setText(title);
    }

    private void showCountdown(int seconds) {
        // Shows the remaining seconds, for example "42 s".
        codeButton.setText(String.format("%d s", seconds));
    }

    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Submit is disabled first and enabled again only when every check passes, so any edit
        // that breaks a field greys it out.
        disableSubmit();
        // For example, a valid phone with code 12345 keeps submit disabled, and 123456 enables it.
        if (StringUtils.isPhoneNumber(phoneEdit.getText().toString())
                && StringUtils.isNumber(codeEdit.getText().toString())
                && codeEdit.getText().toString().length() == 6) {
            enableSubmit();
        }
    }

    /**
     * The enabled and disabled looks differ in background and text colour as well as in enabled
     * state.
     */
    public void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.order_button);
        submitButton.setTextColor(Color.BLACK);
    }

    public void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.button_bg_gray);
        submitButton.setTextColor(Color.WHITE);
    }

    /**
     * Stops the handler loop and makes the button tappable again with the text 重新获取; the finished
     * flag is not read.
     */
    public void onCountdownFinished(boolean finished) {
        countingDown = false;
        resetCodeButton("重新获取");
    }

    /**
     * In order: stores the phone under userAccount, sets the presenter's login state to 1,
     * initialises and resumes JPush, broadcasts the LoginSessce action, then closes the screen.
     */
    public void onLoginSuccess(String phone) {
        loadingDialog.dismiss();
        ToastUtil.showPreset(3);
        AppInstance.getInstance().getPreferences().put(
                "userAccount", phone);
        ((LoginPresenter) presenter).updateLoginState(1);
        Intent intent = new Intent();
        JPushInterface.init(getApplicationContext());
        JPushInterface.resumePush(getApplicationContext());
        intent.setAction("LoginSessce");
        sendBroadcast(intent);
        finish();
    }

    public void onLoginFailed(String message) {
        loadingDialog.dismiss();
        ToastUtil.show(message, 2);
        enableSubmit();
    }

    /**
     * Only resets CloudLoginUtil; phone and msg are not used.
     */
    public void onSmsSent(String phone, String msg) {
        CloudLoginUtil.reset();
    }

    /**
     * Passes the account and password straight to CloudLoginUtil.login.
     */
    public void saveCredentials(String account, String password) {
        CloudLoginUtil.login(account, password);
    }

    /**
     * Non-static inner class, so it reads the activity's countingDown and countdownSeconds fields
     * directly and uses the weak reference only to call back into the activity.
     */
    private class CountdownHandler extends Handler {
        private WeakReference<LoginActivity> weakReference;

        CountdownHandler(LoginActivity activity) {
            weakReference =
                    new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            LoginActivity activity = weakReference.get();
            // Trace: the first message shows 59 and reposts after 1000 ms, and each later tick
            // shows one less. So 59 down to 1 are shown over about 59 seconds, and the tick that
            // finds 0 calls onCountdownFinished, which ends the loop. A message arriving after
            // countingDown turns false does nothing.
            if (countingDown) {
                if (countdownSeconds == 0) {
                    activity.onCountdownFinished(true);
                } else {
                    activity.showCountdown(countdownSeconds);
                    countdownSeconds--;
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    }
}
