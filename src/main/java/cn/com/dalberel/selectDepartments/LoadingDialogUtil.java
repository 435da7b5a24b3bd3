/*
 * Shows and hides the department screen's loading dialog through LoadingDialog.
 */
package cn.com.dalberel.selectDepartments;

import android.content.Context;

import cn.com.dalberel.base.view.LoadingDialog;

/**
 * The loading indicator of SelectDepartmentsActivity.
 */
public class LoadingDialogUtil {

    /**
     * A context is needed to show the dialog, but not to dismiss it.
     */
    public static void show(Context context) {
        LoadingDialog.show(context);
    }

    public static void dismiss() {
        LoadingDialog.dismiss();
    }
}
