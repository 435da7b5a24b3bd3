/*
 * Adapts a list of DoctorItem rows to a BaseAdapter, inflating layoutId for new rows and reusing
 * convertView otherwise. Every getView looks up its text views again and fills them from the item
 * at that position.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.view.NetWorkImageView;

import java.util.List;

/**
 * Doctor rows of the home and doctor tabs' lists, in the order of the list given.
 */
public class DoctorAdapter extends BaseAdapter {
    private final List<DoctorItem> items;
    private final int layoutId;
    private final Context context;

    public DoctorAdapter(List<DoctorItem> items, int layoutId, Context context) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getView for a row.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are the positions themselves, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        DoctorItem item = items.get(position);
        ((TextView) view.findViewById(R.id.doctor_name)).setText(item.getDoctorName());
        ((TextView) view.findViewById(R.id.doctor_title)).setText(item.getDocTitle());
        ((TextView) view.findViewById(R.id.keshi)).setText(item.getDepartName());
        ((TextView) view.findViewById(R.id.hospital_name)).setText(item.getHospitalName());
        ((TextView) view.findViewById(R.id.hospital_adept)).setText(item.getDocFeats());
        // optString gives "" for a missing headUrl, so the length test skips the image request
        // when there is no picture.
        if (item.getHeadUrl().length() > 0) {
            ((NetWorkImageView) view.findViewById(R.id.iv_doctor_img)).setURL(item.getHeadUrl());
        }
        return view;
    }
}
