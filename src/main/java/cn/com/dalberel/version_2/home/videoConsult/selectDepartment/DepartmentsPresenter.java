/*
 * Pairs SelectDepartmentsActivity with a BasePresenter and adds no requests or state of its own.
 */
package cn.com.dalberel.version_2.home.videoConsult.selectDepartment;

import cn.com.dalberel.base.mvp.BasePresenter;

/**
 * The department screen takes its departments from its extra, so it asks the server nothing.
 */
public class DepartmentsPresenter extends BasePresenter {

    public DepartmentsPresenter(SelectDepartmentsActivity activity) {
        super(activity);
    }
}
