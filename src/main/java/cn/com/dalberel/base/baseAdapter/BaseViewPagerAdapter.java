/*
 * Serves pages from a fixed fragment list; FragmentPagerAdapter keeps created fragments in the
 * manager, so getItem is asked only for positions not yet created.
 */
package cn.com.dalberel.base.baseAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in order.
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so getItem is then never asked for a fragment.
        return fragments == null ? 0 : fragments.size();
    }
}
