/*
 * Keeps its own list of departments and one selected position, and draws each cell's icon, name
 * color and selected state from that position. setData replaces the list, and setSelectedPosition
 * moves the highlight. Both redraw the whole grid.
 */
package cn.com.dalberel.version_2.home.videoConsult.selectDepartment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The video departments in the grid; the chosen one shows its selected icon.
 */
public class DepartmentsAdapter extends RecyclerView.Adapter<DepartmentsAdapter.Holder> {
    private final SelectDepartmentsActivity activity;
    /**
     * Holds its own copy of the elements, so later changes to the list passed to setData show only
     * after the next setData call.
     */
    private final List<VideoDepartments> departments = new ArrayList<>();
    /**
     * -1 marks that no department is selected.
     */
    private int selectedPosition = -1;

    public DepartmentsAdapter(SelectDepartmentsActivity activity) {
        this.activity = activity;
    }

    public void setData(List<VideoDepartments> data) {
        departments.clear();
        // A null list clears the grid instead of failing.
        if (data != null) {
            departments.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * position must lie within the current list.
     */
    public VideoDepartments getItem(int position) {
        return departments.get(position);
    }

    /**
     * Any value outside the list, such as -1, leaves every cell unselected.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_video_department, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoDepartments department = departments.get(position);
        boolean selected = position == selectedPosition;
        // setImageResource takes an int, so getSelectUrl and getNoSelectUrl give drawable resource
        // ids.
        holder.icon.setImageResource(selected ? department.getSelectUrl() : department.getNoSelectUrl());
        holder.name.setText(department.getDepartName());
        // Text color and itemView's selected state follow the same flag, so a rebind restores all
        // three together.
        holder.name.setTextColor(ContextUtils.getColor(selected ? R.color.theme_color : R.color.text_gray6));
        holder.itemView.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_department);
            name = (TextView) view.findViewById(R.id.tv_department);
        }
    }
}
