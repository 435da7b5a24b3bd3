package cn.com.dalberel.base.timepicker;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 * <p>Wheel view adapters must implement this interface to be able work with Wheel view widget.
 * <p>Adapter is an object that provides view representation for any item in the list
 * by specified index.
 *
 */
public interface WheelViewAdapter {

    // Information
    /**
     * Gets the total number of items.
     * @return the total number of items or 0 if the adapter is empty
     */
    int getItemsCount();

    /**
     * Gets view for item by its index.
     * @param index the item index
     * @param convertView the old view to reuse
     * @param parent the parent view that this view will eventually be attached to
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets view for empty item by its index.
     * @param convertView the old view to reuse
     * @param parent the parent view that this view will eventually be attached to
     * @return the item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    // DataSetObserver
    /**
     * Register observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
