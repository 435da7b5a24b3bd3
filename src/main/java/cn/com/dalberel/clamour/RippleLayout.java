/*
 * RelativeLayout that paints three fading, widening circles at its centre in onDraw while a
 * repeating ValueAnimator runs. The animator's value, held in progress, is the shared phase. Each
 * ring is offset by a third of a cycle, so the rings spread out in a steady stream. A non-null
 * animator field is what marks the ripple as running, and detaching the view stops it.
 */
package cn.com.dalberel.clamour;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ContextUtils;

/**
 * A layout that draws rings spreading out from its centre behind its children while the ripple
 * runs.
 */
public class RippleLayout extends RelativeLayout {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Non-null only while the ripple runs.
     */
    private ValueAnimator animator;
    /**
     * Current phase from 0 to 1, written by the update listener and read in onDraw.
     */
    private float progress;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the rings would never appear.
        setWillNotDraw(false);
        paint.setColor(ContextUtils.getColor(R.color.theme_color));
    }

    public void startRipple() {
        startRippleAnimation();
    }

    public void startRippleAnimation() {
        // A second start while the ripple is running is ignored instead of stacking animators.
        if (isRippleAnimationRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One full expansion takes 3000 ms and repeats forever at a steady rate.
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Redraws once so the last rings are cleared.
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animator != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        // Rings grow to half the smaller side, so they stay inside the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // At progress 0.5 the three rings sit at phases 0.5, 0.833 and 0.167. Modulo 1 wraps a
            // ring back to the centre once it reaches the edge.
            float f = (progress + (float) i / RINGS) % 1f;
            // Opacity falls from half at the centre to none at the edge; for example, it is 63 at
            // phase 0.5.
            paint.setAlpha((int) (255 * (1f - f) * 0.5f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here ends the endless animator when the view leaves the window.
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }
}
