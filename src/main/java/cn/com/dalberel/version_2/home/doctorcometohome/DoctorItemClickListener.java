/*
 * Turns a tapped home-visit doctor into a launch of DoctorWorkHomeActivity from the list activity.
 * The doctor's id goes under doctorId and the value 1 under flag.
 */
package cn.com.dalberel.version_2.home.doctorcometohome;

import android.content.Intent;

import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;

/**
 * A doctor row opens that doctor's page in its home-visit form (flag 1: the book button).
 */
public class DoctorItemClickListener {
    private final DoctorComeHomeListActivity activity;

    public DoctorItemClickListener(DoctorComeHomeListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(DoctorComeHomeModel model) {
        Intent intent = new Intent(activity, DoctorWorkHomeActivity.class);
        intent.putExtra("doctorId", model.getId());
        intent.putExtra("flag", 1);
        activity.startActivity(intent);
    }
}
