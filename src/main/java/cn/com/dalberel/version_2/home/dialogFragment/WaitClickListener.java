/*
 * Dismisses its WaitFragmentDialog on any click, whichever view was tapped.
 */
package cn.com.dalberel.version_2.home.dialogFragment;

import android.view.View;

/**
 * Closes the "outside service hours" dialog.
 */
public class WaitClickListener implements View.OnClickListener {
    private final WaitFragmentDialog dialog;

    public WaitClickListener(WaitFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
