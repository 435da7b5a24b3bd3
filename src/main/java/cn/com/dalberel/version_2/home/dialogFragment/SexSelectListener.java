/*
 * Receives the tapped view itself, so a listener can compare its id or read its text.
 */
package cn.com.dalberel.version_2.home.dialogFragment;

import android.view.View;

/**
 * Told which of TwoDialogFragment's two choices was tapped (the clicked view).
 */
public interface SexSelectListener {
    void onSelected(View v);
}
