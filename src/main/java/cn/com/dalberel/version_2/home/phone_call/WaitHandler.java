/*
 * Updates DengDaiFragment on message 1 by showing the next tip from its static tips array, and
 * starts the countdown at the first tip.
 */
package cn.com.dalberel.version_2.home.phone_call;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 shows the next tip of the waiting step; the first one also starts the countdown of
 * the waiting time.
 */
public class WaitHandler extends Handler {
    private final DengDaiFragment fragment;

    public WaitHandler(DengDaiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes, and any message that arrives after the step is no longer active,
        // change nothing.
        if (msg.what != 1 || !fragment.isActive) {
            return;
        }
        if (fragment.counter == 0) {
            fragment.countdownView.start(fragment.waitTime);
        }
        // counter is read before it is incremented, so tips cycle from index 0. With 4 tips,
        // counter 5 shows tips[1].
        fragment.scrollText.setText(DengDaiFragment.tips[fragment.counter++ % DengDaiFragment.tips.length]);
    }
}
