/*
 * Holds the rows, the item layout and an inflater made once from the context, so a subclass's
 * getView can inflate the layout directly; counting and lookup come from the list.
 */
package cn.com.dalberel.base.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list, with the item layout and an inflater ready for getView.
 */
public abstract class ListViewBaseAdapter<T> extends BaseAdapter {

    protected List<T> lists;
    protected int layout;
    protected LayoutInflater inflater;
    protected Context context;

    public ListViewBaseAdapter(List<T> lists, int layout, Context context) {
        this.lists = lists;
        this.layout = layout;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setLists(List<T> lists) {
        // Only swaps the reference; the caller must call notifyDataSetChanged for the list view to
        // redraw.
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is its position, so ids change when rows are inserted or removed.
        return position;
    }
}
