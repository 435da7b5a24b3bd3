// Small replacement for the SVProgressHUD library (com.bigkoo.svprogresshud), written for this project.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a status text laid over the activity's content. It blocks touches below it while
 * shown; key presses still reach the activity, which dismisses it on back.
 */
public class SVProgressHUD {
    private final Context context;
    private FrameLayout overlay;
    private TextView status;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    public void showWithStatus(String text) {
        if (overlay == null) {
            float dp = context.getResources().getDisplayMetrics().density;
            overlay = new FrameLayout(context);
            overlay.setClickable(true);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding((int) (20 * dp), (int) (16 * dp), (int) (20 * dp), (int) (16 * dp));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * dp);
            box.setBackground(bg);
            box.addView(new ProgressBar(context));
            status = new TextView(context);
            status.setTextColor(Color.WHITE);
            status.setPadding(0, (int) (8 * dp), 0, 0);
            box.addView(status);
            overlay.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        status.setText(text);
        if (!isShowing()) {
            ViewGroup root = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            root.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public void dismiss() {
        // The overlay is removed at once here; the library plays an exit animation first and
        // removes the view when it ends.
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
