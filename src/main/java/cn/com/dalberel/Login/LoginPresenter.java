/*
 * Checks the phone number, encodes the password with MD5Util.encodeUTF8String and posts both to
 * RequestUtils.login. The parsed User reply decides the outcome. RequestCode.SUCCESS saves the
 * user, starts the EMClient sign-in when yunAccount and yunPassword are both non-empty, and then
 * calls success. RequestCode.FAIL forwards the server's msg to failed. Any other code, or a
 * transport error, calls failed with a fixed message.
 */
package cn.com.dalberel.Login;

import android.text.TextUtils;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.baseModel.User;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.MD5Util;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.base.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginPresenter extends BaseMVPPresenter<LoginActivity>
{

	private LoginImp loginImp;


	public LoginPresenter (  LoginImp loginImp)
	{
		this.loginImp = loginImp;
	}

	/**
	 *
	 * @param phone 用户名
	 * @param password 密码
	 */
	public void login(String phone ,String password)
	{
		// An invalid phone ends here with failed, and no request is sent.
		if (!StringUtils.isPhone(phone))
		{
			loginImp.failed("请输入正确手机号");
		}else{
			try
			{
				password = MD5Util.encodeUTF8String(password);
			} catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			Map<String,String> params = new HashMap<>();
			params.put("userPhoneNumber",phone);
			params.put("userPwd",password);
			HttpUtils.post(RequestUtils.login, params, new OneModelCallBack<User>()
			{
				@Override
				public Class getModel()
				{
					return User.class;
				}

				@Override
				public void onError(Call call, Exception e)
				{
					loginImp.failed("未知原因登录错误");
				}

				@Override
				public void onResponse(User response)
				{
					if (response.getCode()==RequestCode.SUCCESS){
						UserInfoShareP.saveUser(response);
						if (!TextUtils.isEmpty(response.yunAccount) && !TextUtils.isEmpty(response.yunPassword))
							longHuanXin(response.yunAccount,response.yunPassword);
						loginImp.success();
					}
					else if (response.getCode()==RequestCode.FAIL){
						loginImp.failed(response.getMsg());
					}
					else {
						loginImp.failed("服务器异常");
					}
				}
			});
		}
	}

	//登陆环信
	public  void longHuanXin(final String userName, final String passWord){
		// Each call starts its own thread, so loginImp.loginHuanxin runs off the calling thread.
		// The outcome comes back only through EMClient's own callback.
		new Thread(new Runnable() {
			@Override
			public void run() {
				loginImp.loginHuanxin(userName,passWord);
			}
		}).start();

	}


}
