/*
 * Serves the View objects in AutoViewPager.imageViews as pages, without inflating new ones, and
 * attaches click reporting to each page. The list includes one copy at each end: position 0 copies
 * the last real page and the final position copies the first.
 */
package cn.com.dalberel.base.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages over the banner's image views. A tap on a page reports its banner position (1 to
 * pageCount, copies mapped like onPageSelected).
 */
class BannerPagerAdapter extends PagerAdapter {

    private final AutoViewPager pager;

    BannerPagerAdapter(AutoViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        // Counts the copies too: 3 banners give 5 pages.
        return pager.imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own View, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = pager.imageViews.get(position);
        // The same View objects are reused across instantiations. A view can have only one parent,
        // so it must leave any earlier container before addView.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.itemClickListener != null) {
                    int last = getCount() - 2;
                    // With 3 banners and 5 pages, last is 3, so position 0 reports 3, position 4
                    // reports 1, and positions 1 to 3 report themselves.
                    pager.itemClickListener.onItemClick(position == 0 ? last : position == last + 1 ? 1 : position);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
