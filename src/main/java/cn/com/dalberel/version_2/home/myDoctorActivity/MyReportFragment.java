/*
 * Shows the doctors the user has reported to as a paged list with pull-down refresh and load-more;
 * MyDoctorActivity uses it as its first tab. Views are built in onCreateView, onActivityCreated
 * wires the adapter and refresh layout and requests page 1, and a visible hint arriving after that
 * repeats the page-1 request once behind a loading dialog. Requests go through
 * DoctorModel.getReportList with a ReportsCallback holding this fragment; showReports and
 * endFailedLoad take a received page or a failure. Each received page is also written to the local
 * database, and tapping a row fetches that doctor's details by account.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.com.dalberel.R;
import cn.com.dalberel.model.DoctorModel;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.datadb.dao.DatabaseHelper;
import cn.com.dalberel.base.listener.ItemClickListener;
import cn.com.dalberel.base.view.EmptyRecyclerView;
import cn.com.dalberel.base.view.TitleBar;

import java.util.List;

/**
 * Description: 我的报到
 *
 */
public class MyReportFragment extends BaseV4Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, ItemClickListener {

    private TitleBar titleBar;
    private BGARefreshLayout refreshLayout;
    private EmptyRecyclerView recyclerView;
    private ReportAdapter adapter;

    /**
     * 1-based page of the latest request; showReports reads it on delivery to choose between
     * replace and append.
     */
    private int page;

    private DoctorModel model;
    /**
     * Set only by initData and cleared after one visible-hint load, so that extra load runs at
     * most once per initData.
     */
    private boolean needLoad;
    private View emptyView;
    private TextView hintText;
    private ImageView hintImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.recyclerview, container, false);
        // Views are looked up during onCreateView, so they exist before onActivityCreated
        // configures them.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.title_name);
        titleBar.setVisibility(View.GONE);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_modulename_refresh);
        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setEmptyView(createEmptyView());
    }

    private void initData() {
        page = 1;
        // Arms the one-time reload in setUserVisibleHint; a hint that arrived before this point
        // found it false and loaded nothing.
        needLoad = true;
        adapter = new ReportAdapter(context);
        adapter.setLoadMoreEnabled(true);
        adapter.setOnItemClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setPullDownRefreshEnable(true);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshLayout.setDelegate(this);
        model = new DoctorModel();
        // Loads page 1 straight away without the dialog; the dialog is shown only for the
        // visible-hint reload and for row taps.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (needLoad) {
                // Resetting to page 1 makes the result replace whatever is listed, such as pages
                // loaded before the fragment was shown.
                page = 1;
                loadingDialog.show(context);
                loadData();
                needLoad = false;
            }
        }
    }

    private void loadData() {
        model.getReportList(page, new ReportsCallback(this));
    }

    void showReports(List<MyReportBean> reportBeans) {
        // Page 1 replaces the list and ends the top indicator; a higher page is appended and ends
        // the bottom one, e.g. page 3 adds its rows after those of pages 1 and 2.
        if (page == 1) {
            refreshLayout.endRefreshing();
            adapter.setData(reportBeans);
        } else {
            refreshLayout.endLoadingMore();
            adapter.addData(reportBeans);
        }
        // 缓存到本地数据库
        DatabaseHelper.saveReports(reportBeans);
    }

    void endFailedLoad() {
        // The indicators end, and a failed further page is asked for again by the next load-more.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        if (page > 1) {
            page--;
        }
    }

    public static MyReportFragment getInstance() {
        return new MyReportFragment();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advances before the request; for example page 1 becomes 2, and if that fails
        // endFailedLoad returns it to 1 so the next load-more asks for 2 again.
        page++;
        loadData();
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // The item is cast to MyReportBean, so the adapter must hold report beans; a null item
        // starts nothing.
        final MyReportBean bean = (MyReportBean) adapter.getItem(position);
        if (bean != null) {
            loadingDialog.show(context);
            loadDoctorInfo(bean);
        }
    }

    private void loadDoctorInfo(final MyReportBean reportBean) {
        // Looks the doctor up by yunAccount with a fixed first argument of 1; the callback gets
        // both this fragment and the tapped bean.
        model.getDoctorInfo(1, reportBean.getYunAccount(), new DoctorInfoCallback(this, reportBean));
    }

    /**
     * Builds the hidden placeholder for an empty list and attaches it to refreshLayout, so
     * initViews must look up refreshLayout before calling this.
     */
    public View createEmptyView() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_recyclerview, null);
        emptyView.setVisibility(View.GONE);

        hintText = (TextView) emptyView.findViewById(R.id.tv_hint);
        hintImage = (ImageView) emptyView.findViewById(R.id.imageView);
        hintText.setText("目前没有报道过的医生");
        hintImage.setImageResource(R.drawable.unconsulted_doctor);

        refreshLayout.addView(emptyView);

        return emptyView;
    }
}
