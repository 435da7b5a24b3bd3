/*
 * Binds doctor rows from its own list using the items_home_doctor layout. setData clears the list
 * and then reuses addData, so a replace triggers a single full refresh; addData ignores a null
 * list but still refreshes. getItem is bounds-checked, loadMoreEnabled is only stored here, and
 * this adapter sets no click handling.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.view.NetWorkImageView;
import cn.com.dalberel.version_2.home.fragmentHome.DoctorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Doctor rows (photo, name, title, hospital). Rows are clicked through the list's LoadMoreListener.
 */
public class DoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * Owned by the adapter; only setData and addData change it, and both notify the RecyclerView.
     */
    protected final List<DoctorItem> items = new ArrayList<>();
    private boolean loadMoreEnabled;

    public DoctorAdapter(Context context) {
        this.context = context;
    }

    /** Whether more pages may follow (the refresh layout asks for them). */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setData(List<DoctorItem> list) {
        items.clear();
        addData(list);
    }

    public void addData(List<DoctorItem> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // Returns null instead of throwing for a position outside 0 to size-1: with three items,
        // getItem(3) and getItem(-1) are both null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's.
        return new DoctorHolder(LayoutInflater.from(context).inflate(R.layout.items_home_doctor, parent, false));
    }

    /**
     * Positions come from getItemCount, so getItem here stays in range and the cast gets a
     * DoctorItem.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DoctorHolder) holder).bind((DoctorItem) getItem(position));
    }

    static class DoctorHolder extends RecyclerView.ViewHolder {
        private final NetWorkImageView photo;
        private final TextView name, title, department, hospital;

        DoctorHolder(View view) {
            super(view);
            photo = (NetWorkImageView) view.findViewById(R.id.iv_doctor_img);
            name = (TextView) view.findViewById(R.id.doctor_name);
            title = (TextView) view.findViewById(R.id.doctor_title);
            department = (TextView) view.findViewById(R.id.keshi);
            hospital = (TextView) view.findViewById(R.id.hospital_name);
        }

        void bind(DoctorItem item) {
            photo.setURL(item.getHeadUrl());
            name.setText(item.getDoctorName());
            title.setText(item.getDocTitle());
            department.setText(item.getDepartName());
            hospital.setText(item.getHospitalName());
        }
    }
}
