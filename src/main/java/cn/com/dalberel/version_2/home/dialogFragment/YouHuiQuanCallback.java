/*
 * The code arrives exactly as typed. Checking it is left to the implementer.
 */
package cn.com.dalberel.version_2.home.dialogFragment;

import android.view.View;

/**
 * Told the coupon code typed into YouHuiQuanDialogFragment when ok is tapped.
 */
public interface YouHuiQuanCallback {
    void onConfirm(View v, String code);
}
