/*
 * Builds an AlertDialog without its title, and gives its message, confirm text, confirm colour and
 * confirm action confirm-dialog names. setContent, setConfirmText and setListener pass to the
 * AlertDialog members or to setOnConfirmListener.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.com.dalberel.R;

/**
 * Message dialog with cancel and confirm buttons; on screen once constructed. Confirm tells the
 * listener, then closes.
 */
public class ConfirmDialog extends AlertDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        super(context);
        isBottom(true);
        titleView.setVisibility(View.GONE);
    }

    public void setContent(String content) {
        setMessage(content);
    }

    public void setConfirmText(String text) {
        setAffirmButton(text);
    }

    /**
     * Takes a colour value, not a resource id.
     */
    public void setConfirmColor(int colorValue) {
        ((Button) window.findViewById(R.id.btn_affirm)).setTextColor(colorValue);
    }

    public void setListener(OnConfirmListener listener) {
        setOnConfirmListener(listener);
    }

    public void setOnConfirmListener(final OnConfirmListener listener) {
        setOnClick(new IsOnClick() {
            @Override
            public void setOnClick() {
                // The listener runs before dismiss. A null listener only closes the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }
}
