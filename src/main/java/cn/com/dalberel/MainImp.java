/*
 * Callbacks through which MainActivity receives the address, failure messages and app-version
 * data.
 */
package cn.com.dalberel;

import cn.com.dalberel.MineHome.imp.BaseImp;
import cn.com.dalberel.base.bean.RequestData;

public interface MainImp extends BaseImp {
    
    void success(String address);
    void failed(String msg);
    void updataApptype(RequestData updataMessage);
}
