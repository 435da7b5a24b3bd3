/*
 * Shows the bookable days and handles the choice of one. The days list is shared with the caller
 * and changed in place. A tap clears isSelect on every day, sets it on the tapped day and redraws
 * all rows. It then reports the day and its adapter position to the listener, if one is set.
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
 * The bookable days: a day without a free slot reads "约满" and cannot be chosen; the chosen day
 * is highlighted.
 */
public class LeftTimeAdapter extends RecyclerView.Adapter<LeftTimeAdapter.Holder> {
    /**
     * Not copied, so isSelect changes made here are seen by whoever passed the list in.
     */
    private final List<MingYiYouYueSelectModel> days;
    /**
     * The layout is chosen by the caller, but it must contain tv_date and tv_state for the Holder.
     */
    private final int layoutId;
    private TimeSelectListener listener;

    public LeftTimeAdapter(List<MingYiYouYueSelectModel> days, int layoutId) {
        this.days = days;
        this.layoutId = layoutId;
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final MingYiYouYueSelectModel day = days.get(position);
        holder.date.setText(day.getDate());
        // getIsNoTimeSelect 0 means a free slot; any other value reads "约满".
        holder.state.setText(day.getIsNoTimeSelect() == 0 ? "可约" : "约满");
        // isSelect 1 gets a white background; every other value gets the background colour.
        holder.itemView.setBackgroundResource(day.getIsSelect() == 1 ? R.color.white : R.color.background);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a full day changes nothing and reaches no listener.
                if (day.getIsNoTimeSelect() != 0) {
                    return;
                }
                for (MingYiYouYueSelectModel other : days) {
                    other.setIsSelect(0);
                }
                day.setIsSelect(1);
                notifyDataSetChanged();
                if (listener != null) {
                    // The position is read at tap time, because the position given at bind time
                    // can be stale.
                    listener.onItemSelected(day, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return days == null ? 0 : days.size();
    }

    /**
     * Holds the two text views, found once per created row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView state;

        Holder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            state = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
