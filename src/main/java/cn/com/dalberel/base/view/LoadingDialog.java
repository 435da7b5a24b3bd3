/*
 * Keeps at most one loading dialog in a static field. show always dismisses the previous dialog
 * first, and dismiss clears the field before closing, so a failure never leaves a stale reference
 * behind.
 */
package cn.com.dalberel.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.com.dalberel.R;

/**
 * One shared "loading" dialog. The methods are static, so they work both through a field that
 * holds an instance (even a null one) and through the class.
 */
public class LoadingDialog {

    /**
     * The only dialog currently shown by this class, or null. Every caller in the process shares
     * it.
     */
    private static Dialog dialog;

    public LoadingDialog() {
    }

    /**
     * Shows the dialog over the given activity, replacing one still open. A finishing activity
     * gets none.
     */
    public static void show(Context context) {
        dismiss();
        // This return comes after the earlier dialog is already gone, so a null or finishing
        // context still clears any old spinner.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        Dialog d = new Dialog(context, R.style.loading_dialog);
        d.setContentView(R.layout.dialog_loading);
        // Taps outside the dialog do not close it.
        d.setCanceledOnTouchOutside(false);
        d.show();
        dialog = d;
    }

    /**
     * Alias of show.
     */
    public static void showLoading(Context context) {
        show(context);
    }

    /**
     * Closes the dialog if one is open; nothing happens otherwise.
     */
    public static void dismiss() {
        Dialog d = dialog;
        dialog = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with the activity
            }
        }
    }

    public static void dismissLoading() {
        dismiss();
    }
}
