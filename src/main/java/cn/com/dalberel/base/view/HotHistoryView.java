/*
 * Builds a vertical list of search-history rows from a list of strings, plus one "clear" text
 * button after the rows when the list is not empty. Each row is a horizontal strip holding a
 * history icon, the entry text in the leftover width, and a delete icon. The row, delete icon and
 * clear button each get a listener object built with this view. Row and delete listeners also get
 * the row index, and the delete listener additionally gets the row view and the list itself. The
 * list passed to showHistory is kept as is and returned by getHistoryList.
 */
package cn.com.dalberel.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ContextUtils;

import java.util.List;

import static android.os.Build.VERSION_CODES.JELLY_BEAN;

public class HotHistoryView extends LinearLayout{

    /**
     * The same list object passed to showHistory, not a copy; null until showHistory runs.
     */
    private List<String> historyList;

    public HotHistoryView(Context context) {
        this(context, null);
    }

    public HotHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public List<String> getHistoryList() {
        return historyList;
    }

    /**
     * Appends one row per entry in list order, then the clear button. It does not remove earlier
     * children, so a second call adds rows after those already shown. A null list throws at
     * size(), and an empty list adds nothing. The annotation covers the setBackground calls, which
     * exist from API 16.
     */
    @TargetApi(JELLY_BEAN)
    public void showHistory(List<String> historyList) {

        this.historyList = historyList;

        int size = historyList.size();

        for (int i = 0 ; i < size ; i++) {
            LinearLayout child = new LinearLayout(getContext());
            child.setOrientation(HORIZONTAL);
            // Each row is full width, dp_44 tall, with dp_15 side margins; the 1px bottom margin
            // leaves a one-pixel gap between consecutive rows.
            LayoutParams parentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ContextUtils.getDimensionPixelSize(R.dimen.dp_44));
            parentParams.setMargins(ContextUtils.getDimensionPixelSize(R.dimen.dp_15), 0, ContextUtils.getDimensionPixelSize(R.dimen.dp_15), 1);
            child.setLayoutParams(parentParams);
            // The index i given to the listeners is the entry's position in historyList at the
            // time the rows are built; each row gets its own listener objects.
            child.setOnClickListener(new HistoryClickListener(this, i));
            child.setOnTouchListener(new HistoryTouchListener(this));
            child.setBackground(ContextUtils.getDrawable(R.color.white));

            ImageView historyIv = new ImageView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(ContextUtils.getDimensionPixelSize(R.dimen.dp_10), 0, ContextUtils.getDimensionPixelSize(R.dimen.dp_10), 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            historyIv.setLayoutParams(params);
            historyIv.setBackground(ContextUtils.getDrawable(R.drawable.history));
            child.addView(historyIv);

            TextView historyTv = new TextView(getContext());
            // Width 0 with weight 1 makes the text take all width left after the two icons, so a
            // long entry cannot push the delete icon out of the row.
            LayoutParams textParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            textParams.gravity = Gravity.CENTER_VERTICAL;
            historyTv.setLayoutParams(textParams);
            historyTv.setText(historyList.get(i));
            child.addView(historyTv);

            ImageView deleteIv = new ImageView(getContext());
            LayoutParams deleteParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            deleteParams.setMargins(0, 0, ContextUtils.getDimensionPixelSize(R.dimen.dp_13), 0);
            deleteParams.gravity = Gravity.CENTER_VERTICAL;
            deleteIv.setLayoutParams(deleteParams);
            deleteIv.setImageResource(R.drawable.delete);
            child.addView(deleteIv);
            // Giving the icon its own click listener makes it handle taps on itself, so a tap on
            // the icon reaches this listener rather than the row's.
            deleteIv.setOnClickListener(new HistoryDeleteListener(this, child, historyList, i));
            
            addView(child);
        }


        // The clear button is added only when at least one row was added.
        if (size != 0) {
            //添加清空历史
            SelectTextView clearTv = new SelectTextView(getContext());
            LayoutParams cleatLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ContextUtils.getDimensionPixelSize(R.dimen.dp_44));
            cleatLp.gravity = Gravity.CENTER;
            clearTv.setLayoutParams(cleatLp);
            // The margins are set after the params are attached; they still apply because the view
            // keeps this same params object and is laid out only after addView.
            cleatLp.setMargins(ContextUtils.getDimensionPixelSize(R.dimen.dp_15), 0, ContextUtils.getDimensionPixelSize(R.dimen.dp_15), 1);
            clearTv.setGravity(Gravity.CENTER);
            clearTv.setBackground(ContextUtils.getDrawable(R.drawable.hot_select_seaacrh));
            clearTv.setText(ContextUtils.getString(R.string.text_hot_history_clear));
            clearTv.setTextColor(ContextUtils.getColor(R.color.text_clear_bg));
            clearTv.setTextSize(13);
            addView(clearTv);
            clearTv.setOnClickListener(new HistoryClearListener(this));
        }
    }

    /**
     * Package-private, so code in this package can read it directly; null until setOnItemOnClick
     * is called.
     */
    HistoryItemListener itemListener;
    public void setOnItemOnClick(HistoryItemListener listener) {
        itemListener = listener;
    }
}
