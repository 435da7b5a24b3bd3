/*
 * Shows a centred, title-less dialog from dialog_mingyiyouyun whose cancel icon closes it. After
 * the view exists, onActivityCreated wires the icon and then calls showValue. showValue fills the
 * tv_send text from an optional "value" argument.
 */
package cn.com.dalberel.version_2.home.dialogFragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalberel.R;

/**
 * 文件描述: 名医有云项目简单介绍
 */
public class MingYiYouYunFragment extends DialogFragment implements View.OnClickListener{

    private TextView valueText;
    private ImageView cancelIcon;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.none);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view=inflater.inflate(R.layout.dialog_mingyiyouyun, container);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is this fragment itself, so onClick handles the icon tap.
        cancelIcon= (ImageView) getView().findViewById(R.id.iv_cancel);
        cancelIcon.setOnClickListener(this);
        showValue();
    }


    /**
     * With no arguments bundle the text view keeps the text from its layout; with a bundle lacking
     * "value", getString yields null.
     */
    public void showValue() {
        if (getArguments() != null) {
            valueText = (TextView) getView().findViewById(R.id.tv_send);
            valueText.setText(getArguments().getString("value"));
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
