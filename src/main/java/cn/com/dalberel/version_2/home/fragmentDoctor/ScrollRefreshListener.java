/*
 * Advances the fragment's currentPage and asks the fragment to load the doctors for that page.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import android.widget.ScrollView;

import com.belralio.library.PullToRefreshBase;

/**
 * Pulling the doctor tab up loads the next page of family doctors.
 */
public class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private final DoctorFragment fragment;

    public ScrollRefreshListener(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The page is incremented before loading, so page 1 becomes 2 and the callback appends to
        // the list instead of replacing it.
        fragment.currentPage++;
        fragment.loadDoctors();
    }
}
