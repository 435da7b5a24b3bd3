/*
 * A doctor-list model whose only difference from its base is list type 5.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import cn.com.dalberel.version_2.home.baseDoctorList.BaseDoctorListModel;

public class MyLikeDoctorMode extends BaseDoctorListModel {

    @Override
    public int type() {
        return 5;
    }
}
