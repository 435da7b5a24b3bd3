package cn.com.dalberel;

/**
 * Attribute arrays of the custom views, for obtainStyledAttributes.
 */
public final class StyleableIds {
    public static final int[] AutoVerticalScrollTextView = R.styleable.AutoVerticalScrollTextView;
    public static final int[] HalfCircularView = R.styleable.HalfCircularView;
    public static final int[] SelectTextView = R.styleable.SelectTextView;

    private StyleableIds() {
    }
}
