/*
 * A centred, untitled confirmation dialog with cancel and confirm buttons; the caller registers a
 * ClickListener before showing it, and only the confirm button calls that listener.
 */
package cn.com.dalberel.orderList;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.dalberel.R;

public class OrderListDialogFragment extends DialogFragment implements View.OnClickListener {


    private TextView tv_diss, tv_ok;

    private ClickListener mClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup runs here because requestWindowFeature is accepted only before the dialog's
        // content is set.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.none);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.orderlistdialog, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both buttons are looked up in the layout that onCreateView inflated, and this fragment
        // handles their clicks.
        tv_diss = (TextView) getView().findViewById(R.id.diss);
        tv_ok = (TextView) getView().findViewById(R.id.ok);
        tv_diss.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // With no listener set, confirm does nothing and the dialog stays open; with one,
                // the listener runs before the dialog is dismissed.
                if (mClickListener != null) {
                    mClickListener.onClickListenter(v);
                    dismiss();
                }
                break;

            case R.id.diss:
                dismiss();
                break;
        }
    }

    public ClickListener getmClickListener() {
        return mClickListener;
    }

    public void setmClickListener(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    interface ClickListener {
        void onClickListenter(View view);
    }
}
