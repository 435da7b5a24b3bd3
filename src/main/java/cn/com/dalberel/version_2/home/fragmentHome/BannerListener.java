/*
 * Receives the home banners and gives them to the fragment's auto-scrolling pager; errors only
 * show a toast. Unlike BannerLoadCallback, it writes no caption and keeps no copy of the list.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import cn.com.dalberel.R;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.version_2.home.fragmentDoctor.BigDoctorBanner;

import java.util.List;

import okhttp3.Call;

/**
 * The home banners, put into the carousel.
 */
public class BannerListener extends ListModelCallBack<BigDoctorBanner> {
    private final AutoViewFragment fragment;

    public BannerListener(AutoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<BigDoctorBanner> getModel() {
        return BigDoctorBanner.class;
    }

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showShort(UIUtils.getString(R.string.Request_data));
    }

    @Override
    public void onResponse(List<BigDoctorBanner> response) {
        // A null list or a fragment detached from its activity is dropped; an empty list still
        // reaches setViews.
        if (response != null && fragment.getActivity() != null) {
            fragment.viewPager.setViews(response);
        }
    }
}
