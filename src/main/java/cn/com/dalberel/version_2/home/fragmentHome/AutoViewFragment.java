/*
 * Shows a self-scrolling banner pager. initViews binds the AutoViewPager, and initData asks
 * HomeApi for banners through a BannerListener that holds this fragment. Scrolling runs only
 * between onStart and onStop.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseFragment;
import cn.com.dalberel.base.view.AutoViewPager;

public class AutoViewFragment extends BaseFragment {
    AutoViewPager viewPager;
    private HomeApi homeApi;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auto_view;
    }

    @Override
    protected void initViews() {
        viewPager = (AutoViewPager) findView(R.id.fragment_vp);
    }

    @Override
    protected void initData() {
        super.initData();
        homeApi = new HomeApi();
        homeApi.requestBanners(new BannerListener(this));
    }


    @Override
    public void onStart() {
        super.onStart();
        viewPager.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with onStart, so the pager never scrolls while the fragment is stopped.
        viewPager.stopAutoScroll();
    }

}
