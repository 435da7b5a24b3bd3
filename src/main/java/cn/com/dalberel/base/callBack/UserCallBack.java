package cn.com.dalberel.base.callBack;

/**
 * 用户登录
 */
public abstract class UserCallBack<User> extends OneModelCallBack {

}
