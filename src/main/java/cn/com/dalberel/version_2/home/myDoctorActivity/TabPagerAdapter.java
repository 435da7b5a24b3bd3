/*
 * Pages come from fragments in the order addFragment was called, while titles come from a fixed
 * array by position, so the first fragment added gets the first title.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of 我的医生, in the order added: my reports, then the doctors I chatted with.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"我的报到", "咨询过的医生"};
    private final List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // At most two fragments may be added; a third page would index past TITLES and throw.
        return TITLES[position];
    }
}
