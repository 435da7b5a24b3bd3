/*
 * Puts the doctor banners into the fragment. The list is stored on bannerList for
 * BannerPageSelectedListener to read, the pager gets the views, and the caption is filled for the
 * first page.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import cn.com.dalberel.R;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;

import java.util.List;

import okhttp3.Call;

/**
 * The doctor banner: the carousel, with the first doctor's name and hospital under it.
 */
public class BannerLoadCallback extends ListModelCallBack<BigDoctorBanner> {
    private final DoctorFragment fragment;

    public BannerLoadCallback(DoctorFragment fragment) {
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
        // An empty or missing list, or a fragment that is no longer attached to an activity,
        // leaves banner and caption untouched; the empty check also keeps the later get(0) from
        // failing.
        if (response == null || response.isEmpty() || fragment.getActivity() == null) {
            return;
        }
        fragment.bannerList = response;
        fragment.bannerPager.setViews(response);
        // Position 1 maps to index 0, so the first doctor's name and hospital show before any
        // swipe.
        new BannerPageSelectedListener(fragment).onPageSelected(1);
    }
}
