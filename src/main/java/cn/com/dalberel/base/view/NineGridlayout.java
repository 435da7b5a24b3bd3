/*
 * Custom ViewGroup that fills itself with network images from setUrls and arranges them in rows of
 * three equal squares separated by a fixed gap. onMeasure and onLayout both derive the square's
 * side from the width through cellSize, so each child is measured and placed at the same size.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows up to nine images in a grid of three square cells per row.
 */
public class NineGridlayout extends ViewGroup {

    private static final int COLUMNS = 3;
    private static final int MAX = 9;
    /**
     * Gap in pixels between cells: 5dp converted with the screen density, for example 10 at
     * density 2.
     */
    private final int gap;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (5 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the shown images with the first nine urls; null or empty shows none.
     */
    public void setUrls(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        // Stops at nine even for longer lists. An empty list leaves the grid with no children.
        for (int i = 0; i < urls.size() && i < MAX; i++) {
            NetWorkImageView imageView = new NetWorkImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setURL(urls.get(i));
            addView(imageView);
        }
    }

    private int cellSize(int width) {
        // The width left after padding and the two gaps, split three ways with integer division.
        // Example: width 320, no padding and gap 10 give (320 - 20) / 3 = 100.
        return (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * gap) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = Math.max(cellSize(width), 0);
        // Ceiling of count / 3: five images give (5 + 2) / 3 = 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // With 2 rows of 100 and a gap of 10 this is 210 plus vertical padding. No children gives
        // 0.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        // resolveSize honours an exact or maximum height from the parent; otherwise it uses the
        // computed height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Index 4 lands in column 1, row 1, so in the example above its left and top are
            // padding plus 110.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
