/*
 * Shows a centred, title-less dialog inflated from dialog_fuwu_info, with its window background
 * set to R.color.none, and hands the pull_ok button to a FuWuInfoClickListener built around this
 * fragment.
 */
package cn.com.dalberel.version_2.home.dialogFragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import cn.com.dalberel.R;

public class FuWuInfoFragmentDialog extends DialogFragment {

    private Button okButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup happens here, before the view is returned, because requestWindowFeature
        // must run before the dialog's content is set, and that happens only after onCreateView.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.none);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view=inflater.inflate(R.layout.dialog_fuwu_info, container);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is available here because onCreateView has already returned the inflated
        // layout.
        okButton= (Button) getView().findViewById(R.id.pull_ok);
        okButton.setOnClickListener(new FuWuInfoClickListener(FuWuInfoFragmentDialog.this));
    }
}
