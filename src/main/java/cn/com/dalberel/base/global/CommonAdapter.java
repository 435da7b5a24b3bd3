/*
 * Adapts a list to an AdapterView. getView reuses or inflates an item view through ViewHolder,
 * then passes the holder, the item and its position to the subclass's convert, which fills the
 * views. The list is held by reference, so changes to it show only after notifyDataSetChanged.
 */
package cn.com.dalberel.base.global;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List/grid adapter over one item layout; subclasses fill each item in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    protected final int layoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no items.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
