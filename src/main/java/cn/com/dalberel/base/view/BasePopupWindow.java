/*
 * A PopupWindow sized to match its parent in both directions that takes focus and closes on
 * outside touches. Its optional callback is run from the standard OnDismissListener.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-width popup that closes on outside touches and tells a callback when it closes.
 */
public class BasePopupWindow extends PopupWindow {

    public interface DismissCallback {
        void onDismiss();
    }

    protected final Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the popup receive the back key. Outside touches together with a background
        // let a tap outside close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // The background is transparent, so only the popup's own content is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setDismissCallback(final DismissCallback callback) {
        // Replaces any dismiss listener set earlier. A null callback closes silently.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }
}
