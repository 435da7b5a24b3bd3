/*
 * Shows review rows in a RecyclerView. The adapter keeps its own copy of the reviews, which can be
 * replaced or extended. Each bound row is filled from one JudgesModel through views the Holder
 * looked up once.
 */
package cn.com.dalberel.moreEvealuate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.view.CircleImageView;
import cn.com.dalberel.version_2.home.doctorWorkHome.JudgesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The reviews of one tab: who, which service, when, stars and text.
 */
public class MoreEvealuateAdapter extends RecyclerView.Adapter<MoreEvealuateAdapter.Holder> {
    /**
     * A private copy, so later changes to the caller's list do not change the rows.
     */
    private final List<JudgesModel> judges = new ArrayList<>();
    private final int layoutId;

    public MoreEvealuateAdapter(List<JudgesModel> judges, int layoutId) {
        this.judges.addAll(judges);
        this.layoutId = layoutId;
    }

    /**
     * Replaces all rows, as a fresh first page or a new tab needs.
     */
    public void setData(List<JudgesModel> data) {
        judges.clear();
        judges.addAll(data);
    }

    /**
     * Appends a further page after the rows already held. Neither method notifies the
     * RecyclerView, so the caller must trigger the redraw.
     */
    public void addData(List<JudgesModel> data) {
        judges.addAll(data);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JudgesModel judge = judges.get(position);
        holder.hand.setURL(judge.getHeadUrl());
        holder.name.setText(judge.getUserName());
        holder.server.setText(judge.getServerName());
        holder.time.setText(judge.getTime());
        holder.content.setText(judge.getContent());
        holder.stars.setRating(judge.getJudgeStar());
    }

    @Override
    public int getItemCount() {
        return judges.size();
    }

    /**
     * Caches the row's views so binding does no findViewById on each scroll.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final CircleImageView hand;
        final TextView name, server, time, content;
        final RatingBar stars;

        Holder(View itemView) {
            super(itemView);
            hand = (CircleImageView) itemView.findViewById(R.id.hand);
            name = (TextView) itemView.findViewById(R.id.username);
            server = (TextView) itemView.findViewById(R.id.servername);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.pingjia);
            stars = (RatingBar) itemView.findViewById(R.id.ratingbar);
        }
    }
}
