/*
 * Advances the AutoViewPager's ViewPager by one animated page and reposts itself on the pager's
 * handler after delayTime.
 */
package cn.com.dalberel.base.view;

/**
 * Moves the banner on by one page, then queues itself again after the pager's delay.
 */
class AutoScrollTask implements Runnable {

    private final AutoViewPager pager;

    AutoScrollTask(AutoViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // Returns without reposting, so the loop stops until something posts the task again.
        if (pager.viewPager == null || pager.adapter == null) {
            return;
        }
        pager.viewPager.setCurrentItem(pager.viewPager.getCurrentItem() + 1, true);
        // Removing any queued copy first keeps at most one pending run, so the scroll speed never
        // doubles.
        pager.handler.removeCallbacks(this);
        pager.handler.postDelayed(this, pager.delayTime);
    }
}
