/*
 * Common callback that views implement to send the user back to login.
 */
package cn.com.dalberel.MineHome.imp;

public interface BaseImp {
    void againLogin();

}
