/*
 * Receives the choice made in TwoDialogFragment, copies it into the sex field and closes the
 * dialog.
 */
package cn.com.dalberel.version_2.home.selectWenZhenDuiXiang;

import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.version_2.home.dialogFragment.SexSelectListener;
import cn.com.dalberel.version_2.home.dialogFragment.TwoDialogFragment;

/**
 * The sex picked in the two-choice dialog ("男" or "女") goes into the form.
 */
public class SexSelectHandler implements SexSelectListener {
    private final SelectWenZhenDuiXiangActivity activity;
    private final TwoDialogFragment dialog;

    public SexSelectHandler(SelectWenZhenDuiXiangActivity activity, TwoDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSelected(View v) {
        // v must be a TextView. Its shown text is copied as it is, so the form holds exactly the
        // label the dialog displayed.
        activity.sexView.setText(((TextView) v).getText());
        // The dialog is held here so that a single pick both fills the field and closes it.
        dialog.dismiss();
    }
}
