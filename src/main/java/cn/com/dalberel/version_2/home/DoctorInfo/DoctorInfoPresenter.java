/*
 * Only binds DoctorInfoActivity to the base presenter. It holds no state and sends no requests.
 */
package cn.com.dalberel.version_2.home.DoctorInfo;

import cn.com.dalberel.base.mvp.BasePresenter;

/**
 * Presenter of DoctorInfoActivity; the screen requests nothing.
 */
public class DoctorInfoPresenter extends BasePresenter {

    public DoctorInfoPresenter(DoctorInfoActivity activity) {
        super(activity);
    }
}
