/*
 * Feedback view callbacks: success and failure each carry a message, plus againLogin.
 */
package cn.com.dalberel.MineHome.imp;

public interface FeedbbackImp extends BaseImp {
    void success(String msg);

    void failed(String msg);
}
