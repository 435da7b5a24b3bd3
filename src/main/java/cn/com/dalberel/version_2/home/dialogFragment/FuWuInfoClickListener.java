/*
 * Dismisses the service explanation dialog on any click it is set on. The clicked view is ignored.
 */
package cn.com.dalberel.version_2.home.dialogFragment;

import android.view.View;

/**
 * Closes the service explanation dialog.
 */
public class FuWuInfoClickListener implements View.OnClickListener {
    private final FuWuInfoFragmentDialog dialog;

    public FuWuInfoClickListener(FuWuInfoFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
