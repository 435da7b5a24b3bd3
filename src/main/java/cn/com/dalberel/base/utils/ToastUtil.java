/*
 * Shows short toasts through ToastUtils under several names. Every variant ends in
 * ToastUtils.showShort.
 */
package cn.com.dalberel.base.utils;

/**
 * The v2 toast. type 2 marks a failure or warning, 3 a success.
 */
public class ToastUtil {

    private static final int TYPE_SUCCESS = 3;

    public static void show(String msg) {
        ToastUtils.showShort(msg);
    }

    public static void show(String msg, int type) {
        ToastUtils.showShort(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(String msg, int type) {
        show(msg, type);
    }

    public static void showTip(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showText(String msg) {
        show(msg);
    }

    /** The fixed messages of the login screen: 2 after a bad SMS code, 3 after login. */
    public static void showPreset(int type) {
        // Only type 3 gives the success text. Every other value gives the failure text, not only
        // 2.
        show(type == TYPE_SUCCESS ? "登录成功" : "验证码格式错误", type);
    }
}
