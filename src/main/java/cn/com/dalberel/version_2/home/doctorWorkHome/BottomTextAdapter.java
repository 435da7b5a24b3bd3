/*
 * Draws the booking picker's service rows from a shared ServiceItem list. Taps are reported with
 * the adapter itself, so the listener can read and change the same list and then redraw. The mark
 * shows only on items whose selected value is 1.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalberel.R;

import java.util.List;

/**
 * The booking picker's rows: the service title, its price and a mark on the chosen one.
 */
public class BottomTextAdapter extends RecyclerView.Adapter<BottomTextAdapter.Holder> {

    /** A tap on a row of the picker. */
    public interface OnItemClickListener {
        void onItemClick(BottomTextAdapter adapter, int position);
    }

    /**
     * The caller's list, held by reference. getData returns it, and the click listener changes its
     * items in place.
     */
    private final List<ServiceItem> items;
    private final int layoutId;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnItemClickListener listener;

    public BottomTextAdapter(List<ServiceItem> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<ServiceItem> getData() {
        return items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ServiceItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.price.setText(item.getPriceText());
        // INVISIBLE keeps the mark's space, so chosen and unchosen rows stay aligned.
        holder.mark.setVisibility(item.getSelected() == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time. It can be NO_POSITION (-1) while the row
                    // is being removed.
                    listener.onItemClick(BottomTextAdapter.this, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final ImageView mark;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            mark = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
