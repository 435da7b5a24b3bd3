/*
 * Runs a daemon loop that posts message 1 to the fragment's handler every 3000 ms, so each tip
 * change runs on that handler's thread instead of this one.
 */
package cn.com.dalberel.version_2.home.phone_call;

/**
 * Asks for the next tip every few seconds while the "doctor will call" step is alive.
 */
public class ScrollThread extends Thread {
    private final GouTongFragment fragment;

    public ScrollThread(GouTongFragment fragment) {
        this.fragment = fragment;
        setDaemon(true);
    }

    @Override
    public void run() {
        // isActive is read only before each sleep. A message can still go out after the step turns
        // inactive, and an interrupt ends the loop at once.
        while (fragment.isActive) {
            try {
                sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
            fragment.handler.sendEmptyMessage(1);
        }
    }
}
