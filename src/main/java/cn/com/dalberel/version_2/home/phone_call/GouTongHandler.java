/*
 * Shows the next tip on message 1 unless the fragment is inactive or has no text view; it posts
 * nothing itself, so the sender sets the pace.
 */
package cn.com.dalberel.version_2.home.phone_call;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 shows the next tip of the "doctor will call" step.
 */
public class GouTongHandler extends Handler {
    private final GouTongFragment fragment;

    public GouTongHandler(GouTongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && fragment.isActive && fragment.scrollText != null) {
            // counter cycles through the tips: with three tips, counts 0, 1, 2, 3 show tips 0, 1,
            // 2, 0.
            fragment.scrollText.setText(GouTongFragment.tips[fragment.counter++ % GouTongFragment.tips.length]);
        }
    }
}
