/*
 * Posts the name and password as a two-entry form map through HttpUtils and sends the outcome to
 * the LoginImp given at construction. An error goes to loginMessage. Any parsed User goes to
 * loginSusse, whatever code or content it carries.
 */
package cn.com.dalberel.Dome.login;

import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.baseModel.User;
import cn.com.dalberel.base.callBack.OneModelCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginPresenter extends BaseMVPPresenter<LoginActivity>
{

	public LoginImp mLogin;


	public LoginPresenter(LoginImp mLogin)
	{
		this.mLogin = mLogin;
	}

	/**
	 *
	 * @param name 用户名
	 * @param password 密码
	 */
	public void login(String name ,String password)
	{
		Map<String,String> map = new HashMap<>();
		map.put("name", name);
		map.put("password", password);
		HttpUtils.post("url", map, new OneModelCallBack<User>()
		{
			@Override
			public Class getModel()
			{
				// Tells the callback which class to build the reply into before onResponse
				// receives it.
				return User.class;
			}

			@Override
			public void onError(Call call, Exception e)
			{
				mLogin.loginMessage();
			}

			@Override
			public void onResponse(User response)
			{
				mLogin.loginSusse();
			}
		});
	}
}
