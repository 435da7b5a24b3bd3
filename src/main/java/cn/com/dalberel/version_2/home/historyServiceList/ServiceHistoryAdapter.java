/*
 * Puts an optional header row in front of DoctorAdapter's rows by shifting positions by offset().
 */
package cn.com.dalberel.version_2.home.historyServiceList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.version_2.home.myDoctorActivity.DoctorAdapter;

/**
 * The doctors who served me, under a header row at position 0 when the header is enabled.
 */
public class ServiceHistoryAdapter extends DoctorAdapter {
    /**
     * View type of the header row; doctor rows use 0.
     */
    private static final int HEADER = 1;
    private boolean headerEnabled;

    public ServiceHistoryAdapter(Context context) {
        super(context);
    }

    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
        // The row count and every position change, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * The number of rows before the first doctor: 1 with the header, else 0.
     */
    private int offset() {
        return headerEnabled ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position - offset());
    }

    @Override
    public int getItemCount() {
        // Example: 3 doctors with the header give 4 rows. Position 0 is the header, and in getItem
        // position 2 maps to doctor 1.
        return super.getItemCount() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        return position < offset() ? HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != HEADER) {
            return super.onCreateViewHolder(parent, viewType);
        }
        TextView header = new TextView(context);
        header.setText(R.string.history_service);
        header.setTextColor(context.getResources().getColor(R.color.a666666));
        header.setPadding(30, 20, 30, 20);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(header) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's text is set once in onCreateViewHolder, so nothing is bound for it.
        if (getItemViewType(position) != HEADER) {
            super.onBindViewHolder(holder, position);
        }
    }
}
