/*
 * Activation view callbacks: a plain success, a failure message, and againLogin.
 */
package cn.com.dalberel.MineHome.imp;

public interface MineActivationImp extends BaseImp {
    void success();

    void failed(String msg);

}
