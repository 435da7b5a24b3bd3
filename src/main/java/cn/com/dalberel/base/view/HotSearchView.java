/*
 * Lays out hot-search terms as a grid with three cells per row. Each row is a horizontal
 * LinearLayout with dp_15 side margins, and each cell is a SelectTextView taking an equal share of
 * the row width. A cell click goes to a SearchClickListener built with this view and the cell's
 * index. The listener from setOnItemOnClick is kept in a package-private field, and the list
 * passed to showHotSearch is stored as given and returned by getHotSrarchList.
 */
package cn.com.dalberel.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ContextUtils;

import java.util.List;

import static android.os.Build.VERSION_CODES.JELLY_BEAN;

public class HotSearchView extends LinearLayout {

    private List<String> hotSearchList;

    public HotSearchView(Context context) {
        this(context, null);
    }

    public HotSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public List<String> getHotSrarchList() {
        return hotSearchList;
    }

    /**
     * Starts at -1; nothing in this class changes it.
     */
    int selectedIndex = -1;

    @TargetApi(JELLY_BEAN)
    public void showHotSearch(List<String> hotSearchList) {
        this.hotSearchList = hotSearchList;

        LinearLayout childChild = null;
        // One params object is shared by every cell: width 0 with weight 1 splits a full row into
        // equal thirds. A last row with fewer items splits its width among the cells present, so
        // two items get half each.
        LayoutParams child01Lp = new LayoutParams(0, ContextUtils.getDimensionPixelSize(R.dimen.dp_35), 1);

        int size = hotSearchList.size();

        for (int i = 0 ; i < size ; i++) {
            // A new row starts at indices 0, 3, 6 and so on. For 7 terms this gives rows [0,1,2],
            // [3,4,5] and [6], the last holding one cell; an empty list adds no rows.
            if (i % 3 == 0 || i == 0) {
                childChild = new LinearLayout(getContext());
                LayoutParams parentLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parentLp.setMargins(ContextUtils.getDimensionPixelSize(R.dimen.dp_15), 0, ContextUtils.getDimensionPixelSize(R.dimen.dp_15), 0);
                childChild.setOrientation(HORIZONTAL);
                childChild.setLayoutParams(parentLp);
                childChild.setClickable(true);
            }
            // The same margins are written into the shared params on every pass, so every cell
            // ends up with identical spacing.
            child01Lp.setMargins(ContextUtils.getDimensionPixelSize(R.dimen.double05), ContextUtils.getDimensionPixelSize(R.dimen.double05),
                    ContextUtils.getDimensionPixelSize(R.dimen.double05), ContextUtils.getDimensionPixelSize(R.dimen.double05));
            SelectTextView childChild01 = new SelectTextView(getContext());
            childChild01.setDrawingCacheEnabled(true);
            childChild01.setBackground(ContextUtils.getDrawable(R.color.white));
            childChild01.setLayoutParams(child01Lp);
            childChild01.setGravity(Gravity.CENTER);
            childChild01.setTextSize(14);
            childChild01.setTextColor(ContextUtils.getColor(R.color.text_gray3));
            childChild01.setText(hotSearchList.get(i));
            childChild01.setOnClickListener(new SearchClickListener(this, i));
            childChild.addView(childChild01);
            // A row is attached when its first cell is added, and later cells of that row go into
            // the already attached row.
            if (i % 3 == 0) {
                addView(childChild);
            }
        }
        invalidate();
    }

    SearchItemListener itemListener;
    public void setOnItemOnClick(SearchItemListener listener) {
        itemListener = listener;
    }
}
