/*
 * Extends the order-row binding with the hospital name and booking time: the base bind runs first,
 * then the two extra views are filled.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import android.widget.TextView;

import cn.com.dalberel.R;

import java.util.List;

/**
 * 名医有约订单: 另显示医院和预约时间。
 */
public class MingYiAdapter extends ServerAdapter {

    public MingYiAdapter(List<ServerListModel> list, int layoutRes, int itemType) {
        super(list, layoutRes, itemType);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The layout must also contain tv_hospital and tv_booking_time, which are looked up on
        // every bind rather than kept in the Holder.
        ServerListModel model = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_hospital)).setText(model.getHospitalName());
        ((TextView) holder.itemView.findViewById(R.id.tv_booking_time)).setText(model.getBookingTime());
    }
}
