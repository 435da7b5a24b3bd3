/*
 * Registration outcome callbacks: success gets the phone and plain password; failed gets text.
 */
package cn.com.dalberel.register;

public interface ResgisterImp {
    void success(String phone, String pwd);

    void failed(String msg);
}
