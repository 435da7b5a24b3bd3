/*
 * Doctor home tab that shows an auto-playing banner, a department list and a doctor list inside a
 * scroll view. Once the activity is created it binds the views, creates the presenter, and then
 * requests departments, page 1 of the doctors and the banners. Each request passes a callback
 * object that holds this fragment. Banner auto-play runs only between onStart and onStop. Showing
 * the fragment again reloads all three. A tap on a doctor row opens that doctor's detail screen,
 * looked up by position in doctorList.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.view.AutoViewPager;
import cn.com.dalberel.base.view.ListViewInScrollView;
import cn.com.dalberel.selectDepartments.SelectDepartmentsActivity;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;
import cn.com.dalberel.version_2.home.fragmentHome.DoctorAdapter;
import cn.com.dalberel.version_2.home.fragmentHome.DoctorItem;

import com.belralio.library.PullToRefreshBase;
import com.belralio.library.PullToRefreshScrollView;

import java.util.List;

public class DoctorFragment extends BaseV4Fragment implements View.OnClickListener  ,AdapterView.OnItemClickListener{
    /**
     * Created in onActivityCreated; it stays null until then, which onHiddenChanged checks.
     */
    private DoctorPresenter doctorPresenter;
    TextView doctorNameView;
    TextView hospitalNameView;
    private TextView moreDepartView;
    RecyclerView recyclerView;
    private ListViewInScrollView listView;
    AutoViewPager bannerPager;
    PullToRefreshScrollView scrollView;
    /**
     * The rows shown by the doctor list; openDoctorDetail indexes into it, so it must match the
     * adapter's contents.
     */
    List<DoctorItem> doctorList;
    List<BigDoctorBanner> bannerList;
    DoctorAdapter doctorAdapter;
    /**
     * The doctor page sent to the presenter; loadInitialData resets it to 1.
     */
    int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 填充
        return inflater.inflate(R.layout.fragment_doctor_home, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound first, because loadInitialData uses bannerPager and the item
        // listener needs listView.
        initViews();
        doctorPresenter = new DoctorPresenter();
        scrollView = (PullToRefreshScrollView) getView().findViewById(R.id.scroll_view_rep);

        loadInitialData(); // 初始加载数据
        loadBanner();
        listView.setOnItemClickListener(this);
        setupPullToRefresh();
    }

    public void setupPullToRefresh() {
        // DISABLED turns off the pull gesture, so the refresh listener attached below is not
        // triggered by pulling.
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        scrollView.setOnRefreshListener(new ScrollRefreshListener(this));
    }


    private void loadInitialData() {
        // Each initial or repeated load starts again from the first doctor page.
        currentPage = 1;
        doctorPresenter.loadDepartments(new DepartmentLoadCallback(this));

//里边的东西的监听
        bannerPager.setOnAutoItemPageSelected(new BannerPageSelectedListener(this));
        // Requests doctors for currentPage, which is always 1 when reached from here.
        loadDoctors();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopAutoPlay in onStop so the carousel only advances while the fragment is
        // started.
        bannerPager.startAutoPlay();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment reloads; the null check skips hidden changes that arrive
        // before onActivityCreated has created the presenter.
        if (!hidden) {
            if (doctorPresenter != null) {
                loadInitialData();  // 重新加载所有数据
                loadBanner();
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        bannerPager.stopAutoPlay();
    }
    private void initViews() {
        moreDepartView = (TextView) getView().findViewById(R.id.more_depart);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        listView = (ListViewInScrollView) getView().findViewById(R.id.listview);

        moreDepartView.setOnClickListener(this);
        bannerPager = (AutoViewPager) getView().findViewById(R.id.fragment_vp);
        doctorNameView = (TextView) getView().findViewById(R.id.tv_auto_name);
        hospitalNameView = (TextView) getView().findViewById(R.id.tv_auto_hospital);
    }
    private void loadBanner() {
        doctorPresenter.loadBanner(new BannerLoadCallback(this));
    }

    /**
     * Builds a new adapter from the current doctorList on every call instead of updating the old
     * one, so doctorList must be filled first.
     */
    public void showDoctorList() {
        doctorAdapter = new DoctorAdapter(doctorList, R.layout.items_home_doctor, getActivity());
        listView.setAdapter(doctorAdapter);
    }
    public void loadDoctors() {
        doctorPresenter.loadDoctorList(new DoctorListLoadCallback(this), currentPage);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_depart:
                // The intent uses the context from ContextUtils rather than the host activity.
                Intent intent = new Intent(ContextUtils.getContext(), SelectDepartmentsActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header here, so the click position is used directly as the index into
        // doctorList.
        openDoctorDetail(position);
    }
    private void openDoctorDetail(int position) {
        Intent intent = new Intent(getActivity(), DoctorWorkHomeActivity.class);
        // The detail screen receives the doctor id under the "doctorId" key.
        intent.putExtra("doctorId", doctorList.get(position).getDoctorId());
        startActivity(intent);
    }
}
