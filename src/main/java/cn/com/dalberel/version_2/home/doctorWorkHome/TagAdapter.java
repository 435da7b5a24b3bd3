/*
 * Binds a list of BiaoQianModel tags into a RecyclerView, one inflated layoutId row per tag. In
 * choosable mode a tap flips the tag's type between 1 and 0 in the shared list itself. Whoever
 * holds that list can read the choices afterwards without asking the adapter.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;

import java.util.List;

/**
 * Evaluation tags as labels; when choosable, a tap switches a tag between chosen (type 1) and not.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.Holder> {
    private final List<BiaoQianModel> tags;
    private final int layoutId;
    private final boolean choosable;

    public TagAdapter(List<BiaoQianModel> tags, int layoutId) {
        this(tags, layoutId, false);
    }

    public TagAdapter(List<BiaoQianModel> tags, int layoutId, boolean choosable) {
        this.tags = tags;
        this.layoutId = layoutId;
        this.choosable = choosable;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final BiaoQianModel tag = tags.get(position);
        holder.text.setText(tag.getText());
        // Type 1 drives both the selected state and the theme-colour background; any other type
        // shows white.
        holder.text.setSelected(tag.getType() == 1);
        holder.text.setBackgroundResource(tag.getType() == 1 ? R.color.theme_color : R.color.white);
        if (choosable) {
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the model, not the view: type 1 becomes 0, and 0 or any other value
                    // becomes 1.
                    tag.setType(tag.getType() == 1 ? 0 : 1);
                    // The position is read at tap time because the one captured at bind can be
                    // stale; the rebind then redraws the selection and the background.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
