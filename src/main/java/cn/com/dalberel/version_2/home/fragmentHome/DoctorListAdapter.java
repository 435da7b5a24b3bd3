/*
 * Shows DoctorItem rows in a RecyclerView, each holder finding its six views once when it is
 * created. setData swaps the list and addData appends to it. Neither tells the RecyclerView, so
 * the caller must notify it afterwards.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.view.NetWorkImageView;

import java.util.List;

/**
 * Doctor rows of the search results (layout items_home_doctor).
 */
public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.DoctorHolder> {

    private List<DoctorItem> items;
    private int layoutId;

    public DoctorListAdapter(List<DoctorItem> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    public void setData(List<DoctorItem> items) {
        // Holds the given list itself, so a later addData appends into the caller's list.
        this.items = items;
    }

    public void addData(List<DoctorItem> more) {
        // The current list must be non-null and modifiable; the new rows show only after a notify
        // call.
        items.addAll(more);
    }

    @Override
    public DoctorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DoctorHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(DoctorHolder holder, int position) {
        DoctorItem item = items.get(position);
        holder.name.setText(item.getDoctorName());
        holder.title.setText(item.getDocTitle());
        holder.department.setText(item.getDepartName());
        holder.hospital.setText(item.getHospitalName());
        holder.feats.setText(item.getDocFeats());
        // An empty headUrl, which optString gives for a missing key, skips the image request.
        if (item.getHeadUrl().length() > 0) {
            holder.head.setURL(item.getHeadUrl());
        }
    }

    @Override
    public int getItemCount() {
        // items must not be null here; unlike DoctorAdapter, there is no null-as-empty fallback.
        return items.size();
    }

    static class DoctorHolder extends RecyclerView.ViewHolder {
        /**
         * The holder fills these fields from fixed ids, so the layoutId passed in must contain
         * iv_doctor_img, doctor_name, doctor_title, keshi, hospital_name and hospital_adept.
         */
        NetWorkImageView head;
        TextView name, title, department, hospital, feats;

        DoctorHolder(View view) {
            super(view);
            head = (NetWorkImageView) view.findViewById(R.id.iv_doctor_img);
            name = (TextView) view.findViewById(R.id.doctor_name);
            title = (TextView) view.findViewById(R.id.doctor_title);
            department = (TextView) view.findViewById(R.id.keshi);
            hospital = (TextView) view.findViewById(R.id.hospital_name);
            feats = (TextView) view.findViewById(R.id.hospital_adept);
        }
    }
}
