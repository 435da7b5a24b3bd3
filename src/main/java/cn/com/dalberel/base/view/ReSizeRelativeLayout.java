/*
 * A RelativeLayout that reports large height changes to a SizeChangeListener, reading a shrink as
 * the soft keyboard appearing and a growth as it hiding, and passing the size of the change. The
 * nested abstract class lets callers implement only onChanged, which its onSizeChanged forwards
 * to.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ReSizeRelativeLayout extends RelativeLayout {

    public ReSizeRelativeLayout(Context context) {
        super(context);
    }

    public ReSizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReSizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReSizeRelativeLayout(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static abstract class onSizeChangedListener implements SizeChangeListener {
        public abstract void onChanged(boolean keyboardVisible, int delta);
        public void onSizeChanged(boolean keyboardVisible, int delta) { onChanged(keyboardVisible, delta); }
    }

    /**
     * Remembers the direction of the last reported change; it is written only when a change is
     * reported.
     */
    private boolean keyboardVisible = false;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // a height change of more than 400px counts as the keyboard showing (shrink) or hiding (grow)
        if (changedListener != null && oldw != 0 && oldh != 0 && Math.abs(h - oldh) > 400) {
            keyboardVisible = h < oldh;
            changedListener.onSizeChanged(keyboardVisible, Math.abs(h - oldh));
        }
    }
    private SizeChangeListener changedListener;
    public SizeChangeListener getmChangedListener() {
        return changedListener;
    }

    public void setmChangedListener(SizeChangeListener changedListener) {
        this.changedListener = changedListener;
    }

}
