/*
 * Reaches resources, colours, drawables and toasts through the application context from
 * LJHYApplication, so callers need no Context of their own. Toasts from a background thread are
 * handed to a Handler on the main looper.
 */
package cn.com.dalberel.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalberel.base.LJHYApplication;

/**
 * Resources and toasts through the application context.
 */
public class ContextUtils {

    /**
     * Bound to the main looper when the class is loaded, whatever thread loads it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return LJHYApplication.getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    /** Also accepts a colour resource. */
    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static int getDimen(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the drawable to the left of the text. */
    public static void setDrawable(TextView view, int resId) {
        Drawable drawable = getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /** Safe from any thread: the toast is shown on the main thread. */
    public static void showToast(final String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    static void showToast(final String msg, final int duration) {
        // On the main thread the toast is shown at once; from any other thread it is posted and
        // appears later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(getContext(), msg, duration).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), msg, duration).show();
                }
            });
        }
    }
}
