/*
 * Shows two choices in a centred, title-less dialog and reports the tapped one to a
 * SexSelectListener. The choice strings come from the "lists" argument and fill tv_frist and
 * tv_send. Each click passes the tapped view straight to the listener, so setListener has to be
 * called before the user can tap.
 */
package cn.com.dalberel.version_2.home.dialogFragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.dalberel.R;

import java.util.List;

public class TwoDialogFragment extends DialogFragment implements View.OnClickListener{

    private TextView firstText;
    private TextView sendText;

    private List<String> items;

    private SexSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.none);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_select_sex, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Precondition: the arguments bundle must hold a List<String> under "lists" with at least
        // two items. The cast is unchecked, and entries after index 1 are ignored.
        Bundle bundle = getArguments();
        items = (List<String>) bundle.getSerializable("lists");
        firstText = (TextView) getView().findViewById(R.id.tv_frist);
        sendText = (TextView) getView().findViewById(R.id.tv_send);
        firstText.setText(items.get(0));
        sendText.setText(items.get(1));

        firstText.setOnClickListener(this);
        sendText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onSelected(v);
    }

    /**
     * The listener is read only at click time, so it can be set before or after the dialog is
     * shown, but it must be set before the first tap.
     */
    public void setListener(SexSelectListener listener){
        this.listener=listener;

    }

}
