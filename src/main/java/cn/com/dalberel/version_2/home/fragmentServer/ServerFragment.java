/*
 * Host screen with six text tabs over one container, showing one list fragment at a time. The
 * "flag" argument picks the starting tab, which is opened through the same onClick path a tap
 * uses. On its first selection each tab's fragment is created, given a serviceId argument ("1" to
 * "5"; the report tab gets none) and added. Later selections only hide and show, so each fragment
 * keeps its loaded list. highlightTab colours the tabs by index, and scrollToTab scrolls the tab
 * strip by 300 pixels per step from the last index.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.utils.PriceUtils;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.ReportListFragment;

public class ServerFragment extends BaseV4Fragment implements View.OnClickListener {
    /**
     * Index of the last scroll target, starting at -1, so the first scrollToTab call moves one
     * step further than its index.
     */
    private int selectedIndex = -1;
    private HorizontalScrollView tabScroll;
    //像个个标签
    private TextView tabJisu;
    private TextView tabTuwen;
    private TextView tabDianhua;
    private TextView tabYisheng;
    private TextView tabMingyi;
    private TextView tabReport;

    //用于显示列表的fragment(每个fragment等同于一个ListView)
    private BaseServerFragment jisuFragment;
    private BaseServerFragment tuwenFragment;
    private BaseServerFragment dianhuaFragment;
    private BaseServerFragment yishengFragment;
    private BaseServerFragment mingyiFragment;

    //报告单fragment
    private Fragment reportFragment;
    //fragment管理器
    private FragmentManager fragmentManager;
    //listFragment所放的容器
    private FrameLayout listContainer;
    //标签列表
    private TextView[] tabViews;
    /**
     * Tab to open at start: 0 to 5 in tabViews order; any other value opens no tab.
     */
    private int initialTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_server_home, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Six slots, filled by bindViews in the same order that highlightTab indexes them.
        tabViews = new TextView[6];
        // Uses the manager that holds this fragment, so the list fragments are added there and not
        // to a child manager.
        fragmentManager = getFragmentManager();
        initialTab = getArguments().getInt("flag", 0);
        // The views must be bound before listeners are set and before the first tab is selected,
        // since both steps use them.
        bindViews();
        bindListeners();
        selectInitialTab();
    }

    //选择切换到哪个标签
    private void selectInitialTab() {
        // Scrolls first, then onClick scrolls again. For initialTab 0 the strip moves 300 pixels
        // and the second call does nothing. For initialTab 3 it moves 1200 pixels to index 3, then
        // onClick scrolls to 4 and moves 300 more.
        scrollToTab(initialTab);
        if (initialTab == 0) {
            // Calls onClick directly with the tab view, so the first tab is set up exactly as a
            // tap would set it up.
            onClick(tabJisu);
        } else if (initialTab == 1) {
            onClick(tabTuwen);
        } else if (initialTab == 2) {
            onClick(tabDianhua);
        } else if (initialTab == 3) {
            onClick(tabYisheng);
        } else if (initialTab == 4) {
            onClick(tabMingyi);
        } else if (initialTab == 5) {
            onClick(tabReport);
        }
    }

    private void bindListeners() {
        tabJisu.setOnClickListener(this);
        tabTuwen.setOnClickListener(this);
        tabDianhua.setOnClickListener(this);
        tabYisheng.setOnClickListener(this);
        tabMingyi.setOnClickListener(this);
        tabReport.setOnClickListener(this);
    }


    private void bindViews() {
        tabViews[0] = tabJisu = (TextView) getView().findViewById(R.id.tv_jisuantonghua);
        tabViews[1] = tabTuwen = (TextView) getView().findViewById(R.id.tv_tuwen);
        tabViews[2] = tabDianhua = (TextView) getView().findViewById(R.id.tv_dianhua);
        tabViews[3] = tabYisheng = (TextView) getView().findViewById(R.id.tv_yisheng);
        tabViews[4] = tabMingyi = (TextView) getView().findViewById(R.id.tv_mingyi);
        tabViews[5] = tabReport = (TextView) getView().findViewById(R.id.tv_report);
        listContainer = (FrameLayout) getView().findViewById(R.id.his_list_fragment);
        tabScroll = (HorizontalScrollView) getView().findViewById(R.id.horizeScrollView);
    }

    @Override
    public void onClick(View v) {
        // One transaction per click; every hide, show or add below is applied together by the
        // commit at the end.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 想要显示一个fragment,先隐藏所有fragment，防止重叠
        hideAllFragments(fragmentTransaction);
        switch (v.getId()) {
            case R.id.tv_jisuantonghua:
                highlightTab(0);
                scrollToTab(0);
                // Created only once; the field keeps it, so later taps take the show branch.
                if (jisuFragment == null) {
                    jisuFragment = new JiSuFragment();
                    Bundle arguments = new Bundle();
                    // Becomes BaseServerFragment.serviceId, which the fragment's loadPage sends
                    // with each request.
                    arguments.putString("serviceId", "1");
                    jisuFragment.setArguments(arguments);
                    fragmentTransaction.add(R.id.his_list_fragment, jisuFragment);
                } else {
                    // 如果Fragment已创建,显示出来
                    fragmentTransaction.show(jisuFragment);
                }
                break;
            case R.id.tv_tuwen:
                highlightTab(1);
                scrollToTab(1);
                if (tuwenFragment == null) {
                    tuwenFragment = new TuWenFragment();
                    Bundle arguments2 = new Bundle();
                    arguments2.putString("serviceId", "2");
                    tuwenFragment.setArguments(arguments2);
                    fragmentTransaction.add(R.id.his_list_fragment, tuwenFragment);
                } else {
                    // 如果Fragment已创建,显示出来
                    fragmentTransaction.show(tuwenFragment);
                }
                break;
            case R.id.tv_dianhua:
                highlightTab(2);
                scrollToTab(2);
                if (dianhuaFragment == null) {
                    dianhuaFragment = new DianhuaFragment();
                    Bundle arguments3 = new Bundle();
                    arguments3.putString("serviceId", "3");
                    dianhuaFragment.setArguments(arguments3);
                    fragmentTransaction.add(R.id.his_list_fragment, dianhuaFragment);
                } else {
                    // 如果Fragment已创建,显示出来
                    fragmentTransaction.show(dianhuaFragment);
                }
                break;
            case R.id.tv_yisheng:
                highlightTab(3);
                // For this tab the scroll target is 4 while the highlight index is 3; the next tab
                // uses 3 and 4 the other way round.
                scrollToTab(4);
                if (yishengFragment == null) {
                    // Uses the generic ServerListFragment class, with serviceId "4".
                    yishengFragment = new ServerListFragment();
                    Bundle arguments4 = new Bundle();
                    arguments4.putString("serviceId", "4");
                    yishengFragment.setArguments(arguments4);
                    fragmentTransaction.add(R.id.his_list_fragment, yishengFragment);
                } else {
                    // 如果Fragment已创建,显示出来
                    fragmentTransaction.show(yishengFragment);
                }
                break;
            case R.id.tv_mingyi:
                highlightTab(4);
                scrollToTab(3);
                if (mingyiFragment == null) {
                    mingyiFragment = new MingYiYouYueFragment();
                    Bundle arguments5 = new Bundle();
                    arguments5.putString("serviceId", "5");
                    mingyiFragment.setArguments(arguments5);
                    fragmentTransaction.add(R.id.his_list_fragment, mingyiFragment);
                } else {
                    // 如果Fragment已创建,显示出来
                    fragmentTransaction.show(mingyiFragment);
                }
                break;
            case R.id.tv_report:

                highlightTab(5);
                scrollToTab(3);
                // The report tab's fragment is not a BaseServerFragment and gets no arguments.
                if (reportFragment == null) {
                    reportFragment = new ReportListFragment();
                    fragmentTransaction.add(R.id.his_list_fragment, reportFragment);
                } else {
                    // 如果Fragment已创建,显示出来
                    fragmentTransaction.show(reportFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Scrolls relative to the previous target, not to an absolute position. Going from 1 to 4
     * moves 900 pixels right; from 4 to 0 moves 1200 pixels left. The same index again causes no
     * scroll.
     */
    public void scrollToTab(int newIndex) {
        if (newIndex == selectedIndex) {
            return;
        }
        int offset = newIndex - selectedIndex;
        tabScroll.smoothScrollBy(offset * 300, 0);
        selectedIndex = newIndex;
    }

    //隐藏所有Fragment
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (jisuFragment != null) {
            fragmentTransaction.hide(jisuFragment);
        }
        if (tuwenFragment != null) {
            fragmentTransaction.hide(tuwenFragment);
        }
        if (dianhuaFragment != null) {
            fragmentTransaction.hide(dianhuaFragment);
        }
        if (yishengFragment != null) {
            fragmentTransaction.hide(yishengFragment);
        }
        if (mingyiFragment != null) {
            fragmentTransaction.hide(mingyiFragment);
        }
        if (reportFragment != null) {
            fragmentTransaction.hide(reportFragment);
        }
    }

    /**
     * 标记当前选择的标签
     */
    private void highlightTab(int index) {
        // Passes the index, all six tabs and both colour resources to PriceUtils.setSelectedColor,
        // which does the colouring.
        PriceUtils.setSelectedColor(index, tabViews, R.color.a666666, R.color.theme_color);
    }
}
