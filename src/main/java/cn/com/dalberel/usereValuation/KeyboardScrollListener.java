/*
 * Scrolls the activity's scrollView to its bottom whenever a size change reports the keyboard as
 * open. Closing the keyboard does nothing.
 */
package cn.com.dalberel.usereValuation;

import android.view.View;

import cn.com.dalberel.base.view.SizeChangeListener;

/**
 * When the keyboard opens, scrolls the evaluation form to its end so the text box and the submit
 * button stay in sight.
 */
public class KeyboardScrollListener implements SizeChangeListener {
    private final UsereValuationActivity activity;

    public KeyboardScrollListener(UsereValuationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(boolean keyboardVisible, int delta) {
        if (keyboardVisible) {
            // Posted so that the scroll runs after the pending layout pass for the keyboard.
            // Scrolling at once would use the old height.
            activity.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    activity.scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }
}
