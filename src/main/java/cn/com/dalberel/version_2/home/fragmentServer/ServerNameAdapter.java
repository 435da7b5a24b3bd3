/*
 * Lists the service names for the order filter and forwards a tapped name to
 * ServerNameClickListener, which reloads the orders for that name.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;

import java.util.List;

/**
 * 服务项目筛选列表
 */
public class ServerNameAdapter extends RecyclerView.Adapter<ServerNameAdapter.Holder> {

    private List<ServerNameListModel> list;
    private int layoutRes;
    private ServerNameClickListener listener;

    public ServerNameAdapter(List<ServerNameListModel> list, int layoutRes) {
        // Kept by reference, unlike ServerAdapter's copy, so the caller's list and this one are
        // the same object.
        this.list = list;
        this.layoutRes = layoutRes;
    }

    public void setOnItemClickListener(ServerNameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Declared final so the click listener created for this bind can capture it; the listener
        // field is read at tap time, so a listener set after binding still receives the tap.
        final ServerNameListModel model = list.get(position);
        holder.name.setText(model.getServerName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The item layout must contain tv_server_name.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.tv_server_name);
        }
    }
}
