/*
 * Lists doctors that take appointments, reusing BaseSearchResultActivity's search screen with the
 * search title hidden and the title bar shown. Searches go through SearchPresenter: the first load
 * asks for page 1 with every filter null. Result pages come back through appendMoreResults, which
 * replaces the rows on page 1 and appends them on later pages. Tapping a row opens that doctor's
 * home page. The items field and the adapter's data both track the loaded rows.
 */
package cn.com.dalberel.version_2.home.mingyiyouyunActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.com.dalberel.R;
import cn.com.dalberel.search.BaseSearchResultActivity;
import cn.com.dalberel.search.SearchPresenter;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * [预约名医]
 */
public class MingYiYouYueActivity extends BaseSearchResultActivity implements DoctorPageListener, ItemClickListener {

    private MingYiYouYueAdapter adapter;
    private List<MingYiYouYueListModel> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SearchPresenter) presenter).setView(this);
        searchTitleView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupViews() {
        // Set before super.setupViews() so it is already true while the base setup runs.
        showTitle = true;
        super.setupViews();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        resultList.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        // The adapter starts on an empty list; appendMoreResults later swaps in or extends its
        // data.
        initAdapter(items);
    }

    @Override
    public void requestSearch(String province, String city, String area, String hospitalId, String
            departId, String doctorName, int pageNo) {
        ((SearchPresenter) presenter).search(city, area, hospitalId, departId, doctorName, pageNo);
    }

    @Override
    public void loadInitialData() {
        ((SearchPresenter) presenter).search(null, null, null, null, null,
                1);
    }

    public void initAdapter(List<MingYiYouYueListModel> dataModels) {
        adapter = new MingYiYouYueAdapter(dataModels, R.layout.items_mingyiyouyue);
        adapter.setOnItemClickListener(this);
        resultList.setAdapter(adapter);
    }


    /**
     * 进入医生个人主页
     */
    @Override
    public void onItemClick(MingYiYouYueListModel model, int position) {
        Intent intent = new Intent(this, DoctorWorkHomeActivity.class);
        intent.putExtra("doctorId", model.getDoctorId());
        intent.putExtra("flag", 7);
        startActivity(intent);
    }


    @Override
    public void appendMoreResults(List<MingYiYouYueListModel> dataModels) {
        // pageIndex comes from the base class; page 1 is a refresh, and any other page is a
        // load-more.
        if (pageIndex == 1) {
            refreshLayout.endRefreshing();
            // items now refers to the caller's list, so later addAll calls add to that same list.
            items = dataModels;
            adapter.setData(dataModels);
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.endLoadingMore();
            // An empty later page, for example page 3 returning 0 rows, hides the load-more footer
            // and leaves the list unchanged.
            if (dataModels.size() == 0) {
                refreshLayout.setIsShowLoadingMoreView(false);
                return;
            }
            items.addAll(dataModels);
            adapter.addData(dataModels);
            adapter.notifyDataSetChanged();
        }
    }
}
