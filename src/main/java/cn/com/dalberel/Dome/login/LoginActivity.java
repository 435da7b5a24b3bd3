/*
 * Calls mPresents.login with empty name and password straight after super.onCreate, which must
 * already have set up mPresents. Both result callbacks are empty.
 */
package cn.com.dalberel.Dome.login;

import android.os.Bundle;

import cn.com.dalberel.base.MVP.BaseMVPActivity;

public class LoginActivity extends BaseMVPActivity<LoginActivity,LoginPresenter> implements LoginImp
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mPresents.login("","");
	}

	@Override
	protected LoginPresenter createPresenter()
	{
		return new LoginPresenter(this);
	}

	@Override
	public void loginSusse()
	{

	}

	@Override
	public void loginMessage()
	{

	}
}
