/*
 * Shows a centred, title-less dialog with a text field and two actions. diss closes the dialog. ok
 * sends the typed text to a YouHuiQuanCallback and then closes it. The callback is optional:
 * without one, ok does nothing.
 */
package cn.com.dalberel.version_2.home.dialogFragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.R;

public class YouHuiQuanDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView dissText;
    private TextView okText;
    private EditText inputText;
    private YouHuiQuanCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.none);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_youhuiquan, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These views exist only after onCreateView, so lookup and wiring wait until here.
        dissText = (TextView) getView().findViewById(R.id.diss);
        okText = (TextView) getView().findViewById(R.id.ok);
        inputText = (EditText) getView().findViewById(R.id.edittext);
        dissText.setOnClickListener(this);
        okText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both actions share this one listener and are told apart by view id.
        switch (v.getId()){
            case R.id.diss:
                dismiss();
                break;
            case R.id.ok:
                // With no listener, tapping ok leaves the dialog open. With one, the callback runs
                // before dismiss, so typing ABC gives onConfirm(okView, "ABC") and then the dialog
                // closes.
                if (listener!=null) {
                    listener.onConfirm(v, inputText.getText().toString());
                    dismiss();
                }
                break;

        }
    }

    public void setListener(YouHuiQuanCallback listener) {
        this.listener = listener;
    }
}
