/*
 * Horizontal LinearLayout that builds one equal-weight TextView per title and draws a tab-wide
 * underline beneath them in dispatchDraw. scroll stores a fractional tab position, recolours the
 * titles when the rounded tab changes, and redraws. This lets the underline move smoothly while
 * only one title is highlighted. Title taps reach the click listener together with their index.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ContextUtils;

/**
 * Row of equal-width page titles with an underline that follows the pager's scrolling.
 */
public class ViewPagerIndicator extends LinearLayout {

    /**
     * Receives the tapped title view and the index it was given in setTitles.
     */
    public interface TitleClickListenter {
        void onClick(View view, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    /**
     * Underline position measured in tabs; for example, 1.6 means 60% of the way from the second
     * tab to the third.
     */
    private float lineOffset;
    /**
     * Highlighted tab index. It is -1 until the first scroll call colours the titles.
     */
    private int selected = -1;
    private TitleClickListenter titleClickListenter;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(ContextUtils.getColor(R.color.theme_color));
        lineHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView title = new TextView(getContext());
            // Width 0 with weight 1 gives every title an equal share of the row.
            title.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(15);
            title.setText(titles[i]);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (titleClickListenter != null) {
                        titleClickListenter.onClick(v, position);
                    }
                }
            });
            addView(title);
        }
        // Puts the underline back on the first tab for the new titles.
        scroll(0, 0);
    }

    public void setTitleClickListenter(TitleClickListenter listener) {
        this.titleClickListenter = listener;
    }

    /**
     * Places the underline at position + offset tabs and marks the nearer title.
     */
    public void scroll(int position, float offset) {
        lineOffset = position + offset;
        // Rounding picks the nearer title: 1.6 highlights tab 2, while 1.4 keeps tab 1.
        int current = Math.round(lineOffset);
        // Colours are reset only when the rounded tab changes, not on every scroll step.
        if (current != selected) {
            selected = current;
            for (int i = 0; i < getChildCount(); i++) {
                ((TextView) getChildAt(i)).setTextColor(ContextUtils.getColor(i == current ? R.color.theme_color : R.color.text_gray3));
            }
        }
        // The underline moves on every call, so a redraw is always requested.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no titles there is no tab width to compute, so nothing is drawn.
        if (getChildCount() == 0) {
            return;
        }
        // With 3 tabs on a 300 px row each tab is 100 wide, and a lineOffset of 1.6 draws from x
        // 160 to 260 across the bottom lineHeight pixels.
        float tabWidth = (float) getWidth() / getChildCount();
        float left = lineOffset * tabWidth;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), paint);
    }
}
