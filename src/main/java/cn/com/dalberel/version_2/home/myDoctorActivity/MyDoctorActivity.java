/*
 * Shows the my-doctors screen as two swipeable tabs, MyReportFragment first and a
 * ReportListFragment second, paged by a ViewPager linked to a TabLayout. A red dot is visible
 * while the chat client reports unread messages; it is checked once after the tabs are set up and
 * again whenever the second tab is selected. The presenter comes from createPresenter, which
 * subclasses can override.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.ReportListFragment;

import com.hyphenate.chat.EMClient;

/**
 * Description: 我的医生
 */

public class MyDoctorActivity extends BaseMvpActivity implements TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter tabAdapter;
    private ImageView notifyPoint;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doctor);
        initViews();
        initTabs();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.my_doctor_tab);
        notifyPoint = (ImageView) findViewById(R.id.notify_point);
    }

    private void initTabs() {
        // Fragments are added in tab order, so index 0 is the report list and index 1 the
        // ReportListFragment.
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(MyReportFragment.getInstance());
        tabAdapter.addFragment(new ReportListFragment());
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(this);

        tabAdapter.notifyDataSetChanged();
        updateNotifyPoint();
    }

    /**
     * 有未读消息时显示红点，否则隐藏
     */
    public void updateNotifyPoint() {
        // Asks the chat SDK's singleton for its unread total; any count above zero shows the dot,
        // zero hides it.
        if (EMClient.getInstance().chatManager().getUnreadMsgsCount() > 0) {
            notifyPoint.setVisibility(View.VISIBLE);
        } else {
            notifyPoint.setVisibility(View.GONE);
        }
    }

    protected MyDoctorPresenter createPresenter() {
        return new MyDoctorPresenter(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        // The pager is moved here explicitly so a tab tap always changes the page.
        viewPager.setCurrentItem(index);
        // Only selecting the second tab re-checks the dot; unselecting and reselecting leave it as
        // it is.
        if(tab.getPosition() == 1){
            updateNotifyPoint();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
