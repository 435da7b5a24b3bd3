/*
 * Merges one page of family doctors into the fragment's doctorList according to its currentPage.
 * It then redraws through showDoctorList and sets whether pulling up can fetch more.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import cn.com.dalberel.base.callBack.OneModelCallBack;

import com.belralio.library.PullToRefreshBase;

/**
 * One page of family doctors: page 1 replaces the list, later pages add to it. A full page lets
 * the list be pulled up for the next one.
 */
public class DoctorListLoadCallback extends OneModelCallBack<JiaTingListDoctorModel> {
    private final DoctorFragment fragment;

    public DoctorListLoadCallback(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<JiaTingListDoctorModel> getModel() {
        return JiaTingListDoctorModel.class;
    }

    @Override
    public void onResponse(JiaTingListDoctorModel response) {
        // The refresh indicator is stopped before any early return, so a reply that is dropped
        // does not leave the pull spinning.
        fragment.scrollView.onRefreshComplete();
        if (response.getDoctorList() == null || fragment.getActivity() == null) {
            return;
        }
        // A missing list is started afresh even on a later page, since there is nothing to append
        // to.
        if (fragment.currentPage == 1 || fragment.doctorList == null) {
            fragment.doctorList = response.getDoctorList();
        } else {
            fragment.doctorList.addAll(response.getDoctorList());
        }
        fragment.showDoctorList();
        // Only this page's count is compared with PAGE_SIZE: a page of 10 keeps PULL_FROM_END, and
        // a page of 7 disables pulling because it is the last.
        fragment.scrollView.setMode(response.getDoctorList().size() < DoctorPresenter.PAGE_SIZE
                ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
    }
}
