/*
 * Wheel picker adapter that shows a list of address strings, one per item.
 */
package cn.com.dalberel.selectAddress;

import android.content.Context;

import cn.com.dalberel.base.timepicker.AbstractWheelTextAdapter;

import java.util.List;

public class SelectAddressAdapter extends AbstractWheelTextAdapter {
    private List<String> address;

    /**
     * Stores the caller's list, so changes to it show on the next redraw.
     */
    public SelectAddressAdapter(Context context, List<String> address) {
        super(context);
        this.address = address;
    }


    protected SelectAddressAdapter(Context context) {
        super(context);
    }

    protected SelectAddressAdapter(Context context, int itemResource) {
        super(context, itemResource);
    }

    protected SelectAddressAdapter(Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // index must lie between 0 and getItemsCount() minus 1.
        return address.get(index);
    }

    @Override
    public int getItemsCount() {
        return address.size();
    }
}
