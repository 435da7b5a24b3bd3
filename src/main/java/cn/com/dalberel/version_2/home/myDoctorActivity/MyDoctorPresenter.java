/*
 * Makes no requests; it only passes MyDoctorActivity to BasePresenter.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import cn.com.dalberel.base.mvp.BasePresenter;

public class MyDoctorPresenter extends BasePresenter {

    public MyDoctorPresenter(MyDoctorActivity view) {
        super(view);
    }
}
