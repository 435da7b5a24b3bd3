/*
 * Fills a ListView with the doctor's services, one row each with title, description and price
 * text. concernFlag controls whether consult rows show their entry text instead of the price.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalberel.R;

import java.util.List;

/**
 * The doctor's services: title, description and price; a picture-and-text row reads "进入咨询"
 * when the patient already consults this doctor.
 */
public class DoctorServiceAdapter extends BaseAdapter {
    private final List<ServiceItem> items;
    private final int layoutId;
    private final DoctorWorkHomeActivity activity;
    /**
     * False until set. setConcernFlag does not redraw, so notifyDataSetChanged must be called
     * after changing it.
     */
    private boolean concernFlag;

    public DoctorServiceAdapter(List<ServiceItem> items, int layoutId, DoctorWorkHomeActivity activity) {
        this.items = items;
        this.layoutId = layoutId;
        this.activity = activity;
    }

    public void setConcernFlag(boolean concernFlag) {
        this.concernFlag = concernFlag;
    }

    public List<ServiceItem> getData() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. All three texts are set on every call, so no stale
        // text remains.
        View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(layoutId, parent, false);
        ServiceItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(item.getDesc());
        ((TextView) view.findViewById(R.id.tv_price)).setText(
                concernFlag && "2".equals(item.getServiceType()) ? "进入咨询" : item.getPriceText());
        // Row views are looked up by id on every bind, with no holder kept.
        return view;
    }
}
