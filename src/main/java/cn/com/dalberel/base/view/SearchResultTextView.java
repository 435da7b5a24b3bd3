/*
 * A TextView that flips its text colour on every touch-down, alternating between
 * text_search_cancel and text_gray6 and logging the state before each flip.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.LogUtils;

public class SearchResultTextView extends TextView  {

    /**
     * Starts false, so the first press applies text_search_cancel and the second text_gray6. The
     * value is never reset.
     */
    boolean selected;

    public SearchResultTextView(Context context) {
       this(context, null);
    }

    public SearchResultTextView(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
    }

    public SearchResultTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setTextColor(ContextUtils.getColor(!selected ? R.color.text_search_cancel : R.color.text_gray6));
                LogUtils.log(selected + "");
                selected = !selected;
                break;
        }
        return super.onTouchEvent(event);
    }
}
