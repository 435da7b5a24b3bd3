/*
 * A horizontal LinearLayout used as a toggle, whose first child must be a TextView and second an
 * ImageView. While selectEnabled is false, each touch-down flips selected, recolours the text,
 * swaps the arrow image and tells the SelectStateListener. Setting selectEnabled to true stops the
 * toggling and leaves plain LinearLayout touch handling.
 */
package cn.com.dalberel.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.LogUtils;

import static android.os.Build.VERSION_CODES.JELLY_BEAN;

public class SearchLinearLayout extends LinearLayout {

    private boolean selectEnabled;
    private boolean selected;

    public SearchLinearLayout(Context context) {
        this(context, null);
    }

    public SearchLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @TargetApi(JELLY_BEAN)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener gets the value from before the flip. On the first press selected is false,
        // so the text turns red_fe7261, the image becomes search_choose_up and onSelect(false) is
        // called; after that, selected is true.
        if (!selectEnabled) {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // If a child has the wrong type, the exception is caught and the rest of
                        // the toggle is skipped, but the event still reaches the default handling.
                        TextView priceTv = (TextView) getChildAt(0);
                        priceTv.setTextColor(ContextUtils.getColor(!selected ? R.color.red_fe7261 : R.color.text_gray6));
                        LogUtils.log(selected + "");

                        ImageView priceIv = (ImageView) getChildAt(1);
                        priceIv.setBackground(ContextUtils.getDrawable(!selected ? R.drawable.search_choose_up : R.drawable.search_choose_down));

                        if (null != selectListener)
                            selectListener.onSelect(selected);

                        selected = !selected;
                        break;
                }
            } catch (Exception e) {

            }
            // Both branches return the default result, so the toggle never changes whether the
            // touch is consumed.
            return super.onTouchEvent(event);
        } else {
            return  super.onTouchEvent(event);
        }
    }

    private SelectStateListener selectListener;
    public void setSelect(SelectStateListener listener){
        this.selectListener = listener;
    }

    public void setSelectEnabled(boolean selectEnabled){
        this.selectEnabled = selectEnabled;
    }
}
