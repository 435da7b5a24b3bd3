/*
 * Shows the loading indicator when a department is picked on the left.
 */
package cn.com.dalberel.selectDepartments;

import cn.com.dalberel.base.adapter.BaseRecyclerAdapter;

/**
 * A department was chosen on the left: the loading indicator shows until its sub-departments
 * arrive (showSubDepartments closes it).
 */
public class ItemSelectListener implements BaseRecyclerAdapter.OnItemSelectListener {

    private SelectDepartmentsActivity activity;

    public ItemSelectListener(SelectDepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int position) {
        // The position is not used here. The indicator stays until showSubDepartments closes it.
        LoadingDialogUtil.show(activity);
    }
}
