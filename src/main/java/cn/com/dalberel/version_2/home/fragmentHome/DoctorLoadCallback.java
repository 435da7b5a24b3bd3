/*
 * Parses the recommended-doctor reply and, when both the list and the host Activity are present,
 * stores the list on HomeFragment and sets a new DoctorAdapter on its doctor list.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import cn.com.dalberel.R;
import cn.com.dalberel.base.callBack.OneModelCallBack;

/**
 * The recommended doctors: shown in the home tab's list, whose rows open the doctor's page.
 */
public class DoctorLoadCallback extends OneModelCallBack<TuiJianDoctor> {
    private final HomeFragment fragment;

    public DoctorLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<TuiJianDoctor> getModel() {
        return TuiJianDoctor.class;
    }

    @Override
    public void onResponse(TuiJianDoctor response) {
        // The adapter needs the Activity as its context, so a missing list or a detached fragment
        // leaves the old rows in place.
        if (response.getDoctorList() == null || fragment.getActivity() == null) {
            return;
        }
        fragment.doctors = response.getDoctorList();
        fragment.doctorList.setAdapter(new DoctorAdapter(fragment.doctors, R.layout.items_home_doctor,
                fragment.getActivity()));
    }
}
