/*
 * Shows home-visit doctors in a RecyclerView and reports row taps to a DoctorItemClickListener.
 * setData replaces the list and addData extends it. Neither notifies the view, so refresh must be
 * called afterwards to redraw.
 */
package cn.com.dalberel.version_2.home.doctorcometohome;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.PriceUtils;
import cn.com.dalberel.base.view.CircleImageView;

import java.util.List;

/**
 * The home-visit doctors: avatar, name, service, purchases and label; a row goes to the listener.
 */
public class DoctorComeHomeAdapter extends RecyclerView.Adapter<DoctorComeHomeAdapter.Holder> {
    private List<DoctorComeHomeModel> models;
    private final int layoutId;
    /**
     * Optional; until it is set, taps on rows do nothing.
     */
    private DoctorItemClickListener listener;

    public DoctorComeHomeAdapter(List<DoctorComeHomeModel> models, int layoutId) {
        this.models = models;
        this.layoutId = layoutId;
    }

    /** Nothing is kept between loads: each page's rows are complete in themselves. */
    public static void onDataLoaded() {
    }

    public void setClickListener(DoctorItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<DoctorComeHomeModel> models) {
        // Keeps the caller's list by reference, so later addData calls append to that same list.
        this.models = models;
    }

    public void addData(List<DoctorComeHomeModel> more) {
        // Appends to the current list, which must be non-null and modifiable; the new rows appear
        // only after refresh.
        models.addAll(more);
    }

    /** Redraws the list after setData or addData. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        DoctorComeHomeModel model = models.get(position);
        // The stored doctor URL goes through PriceUtils.formatImageUrl before it is loaded.
        holder.head.setURL(PriceUtils.formatImageUrl(model.getDoctorUrl()));
        holder.name.setText(model.getDoctorName());
        holder.server.setText(model.getServerName());
        holder.goumai.setText(model.getGoumai());
        holder.jingyan.setText(model.getJingyan());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The model is looked up by the holder's adapter position at tap time, not the
                    // position captured at bind, so the tapped doctor is reported even after the
                    // list has changed.
                    listener.onItemClick(models.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // models must be non-null here; there is no empty-list fallback.
        return models.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CircleImageView head;
        final TextView name, server, goumai, jingyan;

        Holder(View itemView) {
            super(itemView);
            head = (CircleImageView) itemView.findViewById(R.id.hand);
            name = (TextView) itemView.findViewById(R.id.name);
            server = (TextView) itemView.findViewById(R.id.server_name);
            goumai = (TextView) itemView.findViewById(R.id.goumai);
            jingyan = (TextView) itemView.findViewById(R.id.jingyan);
        }
    }
}
