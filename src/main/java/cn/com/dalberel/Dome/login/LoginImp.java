/*
 * Result callbacks: loginSusse after a parsed reply, loginMessage after an error.
 */
package cn.com.dalberel.Dome.login;

public interface LoginImp
{

	void loginSusse();
	void loginMessage();
}
