// Small replacement for the PhotoView library (uk.co.senab.photoview), written for this project.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms: pinch scales between 1x and 3x, a double tap toggles 1x / 2x at the
 * tapped point, and a zoomed image pans with a drag.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float lastRawX, lastRawY;

    public PhotoView(Context context) {
        super(context);
        init();
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    /** Sets up the gestures; called from every constructor. */
    protected void init() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles only between 1x and 2x, unlike the library, whose double tap steps
                // through its minimum, medium and maximum scales (1, 1.75 and 3 by default).
                zoomTo(getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Scales about the point (x, y) given in the view's own (unscaled) coordinates. */
    private void zoomTo(float scale, float x, float y) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        float old = getScaleX();
        // Keep the point under the focus where it is on screen.
        float px = getPivotX(), py = getPivotY();
        float tx = getTranslationX() + (x - px) * (old - scale);
        float ty = getTranslationY() + (y - py) * (old - scale);
        // Scales and moves the whole view, unlike the library, which zooms the drawable through
        // the ImageView's image matrix and leaves the view's bounds in place.
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(tx);
        setTranslationY(ty);
        panBy(0, 0);
    }

    /** Moves a zoomed image, keeping its edges from entering the view. */
    private void panBy(float dx, float dy) {
        float scale = getScaleX();
        float maxX = getWidth() * (scale - 1) / 2, maxY = getHeight() * (scale - 1) / 2;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Drags use screen coordinates, since the view itself moves under the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            panBy(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        if (getParent() != null) {
            // A zoomed image keeps the drag; at 1x a parent pager may take it.
            getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
        }
        return true;
    }
}
