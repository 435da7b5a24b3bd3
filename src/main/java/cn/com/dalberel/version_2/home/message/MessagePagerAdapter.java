/*
 * Supplies the two message tabs, each built by BaseMessageFragment.getInstance with its position,
 * and tracks which one is shown.
 */
package cn.com.dalberel.version_2.home.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * The two message tabs: 0 service messages, 1 system messages. currentFragment is the page shown.
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {
    public Fragment currentFragment;

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
        // currentFragment, not this method, gives the live page.
        return BaseMessageFragment.getInstance(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this as the shown page changes, so the field follows the current tab. It
        // is null before the first call.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
