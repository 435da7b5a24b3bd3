/*
 * ServicesActivity callbacks: a plain success, a failure with a message, and the inherited
 * againLogin.
 */
package cn.com.dalberel.MineHome.imp;

public interface ServicesImp extends BaseImp {
    void success();

    void failed(String msg);
}
