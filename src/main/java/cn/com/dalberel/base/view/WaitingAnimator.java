/*
 * Wraps one ObjectAnimator that spins an ImageView's rotation from 0 to 360 degrees. start, pause
 * and release drive it; after release, every call does nothing.
 */
package cn.com.dalberel.base.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Turns the "waiting" image round and round until paused or released.
 */
public class WaitingAnimator {

    private ObjectAnimator animator;

    private WaitingAnimator(ImageView imageView) {
        // Each turn takes 1500 ms at constant speed, thanks to the linear interpolator, and
        // repeats without end.
        animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public static WaitingAnimator create(ImageView imageView) {
        return new WaitingAnimator(imageView);
    }

    /**
     * Starts the turning, or carries on from where pause left it.
     */
    public void start() {
        if (animator == null) {
            return;
        }
        // A paused animator resumes from its current angle. One that is already running is left as
        // is, so repeated start calls do not restart the turn.
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void release() {
        if (animator != null) {
            // cancel stops the rotation where it is, and dropping the reference makes later calls
            // no-ops.
            animator.cancel();
            animator = null;
        }
    }
}
