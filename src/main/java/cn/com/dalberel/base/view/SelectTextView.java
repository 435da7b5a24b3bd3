/*
 * A TextView that gives touch feedback through its background colour: normalColor on press and
 * release, selectedColor while the finger moves. The colours come from the SelectTextView
 * styleable attributes, with fallbacks from the app's colour resources when an attribute is
 * absent.
 */
package cn.com.dalberel.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ContextUtils;

import static android.os.Build.VERSION_CODES.JELLY_BEAN;

public class SelectTextView extends TextView {

    private int selectedColor;
    private int normalColor;
    private int altSelectedColor;
    private int altNormalColor;

    /**
     * This constructor passes null attrs, so every colour takes its fallback value.
     */
    public SelectTextView(Context context) {
        this(context, null);
    }

    public SelectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by their index names, the positions of the attributes in
        // R.styleable.SelectTextView.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectTextView);
        selectedColor = a.getColor(R.styleable.SelectTextView_selectedColor, ContextUtils.getColor(R.color.search_bg));
        normalColor = a.getColor(R.styleable.SelectTextView_normalColor, ContextUtils.getColor(R.color.white));
        altSelectedColor = a.getColor(R.styleable.SelectTextView_altSelectedColor, ContextUtils.getColor(R.color.search_bg));
        altNormalColor = a.getColor(R.styleable.SelectTextView_altNormalColor, ContextUtils.getColor(R.color.white));
    }

    public SelectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(JELLY_BEAN)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions, including cancel, leave the background as last set, and every event is
        // passed on to TextView afterwards.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(normalColor);
                break;
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(selectedColor);
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundColor(normalColor);
                break;
        }
        return super.onTouchEvent(event);
    }

}
