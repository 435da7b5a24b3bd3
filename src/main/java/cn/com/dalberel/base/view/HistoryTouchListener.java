/*
 * Touch feedback for history rows: swaps the row background between two colour resources as a
 * press starts and ends.
 */
package cn.com.dalberel.base.view;

import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.View;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ContextUtils;

import static android.os.Build.VERSION_CODES.JELLY_BEAN;

/**
 * Shades a history row while it is pressed. The touch is not consumed, so the click still fires.
 */
class HistoryTouchListener implements View.OnTouchListener {

    private final HotHistoryView view;

    HistoryTouchListener(HotHistoryView view) {
        this.view = view;
    }

    /**
     * setBackground needs API 16, which this annotation declares.
     */
    @TargetApi(JELLY_BEAN)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackground(ContextUtils.getDrawable(R.color.search_bg));
                break;
            // Both release and cancel restore the plain background, so a gesture taken over by a
            // parent does not leave the row shaded. Move events are left alone.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setBackground(ContextUtils.getDrawable(R.color.white));
                break;
        }
        // Returning false leaves the event to the view's own handling, so its click listener still
        // fires.
        return false;
    }
}
