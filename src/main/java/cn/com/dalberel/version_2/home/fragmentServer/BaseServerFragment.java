/*
 * Base fragment for one paged order list, with pull-down refresh, pull-up load-more and an
 * empty-state view. onCreateView inflates the layout and captures refreshLayout; onActivityCreated
 * then reads the "serviceId" argument, wires the recycler view, registers a broadcast receiver and
 * requests page 1. Subclasses override loadPage to send the request, and build listAdapter
 * themselves. Results come back through showFirstPage for a fresh list or appendPage for a later
 * page. The receiver registered here is unregistered in onDestroy.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.view.EmptyRecyclerView;
import cn.com.dalberel.base.view.TitleBar;

import java.util.List;

public class BaseServerFragment extends BaseV4Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    //全部的列表视图
    public EmptyRecyclerView recyclerView;
    //列表适配器
    public ServerAdapter listAdapter;
    //下拉
    private BGARefreshLayout refreshLayout;
    //无列表数据显示的视图
    public View emptyView;
    private TextView hintView ;
    //标题
    public TitleBar titleBar;
    /**
     * One-based page counter shared by refresh and load-more: pull-down sets it back to 1 and each
     * load-more adds one before requesting.
     */
    public int page = 1;
    /**
     * Created in onActivityCreated, so subclasses can use it in loadPage only from that point on.
     */
    public ServerApi serverApi ;
    /**
     * Read from the "serviceId" argument; ServerFragment supplies values "1" to "5", and
     * subclasses pass it to their list request.
     */
    public String serviceId ;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    public int itemType ;//item布局类型
    public boolean loadMoreEnabled = true ;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title bar is looked up only to be hidden a few lines below.
        titleBar = (TitleBar)getView().findViewById(R.id.title_name);
        serviceId = getArguments().getString("serviceId");
        serverApi = new ServerApi();

        titleBar.setVisibility(View.GONE);
        recyclerView = (EmptyRecyclerView) getView().findViewById(R.id.recycler_view);
        // createEmptyView adds the empty view to refreshLayout, so this depends on onCreateView
        // having assigned refreshLayout first.
        recyclerView.setEmptyView(createEmptyView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Routes pull-down and load-more gestures to the two delegate methods below.
        refreshLayout.setDelegate(this);

        intentFilter = new IntentFilter();
        intentFilter.addAction("seccer");
        receiver = new ListResetReceiver(this);
        // Any broadcast with the action "seccer" reaches a ListResetReceiver that holds this
        // fragment; the registration lasts until onDestroy.
        getActivity().registerReceiver(receiver,intentFilter);
        // The first request uses page 1, the field's starting value.
        loadPage(page);
    }

    /**
     * Does nothing here; MingYiYouYueFragment overrides it to reset paging and reload.
     */
    public void resetAndLoad(){}

    /**
     * Hook that subclasses override to request the given page; the base version sends nothing.
     */
    public void loadPage(int currentPage) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview, null);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_modulename_refresh);
        return view;
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        // Loads page 1 again; the result should arrive through showFirstPage, which replaces the
        // list.
        loadPage(page);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The counter advances before the request, so after the first load-more it asks for page
        // 2. Returning true tells the refresh layout that more data is being loaded.
        page ++;
        loadPage(page);
        return true;
    }

    /**
     * Ends the loading-more state in every case. An empty page hides the loading-more view as the
     * end of the list; otherwise the rows are added to listAdapter, which a subclass must have
     * set.
     */
    public void appendPage(List<ServerListModel> listModels) {
        refreshLayout.endLoadingMore();
        if(listModels.size() == 0){
            refreshLayout.setIsShowLoadingMoreView(false);
        }else {
            listAdapter.addData(listModels);
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Stops the refresh animation and replaces the adapter's whole data set with the given page.
     */
    public void showFirstPage(List<ServerListModel> listModels) {
        //更新完成
        refreshLayout.endRefreshing();
        listAdapter.setData(listModels);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onActivityCreated.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Hint text for the empty view, read once while createEmptyView runs; subclasses override it
     * with their own wording.
     */
    public String emptyHint() {
        return "暂无";
    }

    /**
     * The view starts hidden, and the EmptyRecyclerView is given it through setEmptyView. It is
     * also attached to refreshLayout so that it sits inside the refresh container.
     */
    public View createEmptyView() {
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_recyclerview, null);
        emptyView.setVisibility(View.GONE);
        hintView = (TextView) emptyView.findViewById(R.id.tv_hint);
        hintView.setText(emptyHint());
        refreshLayout.addView(emptyView);
        return emptyView;
    }
}
