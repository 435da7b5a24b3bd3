/*
 * Passes the fragment manager and fragment list to BaseViewPagerAdapter unchanged, so the pages
 * are the list's fragments in order.
 */
package cn.com.dalberel.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.dalberel.base.baseAdapter.BaseViewPagerAdapter;

import java.util.List;

/**
 * The same fragment pager adapter as BaseViewPagerAdapter.
 */
public class FragmentListAdapter extends BaseViewPagerAdapter {

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
