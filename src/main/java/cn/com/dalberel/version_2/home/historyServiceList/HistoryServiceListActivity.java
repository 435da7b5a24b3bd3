/*
 * Shows a paged list of past services with pull-to-refresh and load-more. The first page is
 * requested when the screen opens. A refresh resets to page 1 and a load-more advances the page,
 * and the presenter answers through showHistory or showError. pageIndex is the shared state:
 * showHistory uses it to choose between replacing and appending, and showError rolls it back after
 * a failed later page. Tapping a row opens the doctor's work home screen with that row's doctor
 * id.
 */
package cn.com.dalberel.version_2.home.historyServiceList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.listener.LoadMoreListener;
import cn.com.dalberel.base.listener.ViewItemClickListener;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.view.EmptyRecyclerView;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;
import cn.com.dalberel.version_2.home.fragmentHome.DoctorItem;

import java.util.List;

public class HistoryServiceListActivity extends BaseMvpActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate, ViewItemClickListener {

    private TitleBar titleBar;

    private BGARefreshLayout refreshLayout;
    private EmptyRecyclerView recyclerView;
    private ServiceHistoryAdapter adapter;

    /**
     * Fixed list type sent with every loadHistory call; nothing here changes it.
     */
    private int type = 1;
    /**
     * Page last requested, starting at 1. It is set before each request so that the reply can be
     * replaced or appended correctly.
     */
    private int pageIndex;

    /**
     * Every loadHistory call casts presenter to HistoryServicePresenter, so this method and
     * newHistoryPresenter must keep returning that type.
     */
    @Override
    protected BasePresenter providePresenter() {
        return newHistoryPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // The layout is set before the lookups below, because findViewById finds nothing without
        // it.
        setContentView(R.layout.recyclerview);
        titleBar = (TitleBar)findViewById(R.id.title_name);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
    }

    private void initData() {
        pageIndex = 1;
        titleBar.setTextView(ContextUtils.getString(R.string.history_service));
        adapter = new ServiceHistoryAdapter(HistoryServiceListActivity.this);
        // With the header enabled, position 0 is the header row, which onItemClick ignores.
        adapter.setHeaderEnabled(true);
        initRefresh();
        initRecycler();
        // The loading dialog covers the first load; showHistory and showError dismiss it.
        loadingDialog.show(this);
        ((HistoryServicePresenter) presenter).loadHistory(type, pageIndex);
    }

    private void initRefresh() {
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder =
                new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void initRecycler() {
        recyclerView.addItemListener(new LoadMoreListener(recyclerView,this, this, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
    protected HistoryServicePresenter newHistoryPresenter() {
        return new HistoryServicePresenter(this);
    }

    public void showHistory(List<DoctorItem> list) {
        // Page 1, from opening or from a refresh, replaces the adapter's rows and ends the refresh
        // indicator; later pages are appended and end the load-more indicator.
        if (pageIndex == 1) {
            loadingDialog.dismiss();
            refreshLayout.endRefreshing();
            adapter.setData(list);
        } else {
            adapter.addData(list);
            refreshLayout.endLoadingMore();
        }
    }
    public void showError(String msg) {
        loadingDialog.dismiss();
        // The indicators end, and a failed further page is asked for again by the next load-more.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // For example, a failed request for page 3 puts pageIndex back to 2.
        if (pageIndex > 1) {
            pageIndex--;
        }
        ContextUtils.showToast(msg);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        ((HistoryServicePresenter) presenter).loadHistory(type, pageIndex);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before the request so that showHistory sees the new value;
        // returning true keeps the layout in its loading-more state until endLoadingMore.
        pageIndex ++;
        ((HistoryServicePresenter) presenter).loadHistory(type, pageIndex);
        return true;
    }

    @Override
    public void onItemClick(View view, int pos) {
        if (pos == 0) {
            return;
        }
        Intent intent = new Intent(HistoryServiceListActivity.this, DoctorWorkHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The adapter item at the tapped position is cast to DoctorItem, and its doctor id is
        // passed as the doctorId extra.
        intent.putExtra("doctorId", ((DoctorItem)adapter.getItem(pos)).getDoctorId());
        startActivity(intent);
    }
}
