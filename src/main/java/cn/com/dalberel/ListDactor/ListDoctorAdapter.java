/*
 * Binds ListDoctorModel items to rows of the layout id given at construction, using a view holder.
 * A new row is inflated and its child views are looked up once, then cached in the row's tag, so
 * recycled rows skip the findViewById calls.
 */
package cn.com.dalberel.ListDactor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.baseAdapter.ListViewBaseAdapter;
import cn.com.dalberel.base.view.CircleImageView;

import java.util.List;

public class ListDoctorAdapter extends ListViewBaseAdapter<ListDoctorModel> {
    public ListDoctorAdapter(List<ListDoctorModel> lists, int layout, Context context) {
        super(lists, layout, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // convertView is null only when the list has no recycled row to offer. Otherwise its tag
        // already holds the holder built in this branch.
        if (null == convertView) {
            convertView = inflater.inflate(layout, null);
            holder = new ViewHolder();
            holder.circleImageView = ((CircleImageView) convertView.findViewById(R.id.header));
            holder.tv_name = ((TextView) convertView.findViewById(R.id.name));
            holder.tv_title = ((TextView) convertView.findViewById(R.id.doctor_title));
            holder.tv_beGood = ((TextView) convertView.findViewById(R.id.hospital_adept));
            holder.tv_hospital = ((TextView) convertView.findViewById(R.id.hospital_name));

            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        ListDoctorModel listDoctorModel = lists.get(position);
        // Only a non-empty handUrl is passed to the image view. json2Model fills it with
        // optString, which gives an empty string rather than null for a missing "url" key.
        if (!listDoctorModel.getHandUrl().equals("")) {
            holder.circleImageView.setURL(listDoctorModel.getHandUrl());
        }
        holder.tv_name.setText(listDoctorModel.getName());
        holder.tv_title.setText(listDoctorModel.getTitle());
        holder.tv_beGood.setText(listDoctorModel.getHospitalAdept());
        holder.tv_hospital.setText(listDoctorModel.getHospitalName());
        // Hides the divider under the final item. json2Model sets lastOne only on the last array
        // entry.
        holder.line.setVisibility(listDoctorModel.isLastOne() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        CircleImageView circleImageView;
        TextView tv_name;
        TextView tv_title;
        TextView tv_beGood;
        TextView tv_hospital;
        View line;
    }
}
