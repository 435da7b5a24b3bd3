/*
 * Shows the user's collected doctors as a paged list with pull-down refresh and load-more. Views
 * are found in onViewCreated, and onActivityCreated then wires the adapter, refresh layout and
 * model and requests page 1 behind a loading dialog. Each request goes through
 * DoctorModel.getDoctorList with a DoctorsCallback that is handed this fragment, and showDoctors
 * and endFailedLoad take a received page or a failure. The page field is shared by the refresh,
 * load-more and result paths: a result while page is 1 replaces the list, and any later page is
 * appended. Tapping a doctor opens that doctor's work home by id.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import android.content.Intent;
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
import cn.com.dalberel.base.listener.LoadMoreListener;
import cn.com.dalberel.base.listener.ViewItemClickListener;
import cn.com.dalberel.base.view.EmptyRecyclerView;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;
import cn.com.dalberel.version_2.home.fragmentHome.DoctorItem;

import java.util.List;

/**
 * Description: 我的收藏 ——关注
 */
public class MyCollectFragment extends BaseV4Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, ViewItemClickListener {

    private TitleBar titleBar;
    private BGARefreshLayout refreshLayout;
    private EmptyRecyclerView recyclerView;
    private DoctorAdapter adapter;

    /**
     * List type sent with every getDoctorList call; initData sets it to 2 and nothing here changes
     * it.
     */
    private int type;
    /**
     * 1-based page of the latest request; showDoctors reads it when a result arrives to choose
     * between replace and append.
     */
    private int page;

    private DoctorModel model;

    private View emptyView;
    private TextView hintText;
    private ImageView hintImage;

    /**
     * A new fragment on every call, so no activity gets one that another manager holds.
     */
    public static MyCollectFragment getInstance() {
        return new MyCollectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    private void initViews(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.title_name);
        titleBar.setTextView("我的收藏");
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_modulename_refresh);
        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.recycler_view);
        // Kept after the refreshLayout lookup, because createEmptyView adds the empty view into
        // refreshLayout, which would still be null before it.
        recyclerView.setEmptyView(createEmptyView());
    }

    /**
     * Runs from onActivityCreated, after initViews, so recyclerView and refreshLayout already
     * exist when they are configured here.
     */
    private void initData() {
        type = 2;
        page = 1;
        adapter = new DoctorAdapter(context);
        adapter.setLoadMoreEnabled(true);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new LoadMoreListener(recyclerView, context, this, null));

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
        refreshLayout.setPullDownRefreshEnable(true);

        model = new DoctorModel();
        // The dialog is shown only for this first load; pull-down refresh and load-more rely on
        // the layout's own indicators.
        loadingDialog.show(context);
        loadData();
    }

    /**
     * Page 1 means a first load or a pull-down refresh, so the list is replaced and the top
     * indicator ends; any higher page is appended and the bottom indicator ends. For example,
     * after two load-mores page is 3 and the received items go after the existing ones.
     */
    public void showDoctors(List<DoctorItem> doctorItems) {
        if (page == 1) {
            refreshLayout.endRefreshing();
            adapter.setData(doctorItems);
        } else {
            refreshLayout.endLoadingMore();
            adapter.addData(doctorItems);
        }
    }

    void endFailedLoad() {
        // The indicators end, and a failed further page is asked for again by the next load-more.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        if (page > 1) {
            page--;
        }
    }

    /**
     * Sends the current type and page; the callback keeps this fragment so the outcome can reach
     * it.
     */
    private void loadData() {
        model.getDoctorList(type, page, new DoctorsCallback(this));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Restarting at page 1 makes the next result replace the whole list.
        page = 1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advances before the request so the next page is fetched; for example page 1 becomes 2,
        // and if that fails endFailedLoad returns it to 1 so the next load-more asks for 2 again.
        page++;
        loadData();
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null item at the position is ignored; otherwise the item is cast to DoctorItem for its
        // id.
        if (adapter.getItem(position) != null) {
            Intent intent = new Intent(context, DoctorWorkHomeActivity.class);
            // The start goes through the stored context, and NEW_TASK lets it proceed even when
            // that context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("doctorId", ((DoctorItem) adapter.getItem(position)).getDoctorId());
            context.startActivity(intent);
        }
    }

    /**
     * Builds the hidden placeholder for an empty list and also attaches it inside refreshLayout,
     * so refreshLayout must already be assigned.
     */
    public View createEmptyView() {
        // Inflated without a parent, so the root's layout parameters are not applied from the
        // layout file.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_recyclerview, null);
        emptyView.setVisibility(View.GONE);

        hintText = (TextView) emptyView.findViewById(R.id.tv_hint);
        hintImage = (ImageView) emptyView.findViewById(R.id.imageView);
        hintText.setText("目前没有任何收藏");
        hintImage.setImageResource(R.drawable.unconsulted_doctor);

        refreshLayout.addView(emptyView);

        return emptyView;
    }
}
