/*
 * Binds a list of local photo paths to image cells, one cell per entry. The entry "last" is drawn
 * as an add icon. The list belongs to the caller, so edits to it show after refresh.
 * setEditable(false) hides the add cell and blocks all taps. Taps are reported by adapter position
 * to the ItemClickListener.
 */
package cn.com.dalberel.version_2.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.listener.ItemClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The form's photo grid: one cell per local photo path, and the "add" cell for the "last"
 * placeholder, which is hidden while the form is not editable.
 */
public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.Holder> {
    private final int layoutId;
    /**
     * Held by reference, not copied. The caller adds or removes paths and then calls refresh.
     */
    private final List<String> paths;
    private ItemClickListener listener;
    /**
     * Starts true, so the add cell shows until setEditable(false) is called.
     */
    private boolean editable = true;

    public SelectImageAdapter(int layoutId, List<String> paths) {
        this.layoutId = layoutId;
        this.paths = paths;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The match with "last" is by value, so any entry equal to that text is drawn as the add
        // cell.
        String path = paths.get(position);
        if ("last".equals(path)) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            // GONE rather than INVISIBLE, so a hidden add cell takes no room in the grid.
            holder.itemView.setVisibility(editable ? View.VISIBLE : View.GONE);
        } else {
            // The path is made into a file URI for the loader. The entries are plain file paths
            // without a scheme.
            ImageLoader.getInstance().displayImage("file://" + path, holder.image);
            // Set back to VISIBLE because a recycled holder may last have shown a hidden add cell.
            holder.itemView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editable is read at tap time, so taps stop working as soon as it turns false.
                if (listener != null && editable) {
                    // The position is read at tap time, because the row may have moved since it
                    // was bound.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
