/*
 * Feeds the horizontal strip of services on the doctor page. Each row shows a service's picture
 * and title. Tapping a row opens the consultation page with that service, its index, the whole
 * list and the doctor type. The adapter keeps the list it was given, and getItemCount reads that
 * list's size directly.
 */
package cn.com.dalberel.doctorDetail1_5;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.view.NetWorkImageView;
import cn.com.dalberel.compreheConsult.CompreheConsultActivity;
import cn.com.dalberel.doctorComeHome.GdHotService;

import java.io.Serializable;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private int layout;
    private List<GdHotService> lists;
    private String doctorType;


    public RecyclerViewAdapter(List<GdHotService> lists, int layout, String doctorType) {
        this.lists = lists;
        this.layout = layout;
        this.doctorType = doctorType;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout id given to the constructor, using the application context rather
        // than the parent's.
        return new MyViewHolder(LayoutInflater.from(LJHYApplication.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GdHotService model = lists.get(position);
        // Removes every literal "(必选)" from the title. The parentheses are escaped because
        // replaceAll takes a regex.
        holder.textView.setText(model.getServiceTitle().replaceAll("\\(必选\\)", ""));
        holder.imageView.setURL(model.getServicePicUrl());
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        NetWorkImageView imageView;
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = (NetWorkImageView) itemView.findViewById(R.id.image);
            textView = (TextView) itemView.findViewById(R.id.project_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), CompreheConsultActivity.class);
                    // getAdapterPosition is read at click time, so the index matches the row's
                    // current place in the list.
                    intent.putExtra("servicesModel", lists.get(getAdapterPosition()));
                    intent.putExtra("index", getAdapterPosition());
                    // The list is cast to Serializable for the extra, so the next page gets the
                    // whole list along with the selected index.
                    intent.putExtra("gdHotServices", (Serializable) lists);
                    intent.putExtra("doctorType", doctorType);
                    intent.putExtra("doctorDateil", 1);
                    // The rows were inflated with the application context, so v.getContext() is
                    // that context, and starting an activity from it needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
