/*
 * SettingActivity callbacks: logout success or failure, plus the version check's RequestData
 * result or its error.
 */
package cn.com.dalberel.MineHome.imp;

import cn.com.dalberel.base.bean.RequestData;

public interface SettingImp extends BaseImp {
    void success();

    void failed(String msg);

    void updataApptype(RequestData response);

    void updataApptypeErr();
}
