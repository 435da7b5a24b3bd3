/*
 * Holds a ServicesImp callback for the services screen, but it makes no requests and has no
 * methods besides its constructor.
 */
package cn.com.dalberel.MineHome.presenter;

import cn.com.dalberel.MineHome.activity.ServicesActivity;
import cn.com.dalberel.MineHome.imp.ServicesImp;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;

public class ServicesPresenter extends BaseMVPPresenter<ServicesActivity> {

    private ServicesImp mServicesImp;

    public ServicesPresenter(ServicesImp servicesImp) {
        mServicesImp = servicesImp;
    }

}
