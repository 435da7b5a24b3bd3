/*
 * DialogFragment built from dialog_cancel_reason with a keep button and a confirm button. Both
 * buttons close it, and only confirm calls the OnConfirmListener.
 */
package cn.com.dalberel.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;

/**
 * 取消订单前的确认框。参数 "contentString" 为提示, "rightText" 为不取消的按钮文字; 确认时交给监听者取消订单。
 */
public class CancelReasonDialog extends DialogFragment implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Read only when confirm is tapped. If none is set, confirm just closes the dialog.
     */
    private OnConfirmListener listener;
    private TextView confirmView;

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_reason, container, false);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        TextView keepView = (TextView) view.findViewById(R.id.tv_keep);
        // Kept as a field so onClick can tell the confirm button apart from the keep button.
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        Bundle args = getArguments();
        // Missing arguments or keys leave the texts that the layout defines.
        if (args != null && args.getString("contentString") != null) {
            contentView.setText(args.getString("contentString"));
        }
        if (args != null && args.getString("rightText") != null) {
            keepView.setText(args.getString("rightText"));
        }
        keepView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The dialog is asked to close before the callback runs, whichever button was tapped.
        dismiss();
        if (v == confirmView && listener != null) {
            listener.onConfirm();
        }
    }
}
