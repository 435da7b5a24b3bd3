/*
 * Supplies type 1 from type(); everything else comes from BaseDoctorListModel.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import cn.com.dalberel.version_2.home.baseDoctorList.BaseDoctorListModel;

public class TuiJianDoctor extends BaseDoctorListModel {
    @Override
    public int type() {
        return 1;
    }
}
