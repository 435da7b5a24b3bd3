/*
 * Builds an AlertDialog that shows only the confirm button, and wires that button to close the
 * dialog.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.view.View;

import cn.com.dalberel.R;

/**
 * Notice with a title, a message and a single OK button that closes it; on screen once constructed.
 */
public class AlertDialogAffirm extends AlertDialog {

    public AlertDialogAffirm(Context context) {
        super(context);
        isBottom(true);
        // The cancel button is hidden, so the confirm button is the only way to close the dialog
        // through its buttons.
        window.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        setOnClick(new IsOnClick() {
            @Override
            public void setOnClick() {
                dismiss();
            }
        });
    }
}
