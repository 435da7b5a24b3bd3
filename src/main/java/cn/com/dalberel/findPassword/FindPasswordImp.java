/*
 * Result callbacks: success with phone and typed password, failed with a message.
 */
package cn.com.dalberel.findPassword;

public interface FindPasswordImp {
    void success(String phone, String pwd);

    void failed(String msg);
}
