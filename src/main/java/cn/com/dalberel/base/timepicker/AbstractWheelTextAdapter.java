/*
 * getItem checks the index against getItemsCount, then reuses the given view or makes one, either
 * a built TextView or the inflated layout. It finds the TextView by the resource ids and sets the
 * subclass's getItemText on it. The shorter constructors chain down to the three-argument one,
 * defaulting to a plain TextView.
 */
package cn.com.dalberel.base.timepicker;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter showing one text per item: in a plain TextView, or in a given item layout (the
 * layout itself, or its view itemTextResource, being the TextView).
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /** Item resource meaning "build a plain TextView". */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /** Text resource meaning "the item view is the TextView". */
    protected static final int NO_RESOURCE = 0;

    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes such as -1 or getItemsCount() return null instead of an item view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = itemResourceId == TEXT_VIEW_ITEM_RESOURCE
                    ? newTextView()
                    : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        // With no text resource the whole item view is cast, so a layout whose root is not a
        // TextView needs a text id.
        TextView textView = (TextView) (itemTextResourceId == NO_RESOURCE
                ? convertView : convertView.findViewById(itemTextResourceId));
        textView.setText(getItemText(index));
        return convertView;
    }

    private TextView newTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Text size is taken in sp.
        textView.setTextSize(18);
        textView.setTextColor(0xFF333333);
        textView.setLines(1);
        // Converts 8 dp to pixels; at density 2.0 that is 16 px above and below.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }
}
