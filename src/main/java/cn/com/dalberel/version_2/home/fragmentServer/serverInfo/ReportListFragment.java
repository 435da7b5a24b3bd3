/*
 * Lists the current user's reports that match the ids of the local Hyphenate chat conversations.
 * Rows come from DatabaseHelper.queryReports, filtered by the user account and those ids. The list
 * reloads on first set-up, on every resume, when the fragment is unhidden, and on pull-down
 * refresh. Tapping a row shows the loading helper and places a call through CallManager.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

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
import cn.com.dalberel.base.datadb.dao.DatabaseHelper;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.listener.LoadMoreListener;
import cn.com.dalberel.base.listener.ViewItemClickListener;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.view.EmptyRecyclerView;
import cn.com.dalberel.version_2.home.myDoctorActivity.MyReportBean;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportListFragment extends BaseV4Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, ViewItemClickListener {
    private BGARefreshLayout refreshLayout;

    private EmptyRecyclerView recyclerView;

    private ReportAdapter reportAdapter;

    private View emptyView;

    /**
     * Created once in initList and reused for every row tap.
     */
    private CallManager callManager;


    private View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_report_list, container, false);
    }

    private void bindViews(View view) {
        this.refreshLayout = (BGARefreshLayout) view.findViewById(R.id.report_refresh_layout);

        this.recyclerView = (EmptyRecyclerView) view.findViewById(R.id.report_recycler_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
    }

    private void initList() {
        // Order matters here: the adapter and refresh layout must exist before loadConversations,
        // the last step, writes to both.
        this.reportAdapter = new ReportAdapter(this.context);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // This fragment is passed as the ViewItemClickListener, so row taps arrive in onItemClick.
        this.recyclerView.addOnItemTouchListener(new LoadMoreListener(this.recyclerView, this.context, this, null));

        this.recyclerView.setAdapter(this.reportAdapter);

        this.refreshLayout.setPullDownRefreshEnable(true);

        // The second argument disables the library's load-more footer, consistent with
        // onBGARefreshLayoutBeginLoadingMore returning false.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this.context, false);

        this.refreshLayout.setRefreshViewHolder(refreshViewHolder);

        this.refreshLayout.setDelegate(this);

        this.emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_recyclerview, null);

        ((TextView) this.emptyView.findViewById(R.id.tv_hint)).setText(ContextUtils.getString(R.string.no_report_service));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The empty view is added into the refresh layout at full size, and EmptyRecyclerView
        // switches to it when the adapter has no rows.
        this.refreshLayout.addView(this.emptyView, lp);
        this.recyclerView.setEmptyView(this.emptyView);

        this.callManager = new CallManager();

        loadConversations();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadConversations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this runs after initList's load, so the list loads twice in a row.
        loadConversations();
    }

    /**
     * Runs synchronously on the calling thread. It loads every conversation from local storage,
     * collects each conversation id, looks up the reports matching those ids, and replaces the
     * adapter data. It also ends any pull-down refresh started by
     * onBGARefreshLayoutBeginRefreshing.
     */
    public void loadConversations() {
        EMClient.getInstance().chatManager().loadAllConversations();  // 加载会话对象
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();  // 得到会话对象列表
        List<String> ids = new ArrayList<String>();
        for (String key : conversations.keySet()) {
            EMConversation conversation = conversations.get(key);
            ids.add(conversation.conversationId());
        }
        List<MyReportBean> reports = DatabaseHelper.queryReports(AppInstance.getInstance().getUserInfo().getString("userAccount"), ids);
        reportAdapter.setData(reports);
        this.refreshLayout.endRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadConversations();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.loadingHelper.show(getContext());
        // The loading indicator is shown before the lookup. A null item skips the call.
        MyReportBean bean = (MyReportBean) this.reportAdapter.getItem(position);
        if (bean != null) {
            callReport(bean);
        }
    }

    private void callReport(MyReportBean bean) {
        // Call type 1 is placed to the report's yunAccount. CallReportCallback gets this fragment
        // and the row's bean.
        this.callManager.call(1, bean.getYunAccount(), new CallReportCallback(this, bean));
    }
}
