/*
 * A Scroller that uses the stored duration for every scroll, whatever duration the caller asks
 * for.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose every scroll takes the set duration, so page changes run at the banner's speed.
 */
class AutoScroller extends Scroller {

    /**
     * Milliseconds for each scroll. It stays 400 until setDuration is called, and a change applies
     * to the next scroll.
     */
    private int duration = 400;

    AutoScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        // The requested duration is discarded. Any scroll the ViewPager starts through this
        // scroller, including settling after a swipe, takes the stored duration.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
