/*
 * Subclass of ReSizeRelativeLayout that adds no behaviour. Its three constructors only forward to
 * the matching parent constructors; the attribute-set one is what layout XML inflation uses.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same keyboard-size reporting layout as ReSizeRelativeLayout, under the name some layouts use.
 */
public class ResizeLayout extends ReSizeRelativeLayout {

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
