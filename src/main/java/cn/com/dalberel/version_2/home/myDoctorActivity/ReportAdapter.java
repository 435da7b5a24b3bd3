/*
 * Binds the doctors the user reported to, reusing the items_home_doctor row layout and ids.
 * setData clears the list and reuses addData, addData skips a null list but always refreshes, and
 * getItem returns null outside the list. Each holder gets one click handler when created, and it
 * reports only the position, so callers look the row up with getItem. loadMoreEnabled is only
 * stored here.
 */
package cn.com.dalberel.version_2.home.myDoctorActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.listener.ItemClickListener;
import cn.com.dalberel.base.view.NetWorkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the doctors I reported to (photo, name, title, department, hospital); a tap goes to the
 * item click listener when one is set.
 */
public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * Owned by the adapter and changed only through setData and addData.
     */
    private final List<MyReportBean> items = new ArrayList<>();
    private ItemClickListener listener;
    private boolean loadMoreEnabled;

    public ReportAdapter(Context context) {
        this.context = context;
    }

    /** Whether more pages may follow (the refresh layout asks for them). */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<MyReportBean> list) {
        items.clear();
        addData(list);
    }

    public void addData(List<MyReportBean> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ReportHolder holder = new ReportHolder(
                LayoutInflater.from(context).inflate(R.layout.items_home_doctor, parent, false));
        // Set once per holder instead of in onBindViewHolder, so rebinding does not create a new
        // listener for every row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after rows exist; the
                // position check drops taps on a row that was just removed and has no position.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyReportBean bean = items.get(position);
        ReportHolder row = (ReportHolder) holder;
        row.photo.setURL(bean.getHeadUrl());
        row.name.setText(bean.getDoctorName());
        row.title.setText(bean.getDocTitle());
        // The department comes from getThirdDepartName, while title and hospital use their plain
        // getters.
        row.department.setText(bean.getThirdDepartName());
        row.hospital.setText(bean.getHospitalName());
    }

    static class ReportHolder extends RecyclerView.ViewHolder {
        final NetWorkImageView photo;
        final TextView name, title, department, hospital;

        ReportHolder(View view) {
            super(view);
            photo = (NetWorkImageView) view.findViewById(R.id.iv_doctor_img);
            name = (TextView) view.findViewById(R.id.doctor_name);
            title = (TextView) view.findViewById(R.id.doctor_title);
            department = (TextView) view.findViewById(R.id.keshi);
            hospital = (TextView) view.findViewById(R.id.hospital_name);
        }
    }
}
