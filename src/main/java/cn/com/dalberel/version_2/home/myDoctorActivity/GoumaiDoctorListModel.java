/*
 * A doctor-list model that differs from its base only by reporting list type 3.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import cn.com.dalberel.version_2.home.baseDoctorList.BaseDoctorListModel;

public class GoumaiDoctorListModel extends BaseDoctorListModel {

    @Override
    public int type() {
        return 3;
    }
}
