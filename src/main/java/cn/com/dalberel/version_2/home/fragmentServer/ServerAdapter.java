/*
 * Binds ServerListModel rows into a caller-chosen layout and reports taps to an optional
 * ServerItemClickListener. It keeps its own copy of the rows: setData replaces them and addData
 * appends a further page. MingYiAdapter reads the package-visible list to bind its extra views.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器: 医生、状态、服务项目、病情描述和下单时间。
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.Holder> {

    List<ServerListModel> list;
    private int layoutRes;
    int itemType;
    private ServerItemClickListener listener;

    public ServerAdapter(List<ServerListModel> list, int layoutRes, int itemType) {
        // The rows are copied, so later changes to the caller's list do not show until setData or
        // addData is called.
        this.list = new ArrayList<ServerListModel>(list);
        this.layoutRes = layoutRes;
        this.itemType = itemType;
    }

    public void setOnItemClickListener(ServerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Neither method notifies the RecyclerView, so the caller must. Passing this adapter's own
     * list would leave it empty, because the list is cleared before the add.
     */
    public void setData(List<ServerListModel> data) {
        list.clear();
        list.addAll(data);
    }

    public void addData(List<ServerListModel> data) {
        list.addAll(data);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain the five TextViews that Holder looks up; otherwise binding calls
        // setText on a null view.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ServerListModel model = list.get(position);
        holder.doctorName.setText(model.getDoctorName());
        holder.typeName.setText(model.getTypeName());
        holder.orderContent.setText(model.getOrderContent());
        holder.content.setText(model.getContent());
        holder.time.setText(model.getTime());
        // Each bind creates a new listener that captures that bind's row; the position is read at
        // tap time, so it can be RecyclerView.NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(model, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView doctorName, typeName, orderContent, content, time;

        public Holder(View v) {
            super(v);
            doctorName = (TextView) v.findViewById(R.id.tv_doctor_name);
            typeName = (TextView) v.findViewById(R.id.tv_type_name);
            orderContent = (TextView) v.findViewById(R.id.tv_order_content);
            content = (TextView) v.findViewById(R.id.tv_content);
            time = (TextView) v.findViewById(R.id.tv_time);
        }
    }
}
