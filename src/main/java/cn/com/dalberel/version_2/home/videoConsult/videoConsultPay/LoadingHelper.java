/*
 * Gives the pay screen's classes one static place to show and hide LoadingDialog. Showing needs
 * the Context the dialog is built on, and hiding needs nothing.
 */
package cn.com.dalberel.version_2.home.videoConsult.videoConsultPay;

import android.content.Context;

import cn.com.dalberel.base.view.LoadingDialog;

/**
 * The loading dialog of the video pay screen.
 */
public class LoadingHelper {

    public static void showLoading(Context context) {
        LoadingDialog.show(context);
    }

    public static void hideLoading() {
        LoadingDialog.dismiss();
    }
}
