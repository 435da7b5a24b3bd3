/*
 * Callback through which a doctor search appends one more page of famous doctors.
 */
package cn.com.dalberel.version_2.home.mingyiyouyunActivity;

import java.util.List;

/**
 * The famous-doctor list screen as search.SearchPresenter sees it: one page of doctors arrives.
 */
public interface DoctorPageListener {
    void appendMoreResults(List<MingYiYouYueListModel> dataModels);
}
