/*
 * Forwards show and dismiss to the one static LoadingDialog, so any class can close a dialog that
 * another class opened.
 */
package cn.com.dalberel.usereValuation;

import android.content.Context;

import cn.com.dalberel.base.view.LoadingDialog;

/**
 * The evaluation screen's loading dialog: the shared one.
 */
public class LoadingHelper {

    public static void show(Context context) {
        LoadingDialog.show(context);
    }

    public static void dismiss() {
        LoadingDialog.dismiss();
    }
}
