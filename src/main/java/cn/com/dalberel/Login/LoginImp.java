/*
 * View callbacks the login presenter drives, plus actions that open other screens.
 */
package cn.com.dalberel.Login;

public interface LoginImp
{

	void loginHuanxin(String name,String psd);
	void success();
	void failed(String msg);
	void findPassword();
	void joinUs();
}
