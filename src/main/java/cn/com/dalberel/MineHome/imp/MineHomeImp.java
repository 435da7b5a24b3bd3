/*
 * Mine home callbacks: success passes a head image string, and failure passes a message.
 */
package cn.com.dalberel.MineHome.imp;

public interface MineHomeImp extends BaseImp {
    void success(String headImg);

    void failed(String msg);
}
