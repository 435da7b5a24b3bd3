/*
 * Login screen that reads phone and password from two input fields, optionally prefilled from the
 * "phone" and "pwd" extras, and hands them to a presenter. A login starts from the button or from
 * the password field's key listener. The presenter answers through success or failed. success
 * records the sign-in with MobclickAgent and opens MainActivity, while failed shows a toast. Both
 * re-enable the button that a click disabled. The presenter calls loginHuanxin to sign the
 * EMClient in with the account from the reply.
 */
package cn.com.dalberel.Login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.MainActivity;
import cn.com.dalberel.R;
import cn.com.dalberel.base.MVP.BaseMVPV4Activity;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.view.InPutEditText;
import cn.com.dalberel.findPassword.FindPasswordActivity;
import cn.com.dalberel.register.ResgisterActivity;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseMVPV4Activity<LoginActivity,LoginPresenter> implements LoginImp,View.OnClickListener
{
	public Button bt_Login;
	public InPutEditText et_UserName;
	public InPutEditText et_Password;
	public TextView tv_FindPassword;
	public TextView tv_JoinUs;
	private LinearLayout ll_root;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		initView();
		initEvent();

		Intent intent = getIntent();
		String phone = intent.getStringExtra("phone");
		String pwd = intent.getStringExtra("pwd");
		// The fields are prefilled only when both extras are present; one on its own is ignored.
		if (phone!=null && pwd!= null){
			et_UserName.setTextString(phone);
			et_Password.setTextString(pwd);
		}
	}

	private void initEvent()
	{
		bt_Login.setOnClickListener(this);
		tv_FindPassword.setOnClickListener(this);
		tv_JoinUs.setOnClickListener(this);
		ll_root.setOnClickListener(this);
	}

	private void initView()
	{
		bt_Login = (Button) findViewById(R.id.ok);
		et_UserName = (InPutEditText) findViewById(R.id.phone);
		et_Password = (InPutEditText) findViewById(R.id.password);
		tv_FindPassword = (TextView) findViewById(R.id.find_password);
		tv_JoinUs = (TextView) findViewById(R.id.join_us);
		ll_root = (LinearLayout) findViewById(R.id.root);

		et_Password.setOnKeyListener(new InPutEditText.setOnKey()
		{
			@Override
			public void onKeyListener()
			{
				login();
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.root:
				hintKey();
				break;
			case R.id.ok:
				//登录
				bt_Login.setEnabled(false);
				// The key-listener path calls login without disabling the button, so only a click
				// disables it. success and failed re-enable it either way.
				login();
				break;
			case R.id.join_us://加入我们
				joinUs();
				break;
			case R.id.find_password://忘记密码
				findPassword();
				break;
		}
	}

	/**
	 * Kept as a field because success reads it later to tag the sign-in.
	 */
	String userName;
	private void login(){
		hintKey();
		userName = et_UserName.getTextString();
		String password = et_Password.getTextString();
		// createPresenter builds a fresh LoginPresenter bound to this activity on each attempt.
		createPresenter().login(userName,password);
	}

	@Override
	public void loginHuanxin(String phone,String pwd) {
		// Reached from the presenter's background thread. On success the client loads its groups
		// and conversations; failures are only logged with their code.
		EMClient.getInstance().login (phone, pwd, new EMCallBack(){//回调
			@Override
			public void onSuccess() {
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				Log.e("=====环信====", "环信登录成功==============");
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				Log.e("======", "失败=======   "+code );
			}
		});
	}

	@Override
	protected LoginPresenter createPresenter()
	{
		return new LoginPresenter(this);
	}

	@Override
	public void success()
	{
		//umeng数据统计
		MobclickAgent.onProfileSignIn(userName);
		bt_Login.setEnabled(true);
		startActivity(new Intent(this , MainActivity.class));
	}

	@Override
	public void failed(String msg)
	{
		bt_Login.setEnabled(true);
		ToastUtils.showShort(msg);
	}

	@Override
	public void findPassword()
	{
		startActivity(new Intent(this, FindPasswordActivity.class));
	}

	@Override
	public void joinUs()
	{
		startActivity(new Intent(this, ResgisterActivity.class));
	}
}
