// Small replacement for the BGA refresh layout library (cn.bingoogolapple.refreshlayout), written for this project.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Makes the header (pull / release / refreshing) and footer (loading) views of the layout. */
public class BGARefreshViewHolder {
    static final int PULL = 0, RELEASE = 1, REFRESHING = 2;

    protected final Context context;
    final boolean loadingMoreEnabled;
    final int headerHeight;
    private LinearLayout header, footer;
    private ProgressBar headerProgress;
    private TextView headerText;

    public BGARefreshViewHolder(Context context, boolean loadingMoreEnabled) {
        this.context = context;
        this.loadingMoreEnabled = loadingMoreEnabled;
        // Fixed at 60dp in this stub; the library's holder measures its header view to get this
        // height.
        this.headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    View getHeaderView() {
        if (header == null) {
            header = row();
            headerProgress = (ProgressBar) header.getChildAt(0);
            headerText = (TextView) header.getChildAt(1);
            setHeaderState(PULL);
        }
        return header;
    }

    View getFooterView() {
        if (footer == null) {
            footer = row();
            ((TextView) footer.getChildAt(1)).setText("加载中...");
        }
        return footer;
    }

    void setHeaderState(int state) {
        headerProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
        headerText.setText(state == PULL ? "下拉刷新" : state == RELEASE ? "释放更新" : "正在刷新...");
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setPadding(headerHeight / 6, 0, 0, 0);
        row.addView(text);
        row.setMinimumHeight(headerHeight);
        return row;
    }
}
