/*
 * Maps a banner page position into the fragment's bannerList and writes that doctor's name and
 * hospital into the caption views.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import cn.com.dalberel.base.view.OnAutoItemPageSelectedListener;

/**
 * Shows the name and hospital of the banner's current doctor (positions from 1).
 */
public class BannerPageSelectedListener implements OnAutoItemPageSelectedListener {
    private final DoctorFragment fragment;

    public BannerPageSelectedListener(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions count from 1, so position 3 reads index 2; bannerList must already hold the
        // loaded banners.
        BigDoctorBanner banner = fragment.bannerList.get(position - 1);
        fragment.doctorNameView.setText(banner.getDoctorName());
        fragment.hospitalNameView.setText(banner.getHospitalName());
    }
}
