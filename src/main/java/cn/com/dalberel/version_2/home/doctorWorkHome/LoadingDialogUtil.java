/*
 * Passes show and dismiss straight to the shared LoadingDialog, so the doctor page's callbacks can
 * close the dialog the page opened.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import android.app.Activity;

import cn.com.dalberel.base.view.LoadingDialog;

/**
 * The doctor page's loading dialog: the shared one.
 */
public class LoadingDialogUtil {

    public static void show(Activity activity) {
        LoadingDialog.show(activity);
    }

    public static void dismiss() {
        LoadingDialog.dismiss();
    }
}
