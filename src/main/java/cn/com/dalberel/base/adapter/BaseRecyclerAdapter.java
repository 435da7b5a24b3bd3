/*
 * Binds each list element through the subclass's convert, using one layout for all rows, and keeps
 * a single selected position that convert can test through isSelected. Item clicks are wired in
 * onBindViewHolder and report the holder's current adapter position to the ItemClickListener.
 * setData replaces or appends the list, and selectItem changes the selection; both redraw the
 * whole list with notifyDataSetChanged. Holder caches child views by id so repeated binds skip
 * findViewById.
 */
package cn.com.dalberel.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list and one item layout, with item clicks by position and a single
 * selected item that subclasses can highlight in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.Holder> {

    /**
     * Told which item selectItem chose.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    protected Context context;
    protected int layoutId;
    protected List<T> data;
    /**
     * -1 means no item is selected, since no position equals it.
     */
    protected int selectedPosition = -1;
    private ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty list, so counting and appending never see null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(Holder holder, T item, int position);

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * replace true swaps in the new list; false appends it.
     */
    public void setData(List<T> data, boolean replace) {
        // If this.data has been set to null, the new list replaces it, because there is nothing to
        // append to; appending a null list changes nothing but still redraws.
        if (replace || this.data == null) {
            this.data = data == null ? new ArrayList<T>() : data;
        } else if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void selectItem(int position, OnItemSelectListener listener) {
        // The listener hears the new position before the redraw; choosing the same position again
        // still notifies and redraws.
        selectedPosition = position;
        if (listener != null) {
            listener.onItemSelect(position);
        }
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        convert(holder, data.get(position), position);
        // A new listener is set on every bind. The position is read at click time because the
        // bound position may be stale after insertions or removals, and NO_POSITION, meaning the
        // holder is no longer in the adapter, is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public Holder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // A child missing from the layout is stored as null and looked up again on the next
            // call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
