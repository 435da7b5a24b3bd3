/*
 * Binds famous-doctor rows from its own list, which the constructor fills by copying the given
 * items. setData replaces and addData appends, but neither notifies the RecyclerView, so callers
 * must refresh it after either call. Taps go to an optional listener together with the model bound
 * to that row.
 */
package cn.com.dalberel.version_2.home.mingyiyouyunActivity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The famous doctors: photo, name, title, department, hospital, speciality and the earliest
 * bookable day (or the booked time).
 */
public class MingYiYouYueAdapter extends RecyclerView.Adapter<MingYiYouYueAdapter.Holder> {
    /**
     * Owned by the adapter; later changes to the list passed to the constructor are not seen here.
     */
    private final List<MingYiYouYueListModel> doctors = new ArrayList<>();
    private final int layoutId;
    private ItemClickListener listener;

    public MingYiYouYueAdapter(List<MingYiYouYueListModel> doctors, int layoutId) {
        this.doctors.addAll(doctors);
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<MingYiYouYueListModel> data) {
        doctors.clear();
        doctors.addAll(data);
    }

    public void addData(List<MingYiYouYueListModel> data) {
        doctors.addAll(data);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final MingYiYouYueListModel doctor = doctors.get(position);
        holder.hand.setURL(doctor.getHandUrl());
        holder.name.setText(doctor.getDoctorName());
        holder.title.setText(doctor.getDoctorTitle());
        holder.keshi.setText(doctor.getKeshiTitle());
        holder.hospital.setText(doctor.getYiyuanName());
        holder.shanchang.setText(doctor.getShanchang());
        // Type 1 shows getOrderTime as is; every other type shows getFristTime after a fixed
        // label.
        holder.time.setText(doctor.getType() == 1 ? doctor.getOrderTime() : "最早可约:" + doctor.getFristTime());
        // The listener is read at tap time, so it may be set after rows are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The model is the one captured at bind time, while the position is read at
                    // tap time and is RecyclerView.NO_POSITION (-1) if the row was just removed.
                    listener.onItemClick(doctor, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    /**
     * Looks up the seven row views once, so binding needs no findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final CircleImageView hand;
        final TextView name, title, keshi, hospital, shanchang, time;

        Holder(View itemView) {
            super(itemView);
            hand = (CircleImageView) itemView.findViewById(R.id.hand);
            name = (TextView) itemView.findViewById(R.id.doctor_name);
            title = (TextView) itemView.findViewById(R.id.doctor_title);
            keshi = (TextView) itemView.findViewById(R.id.keshi);
            hospital = (TextView) itemView.findViewById(R.id.hospital_name);
            shanchang = (TextView) itemView.findViewById(R.id.shanchang);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
