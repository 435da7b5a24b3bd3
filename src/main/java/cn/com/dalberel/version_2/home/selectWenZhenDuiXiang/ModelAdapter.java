/*
 * Shows one TextView cell per person model and keeps a single selected position. A tap moves the
 * selection, redraws every cell and passes the tapped model to the listener.
 */
package cn.com.dalberel.version_2.home.selectWenZhenDuiXiang;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;

import java.util.List;

/**
 * The saved persons as name cells, the last one "添加用户"; the tapped cell is marked selected.
 */
public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.Holder> {
    private final List<SelectChangyongModel> models;
    private final int layoutId;
    private ModelItemListener listener;
    /**
     * -1 selects no cell, so every cell binds unselected until the first tap.
     */
    private int selected = -1;

    public ModelAdapter(List<SelectChangyongModel> models, int layoutId) {
        this.models = models;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(ModelItemListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layoutId must contain a TextView with id text, because Holder looks that view up.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.text.setText(models.get(position).getText());
        // Selection is recomputed from selected at each bind, so a recycled view never keeps an
        // old highlight.
        holder.text.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the holder's current position at tap time, not the
                // position it had when it was bound.
                selected = holder.getAdapterPosition();
                // Rebinding every cell is what clears the previous highlight.
                notifyDataSetChanged();
                // listener may be unset. Then a tap only moves the highlight.
                if (listener != null) {
                    listener.onItemClick(models.get(selected));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
