/*
 * Animation that translates its view by one full height (or width), so a new text enters and the
 * old one leaves.
 */
package cn.com.dalberel.base.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a text of AutoVerticalScrollTextView in from below (in) or out upwards (out); with
 * vertical false it slides along x instead.
 */
class VerticalScrollAnimation extends Animation {

    private final boolean in;
    private final boolean vertical;
    /**
     * Size of the animated view, captured in initialize before any frame runs.
     */
    private int width;
    private int height;

    VerticalScrollAnimation(AutoVerticalScrollTextView view, boolean in, boolean vertical) {
        this.in = in;
        this.vertical = vertical;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example with height 40 at interpolated time 0.25: in gives 40 × 0.75 = 30 and out gives
        // -10. Both reach their end at time 1.
        float distance = vertical ? height : width;
        // in: from one full size below to 0; out: from 0 to one full size above.
        float offset = in ? distance * (1 - interpolatedTime) : -distance * interpolatedTime;
        if (vertical) {
            // setTranslate replaces the whole matrix, so only this shift applies in each frame.
            t.getMatrix().setTranslate(0, offset);
        } else {
            t.getMatrix().setTranslate(offset, 0);
        }
    }
}
