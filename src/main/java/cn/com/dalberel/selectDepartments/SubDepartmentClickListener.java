/*
 * Opens the doctor list for the tapped sub-department.
 */
package cn.com.dalberel.selectDepartments;

import cn.com.dalberel.base.adapter.ItemClickListener;

/**
 * A tapped sub-department opens the doctors of it.
 */
public class SubDepartmentClickListener implements ItemClickListener {

    private SelectDepartmentsActivity activity;

    public SubDepartmentClickListener(SelectDepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes activity.rightDepartments, so that list must stay in the same order
        // as the right pane's rows.
        activity.openSearchResult(activity.rightDepartments.get(position));
    }
}
