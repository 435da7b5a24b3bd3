/*
 * Binds the department list into item_doctor_depart grid cells, one cell per ServerListModel in
 * list order. Each holder looks up its picture and name views once, so binding only sets the text
 * and the image URL.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.view.NetWorkImageView;

import java.util.List;

/**
 * Cells of the doctor tab's department grid: the department's picture and name.
 */
public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.Holder> {
    private final List<ServerListModel> departments;

    public DepartmentAdapter(List<ServerListModel> departments) {
        this.departments = departments;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_depart, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ServerListModel department = departments.get(position);
        // The cell's caption comes from getMiaoshu.
        holder.name.setText(department.getMiaoshu());
        // The URL is passed to NetWorkImageView as given, without any formatting.
        holder.image.setURL(department.getUrl());
    }

    @Override
    public int getItemCount() {
        // The list is read without a null check; DepartmentLoadCallback only builds this adapter
        // with a non-null list.
        return departments.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final NetWorkImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = (NetWorkImageView) view.findViewById(R.id.depart_img);
            name = (TextView) view.findViewById(R.id.depart_name);
        }
    }
}
