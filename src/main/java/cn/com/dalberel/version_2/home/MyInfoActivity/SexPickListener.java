/*
 * Copies the tapped choice's text into the sex field, closes the two-choice dialog and asks the
 * activity to recheck its submit state.
 */
package cn.com.dalberel.version_2.home.MyInfoActivity;

import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.version_2.home.dialogFragment.SexSelectListener;
import cn.com.dalberel.version_2.home.dialogFragment.TwoDialogFragment;

/**
 * The sex picked in the two-choice dialog goes into the form.
 */
public class SexPickListener implements SexSelectListener {
    private final MyInfoActivity activity;
    private final TwoDialogFragment dialog;

    public SexPickListener(MyInfoActivity activity, TwoDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSelected(View v) {
        // The clicked view must be a TextView, since its visible text is exactly what the form
        // stores.
        activity.sexView.setText(((TextView) v).getText());
        dialog.dismiss();
        activity.updateSubmitState();
    }
}
