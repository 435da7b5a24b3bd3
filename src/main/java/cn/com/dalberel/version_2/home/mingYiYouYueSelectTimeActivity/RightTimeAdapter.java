/*
 * Shows one day's free slots as a grid of time cells and keeps a single chosen index. A tap stores
 * the row's current position, rebinds every cell so only that one is painted in the theme colour,
 * and then tells the listener; getSelectedSlot lets the screen read the choice later. The adapter
 * keeps the caller's list itself, not a copy.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;

import java.util.List;

/**
 * The free slots of the chosen day; one can be chosen.
 */
public class RightTimeAdapter extends RecyclerView.Adapter<RightTimeAdapter.Holder> {
    private final List<TimeSlot> slots;
    private final int layoutId;
    private SlotSelectListener listener;
    /**
     * -1 means nothing is chosen yet; otherwise it is an index into slots.
     */
    private int selected = -1;

    public RightTimeAdapter(List<TimeSlot> slots, int layoutId) {
        this.slots = slots;
        this.layoutId = layoutId;
    }

    public void setListener(SlotSelectListener listener) {
        this.listener = listener;
    }

    /** The chosen slot, or null. */
    public TimeSlot getSelectedSlot() {
        return selected < 0 ? null : slots.get(selected);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.time.setText(slots.get(position).getEndTime());
        // Both colours are set on every bind because holders are recycled; setting only the theme
        // colour would leave old highlights on reused cells.
        holder.time.setBackgroundResource(position == selected ? R.color.theme_color : R.color.white);
        holder.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time instead of using the bound position, which can be outdated
                // after the list changes.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSlotSelected(slots.get(selected), selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
