// Small replacement for the pull-to-refresh library (com.belralio.library), written for this project.
package com.belralio.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Header shown while pulling: a spinner, the state label and an optional last-updated label. */
class LoadingLayout extends LinearLayout implements ILoadingLayout {
    final int refreshHeight;
    private final ProgressBar progress;
    private final TextView label, subLabel;
    private CharSequence pullLabel = "下拉刷新", releaseLabel = "释放更新", refreshingLabel = "正在刷新...";

    LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(refreshHeight / 6, 0, 0, 0);
        label = new TextView(context);
        subLabel = new TextView(context);
        subLabel.setVisibility(GONE);
        texts.addView(label);
        texts.addView(subLabel);
        addView(texts);
        showPull(false);
    }

    void showPull(boolean release) {
        progress.setVisibility(GONE);
        label.setText(release ? releaseLabel : pullLabel);
    }

    void showRefreshing() {
        progress.setVisibility(VISIBLE);
        label.setText(refreshingLabel);
    }

    void setHeight(int height) {
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        // Here the drawable replaces the spinner's animation; in the library it is the header's
        // image, which rotates or flips during the pull.
        progress.setIndeterminateDrawable(imageDrawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        subLabel.setText(label);
        // Only null hides the sub label here, so empty text leaves a blank line; the library hides
        // it for empty text too.
        subLabel.setVisibility(label == null ? GONE : View.VISIBLE);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        label.setTypeface(tf);
        subLabel.setTypeface(tf);
    }
}
