/*
 * Combined order list with a service filter panel, pull-down refresh and page-based load-more.
 * Orders are requested through getOrderListByServer for the selected service and current page.
 * onServersLoaded then replaces the list when page is 1, or appends to it otherwise. The filter
 * button and arrow toggle a panel of service names, fetched through ServerNameLoadCallback. A
 * tapped row is routed by its getTypeProject value. One branch opens the video-consult payment
 * screen for a result; result code 456 on request 123 reloads page 1.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.view.EmptyRecyclerView;
import cn.com.dalberel.version_2.home.videoConsult.videoConsultPay.VideoConsultPayActivity;

import java.util.ArrayList;
import java.util.List;

public class ServerFragment2 extends BaseV4Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, ServerItemClickListener{

    /**
     * Package-private so that classes in this package can reach them, as can the three filter
     * views below.
     */
    TextView filterButton;
    ImageView arrowView;
    FrameLayout filterPanel;
    private EmptyRecyclerView recyclerView;
    private View rootView;
    /**
     * Created in onActivityCreated; every request method below depends on it.
     */
    private ServerApi serverApi;
    //服务项目的列表
    private RecyclerView serverRecycler;

    //服务项目筛选列表适配器
    private ServerNameAdapter serverNameAdapter;

    //订单列表适配器
    private ServerAdapter serverAdapter;

    //下拉视图
    private BGARefreshLayout refreshLayout;

    //无列表数据显示
    public View emptyView;
    private TextView emptyHint;
    //列表数据源
    private List<ServerListModel> serverList;

    /**
     * One-based page counter shared by refresh, load-more and the payment result. loadServers
     * sends whatever value it holds, so callers set it first.
     */
    public int page = 1;
    //标题栏
    private RelativeLayout titleLayout;

    private OrderNavigator orderNavigator;
    /**
     * loadServerNames only sends a request while this is null.
     */
    List<ServerNameListModel> serverNames = null;
    //选择的服务项目
    ServerNameListModel selectedServer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, not in onActivityCreated, so refreshLayout exists before
        // createEmptyView adds the empty view to it.
        rootView = inflater.inflate(R.layout.fragment_server, null);
        bindViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        serverApi = new ServerApi();

        filterButton.setOnClickListener(this);
        arrowView.setOnClickListener(this);

        //默认显示项目
        selectedServer = new ServerNameListModel();
        selectedServer.setServerId("0");
        selectedServer.setServerName("全部");
        //初始化下拉刷新
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);

        // The list starts empty; showList later replaces its contents through setData.
        serverList = new ArrayList<ServerListModel>();
        //创建展示适配器
        serverAdapter = new ServerAdapter(serverList, R.layout.fragment_server_items,1);
        // This fragment is the row listener, so taps arrive at onItemClick below.
        serverAdapter.setOnItemClickListener(this);
        //创建列表展示样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(serverAdapter);

        //列表跳转
        orderNavigator = new OrderNavigator();
        //加载界面的列表数据
        loadServers("0");
    }

    /**
     * Sends the current page with the given service id; the response goes to a ServerLoadCallback
     * that holds this fragment.
     */
    public void loadServers(String serverId){
        serverApi.getOrderListByServer(new ServerLoadCallback(this), serverId, page);

    }

    /**
     * Closes the loading indicator, then picks the display path by the current page. After one
     * load-more, page is 2 and the rows are appended; after a refresh, page is 1 and they replace
     * the list.
     */
    public void onServersLoaded(BaseServerModel serverModel) {
        LoadingUtil.dismiss();
        if (page == 1){
            showList(serverModel.getListModels());
        }else {
            appendList(serverModel.getListModels());
        }
    }

    @Override
    public void onClick(View v) {
        // The button and the arrow act as the same control.
        if (filterButton == v || arrowView == v) {
            // Reads whether the panel is on screen now; toggleFilter then switches it to the other
            // state.
            boolean showing = filterPanel.isShown();
            toggleFilter(showing);
            // Runs on every toggle, closing included, but only requests names while serverNames is
            // null.
            loadServerNames();
        }
    }

    private void loadServerNames() {
        if (serverNames == null) {
            serverApi.getServerNames(new ServerNameLoadCallback(this));
        }
    }
    /**
     * Each call builds a new layout manager and a new ServerNameAdapter for the filter list; name
     * taps go to a ServerNameClickListener.
     */
    public void showServerNames(List<ServerNameListModel> serverModels) {
        //设置样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        serverRecycler.setLayoutManager(linearLayoutManager);
        //创建服务项目适配器
        serverNameAdapter = new ServerNameAdapter(serverModels, R.layout.fragment_alert_layout_items);
        serverNameAdapter.setOnItemClickListener(new ServerNameClickListener(this));
        //给服务项目列表绑定适配器
        serverRecycler.setAdapter(serverNameAdapter);
    }

    /**
     * true means the panel is visible now: it is hidden and the arrow points down. false shows the
     * panel with the arrow up.
     */
    public void toggleFilter(boolean showing) {
        arrowView.setImageResource(showing ? R.drawable.select_arrow_down : R.drawable.select_arrow_up);
        filterPanel.setVisibility(showing ? View.GONE : View.VISIBLE);
    }

    /**
     * refreshLayout is looked up before the empty view is created at the end, because
     * createEmptyView adds the empty view to it.
     */
    private void bindViews(){
        //下拉
        refreshLayout = (BGARefreshLayout)rootView.findViewById(R.id.rl_modulename_refresh);
        //标题栏
        titleLayout = (RelativeLayout)rootView.findViewById(R.id.title);
        //筛选按钮
        filterButton = (TextView) rootView.findViewById(R.id.click_shaixuan);
        //上下箭头
        arrowView = (ImageView) rootView.findViewById(R.id.click_up_down);
        //筛选项
        filterPanel = (FrameLayout) rootView.findViewById(R.id.fl_server_itmes);
        //列表
        recyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.recyclerview);
        //服务项目列表
        serverRecycler = (RecyclerView)rootView.findViewById(R.id.recyvl_server);
        //无数据
        recyclerView.setEmptyView(createEmptyView());
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reloads page 1 for the current filter; onServersLoaded then sends the result to
        // showList.
        page = 1;
        loadServers(selectedServer.getServerId());
    }

    //支付页面返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this pair reloads the list: 123 is the request code used for the payment screen in
        // onItemClick, and 456 is the expected result code.
        if (requestCode == 123 && resultCode == 456){
            //刷新列表
            page = 1;
            loadServers(selectedServer.getServerId());
        }
    }

    //上拉分页
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Increments the page before requesting, so onServersLoaded sees a page above 1 and
        // appends. Returning true tells the refresh layout that more is being loaded.
        page ++;
        loadServers(selectedServer.getServerId());
        return true;
    }

    //列表信息
    public void appendList(List<ServerListModel> listModels) {
        //更新完成
        refreshLayout.endLoadingMore();
        // An empty page hides the loading-more view, marking the end of the list for this filter.
        if(listModels.size() == 0){
            //隐藏加载更多
            refreshLayout.setIsShowLoadingMoreView(false);
        }else {
            serverAdapter.addData(listModels);
            serverAdapter.notifyDataSetChanged();
        }

    }

    //展示列表数据
    public void showList(List<ServerListModel> listModels) {
        //下拉完成
        refreshLayout.endRefreshing();
        // Turns the loading-more view back on, since appendList may have hidden it after an
        // earlier empty page.
        refreshLayout.setIsShowLoadingMoreView(true); // a first page pages on again
        serverAdapter.setData(listModels);
        serverAdapter.notifyDataSetChanged();
    }

    /**
     * The empty view starts hidden and is attached to refreshLayout; its hint is the fixed text
     * "暂无订单".
     */
    public View createEmptyView() {
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_recyclerview, null);
        emptyView.setVisibility(View.GONE);
        emptyHint = (TextView) emptyView.findViewById(R.id.tv_hint);
        emptyHint.setText("暂无订单");
        refreshLayout.addView(emptyView);
        return emptyView;
    }

    //按服务类型打开订单详情
    @Override
    public void onItemClick(ServerListModel listModel, int position) {
        // Routes by getTypeProject, values 1 to 7, to one detail screen each; any other value does
        // nothing.
        if (listModel.getTypeProject() == 1){
            //跳转到极速通话订单详情
            openJisuOrder(listModel);
        }else if (listModel.getTypeProject() == 2){
            orderNavigator.openTuWenOrder(getContext(), listModel);
        }else if (listModel.getTypeProject() == 3){
            orderNavigator.openDianhuaOrder(getContext(), listModel);
        }else if (listModel.getTypeProject() == 4){
            orderNavigator.openYishengOrder(getContext(), listModel);
        }else if (listModel.getTypeProject() == 5){
            orderNavigator.openMingYiOrder(getContext(), listModel);
        }else if (listModel.getTypeProject() == 6){
            orderNavigator.openConsultOrder(getContext(), listModel);
        }else if (listModel.getTypeProject() == 7){
            // For project 7, a type of 7 opens the payment screen for a result; any other type
            // opens the video order details.
            if (listModel.getType() == 7) {
                Intent intent = new Intent();
                intent.setClass(context,VideoConsultPayActivity.class);
                intent.putExtra("patientName", listModel.getPersonName());
                // Every occurrence of the prefix "病情描述: " is stripped from the content before it
                // is passed as the description.
                intent.putExtra("description", listModel.getContent().replace("病情描述: ",""));
                intent.putExtra("orderPrice", listModel.getPresentPrice());
                intent.putExtra("orderId",listModel.getOrderId());
                //启动视频咨询支付页面
                startActivityForResult(intent,123);
            }else {
                orderNavigator.openVideoOrder(getContext(),listModel);
            }
        }
    }

    //极速通话详情
    public void openJisuOrder(ServerListModel listModel){
        // Opens the order by id with the tag "JISU", the same call JiSuFragment.openOrder makes.
        orderNavigator.openOrderById(listModel.getOrderId(), getActivity(), "JISU");
    }
}
