/*
 * Shows a paged list of doctor entries with pull-down refresh and pull-up load-more. The presenter
 * is asked for a page number, and its result comes back through showData. showData uses firstLoad
 * and page to decide whether to build the list, replace it or append to it. The page field is
 * shared by the refresh callbacks and showData: refresh resets it to 1 and load-more raises it
 * before each request. onCreate requests page 1 straight away, so the first response always builds
 * the adapter.
 */
package cn.com.dalberel.version_2.home.doctorcometohome;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;

import java.util.List;

public class DoctorComeHomeListActivity extends BaseMvpActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DoctorComeHomeAdapter adapter;
    /**
     * The page number most recently requested; showData reads it to tell a refresh reply (1) from
     * a load-more reply (2 and above).
     */
    private int page=1;
    /**
     * True until the first response arrives; the adapter and layout manager only exist after that
     * response, so refreshData and appendData must not run before it.
     */
    private boolean firstLoad=true;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview);
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        refreshLayout=(BGARefreshLayout)findViewById(R.id.rl_modulename_refresh);

        // The true argument enables the load-more footer that triggers
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder=new BGANormalRefreshViewHolder(this,true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
        ((DoctorComeHomePresenter)presenter).loadData(page);
    }

    private void setupRecyclerView(final List<DoctorComeHomeModel> doctorComeHomeModelList){
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new DoctorComeHomeAdapter(doctorComeHomeModelList,R.layout.activity_doctor_come_home_itmes);
        adapter.setClickListener(new DoctorItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Handles a load-more reply: it stops the footer spinner first, then either adds the rows or
     * hides the footer when the page came back empty.
     */
    private void appendData(List<DoctorComeHomeModel> models){
        refreshLayout.endLoadingMore();
        // An empty page hides the footer so no further pages are requested; page keeps its raised
        // value until the next pull-down resets it.
        if (models.size()==0){
            refreshLayout.setIsShowLoadingMoreView(false);
        }else {
            adapter.addData(models);
            adapter.refresh();
        }
    }
    /**
     * Handles a pull-down reply by replacing the adapter's rows and stopping the header spinner.
     */
    private void refreshData(List<DoctorComeHomeModel> models){
        refreshLayout.endRefreshing();
        refreshLayout.setIsShowLoadingMoreView(true); // a first page pages on again
        adapter.setData(models);
        adapter.refresh();
    }

    @Override
    public void onClick(View v) {

    }
    protected DoctorComeHomePresenter newPresenter() {
        return new DoctorComeHomePresenter(this);
    }

    /**
     * Routes each reply by state. For example, the first reply builds the list; after a pull-down
     * (page 1) the reply replaces the rows; after two load-mores (page 3) the reply is appended.
     */
    public void showData(List<DoctorComeHomeModel> modelList){
        DoctorComeHomeAdapter.onDataLoaded();
        if (firstLoad){
            firstLoad=false;
            setupRecyclerView(modelList);
        }else if(page==1){
            refreshData(modelList);
        }else {
            appendData(modelList);
        }
    }
    // 下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        page=1;
        ((DoctorComeHomePresenter)presenter).loadData(page);
    }

    // 上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is raised before the request so that showData sees page > 1 and appends;
        // returning true tells the layout that loading has started.
        page++;
        ((DoctorComeHomePresenter)presenter).loadData(page);
        return true;
    }
}
