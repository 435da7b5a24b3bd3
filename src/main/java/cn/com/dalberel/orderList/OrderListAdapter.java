/*
 * Binds each OrderListModel to a row of the order list and uses the order's state code to pick the
 * status label and the two action buttons. getView reuses rows through a ViewHolder built by
 * create, fills the text fields, then passes the buttons to state. Button clicks look up lists by
 * the captured position when they fire, so they act on the list that setLists last supplied.
 * Cancelling through the dialog changes the state in place and redraws the list. The other buttons
 * open the payment, review or booking screens.
 */
package cn.com.dalberel.orderList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.aliaply.AliPlayUtils;
import cn.com.dalberel.base.baseAdapter.ListViewBaseAdapter;
import cn.com.dalberel.base.utils.ViewUtils;
import cn.com.dalberel.base.view.NetWorkImageView;
import cn.com.dalberel.doctorComeHome.DoctorComeHomeActivity;
import cn.com.dalberel.orderok.OrderOkActivity;
import cn.com.dalberel.usereValuation.UsereValuationActivity;

import java.util.List;

public class OrderListAdapter extends ListViewBaseAdapter<OrderListModel> {

    public OrderListAdapter(List<OrderListModel> lists, int layout, Context context) {
        super(lists, layout, context);
    }

    @Override
    public void setLists(List<OrderListModel> lists) {
        super.setLists(lists);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so views are looked up only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
            viewHolder = create(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderListModel model = lists.get(position);
        viewHolder.imageMsg.setURL(model.getImageViewUrl());
        viewHolder.project.setText(model.getProjectName());
        viewHolder.unitCost.setText(model.getJiner());
        viewHolder.time.setText(model.getTime());
        viewHolder.address.setText(model.getAddress());
        // The paid amount arrives already formatted by getShifujiner, for example "￥120.00元",
        // before ViewUtils processes it.
        viewHolder.qianshu.setText(ViewUtils.setTextViewTextBackCoust(model.getShifujiner()));
        // state runs for every row, recycled or not, because a reused row still shows the buttons
        // and listeners of the order it last displayed.
        state(viewHolder.bt1, viewHolder.bt2, viewHolder.orderState, model.getState(), position);
        return convertView;
    }

    /**
     * Sets the status label and both buttons for one state code. Codes 0 to 6 each have a case.
     * Any other code matches none, so all three views stay visible with the text, colours and
     * listeners the row had before.
     */
    public void state(TextView b1, TextView b2, TextView textView, int state, final int position) {
        // Everything is made visible first, so a recycled row hidden by an earlier state shows
        // again; each case then hides what it does not use.
        b1.setVisibility(View.VISIBLE);
        b2.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        switch (state) {
            // Pending payment: b1 cancels the order after confirmation, and b2 opens the payment
            // screen.
            case 0:// 预约成功，待支付
                textView.setVisibility(View.VISIBLE);
                textView.setText("待支付");
                textView.setTextColor(0xFFFF4343);
                b1.setVisibility(View.VISIBLE);
                b1.setBackgroundResource(R.drawable.order_bt_diss);
                b1.setText("取消");
                b1.setTextColor(0xFF999999);
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on each tap; its confirm callback looks up the row
                        // by the captured position when it fires.
                        OrderListDialogFragment dialogFragment = new OrderListDialogFragment();
                        dialogFragment.setmClickListener(new OrderListDialogFragment.ClickListener() {
                            @Override
                            public void onClickListenter(View view) {
                                //确定btn
                                OrderListModel orderListModel = lists.get(position);
                                // After the cancel call, the order is marked state 5 locally and
                                // the list is redrawn, so the row switches to the cancelled look
                                // without reloading the page.
                                AliPlayUtils.cancel(orderListModel.getOrderId());
                                orderListModel.setState(5);
                                notifyDataSetChanged();
                            }
                        });
                        // The context is cast to Activity to reach its fragment manager, so a
                        // non-Activity context throws ClassCastException here.
                        dialogFragment.show(((Activity) context).getFragmentManager(), "");
                    }
                });
                b2.setVisibility(View.VISIBLE);
                b2.setBackgroundResource(R.drawable.order_bt_pay);
                b2.setText("去支付");
                b2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderListModel orderListModel = lists.get(position);
                        Intent intent = new Intent(context, OrderOkActivity.class);
                        // The payment screen receives the order id under the key orderIdList.
                        intent.putExtra("orderIdList", orderListModel.getOrderId());
                        context.startActivity(intent);
                    }
                });
                b2.setTextColor(0xFFFF4343);
                break;
            // States 1, 2, 5 and 6 show only a label; both buttons are GONE, so they take up no
            // room.
            case 1:// 用户已下单  等待接收预约
                b1.setVisibility(View.GONE);
                b2.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("等待服务");
                textView.setTextColor(0xFF1991EE);
                break;
            case 2:// 订单已经分配  接收预约
                b1.setVisibility(View.GONE);
                b2.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("已分配医生");
                textView.setTextColor(0xFF1991EE);
                break;
            // Completed but not yet reviewed: b2 opens the review screen and b1 opens the booking
            // screen.
            case 3:// 订单完成
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(0xFF000000);
                textView.setText("已完成");
                b2.setVisibility(View.VISIBLE);
                b2.setText("评价");
                b2.setBackgroundResource(R.drawable.order_bt_pay);
                b2.setTextColor(0xFFFF4343);
                b2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UsereValuationActivity.class);
                        // The review screen gets the doctor and order details.
                        intent.putExtra("doctorId", lists.get(position).getDoctorId());
                        intent.putExtra("orderId", lists.get(position).getOrderId());
                        intent.putExtra("subsElementTitle", lists.get(position).getProjectName());
                        intent.putExtra("doctorName", lists.get(position).getDoctorName());
                        intent.putExtra("doctorTitle", lists.get(position).getDoctorTitle());
                        intent.putExtra("doctorUrl", lists.get(position).getDoctorUrl());
                        context.startActivity(intent);
                    }
                });
                b1.setVisibility(View.VISIBLE);
                b1.setText("再次下单");
                b1.setBackgroundResource(R.drawable.order_bt_other);
                b1.setTextColor(0xFFFE9A00);
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DoctorComeHomeActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            // OrderListModel produces state 4 when a completed order has judgeStatus 42; b1 is
            // INVISIBLE rather than GONE, so it still takes up its space in the row.
            case 4:// 已经评价
                b1.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(0xFF000000);
                textView.setText("已完成");
                b2.setVisibility(View.VISIBLE);
                b2.setText("再次下单");
                b2.setTextColor(0xFFFE9A00);
                b2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DoctorComeHomeActivity.class);
                        context.startActivity(intent);
                    }
                });
                b2.setBackgroundResource(R.drawable.order_bt_other);
                break;
            case 5:// 已取消
                b1.setVisibility(View.GONE);
                b2.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("已取消");
                textView.setTextColor(0xFF999999);
                break;
            case 6:// 已退单
                b1.setVisibility(View.GONE);
                b2.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("已退单");
                textView.setTextColor(0xFF999999);
                break;
        }
    }

    /**
     * Looks up every view of a newly inflated row once; getView stores the resulting holder in the
     * row's tag.
     */
    public ViewHolder create(View rootView) {
        NetWorkImageView imageMsg;
        TextView project;
        TextView orderState;
        TextView unitCost;
        TextView time;
        TextView add;
        TextView address;
        TextView shifujiner;
        TextView qianshu;
        LinearLayout llZhifu;
        TextView bt1;
        TextView bt2;

        imageMsg = (NetWorkImageView) rootView.findViewById(R.id.image_msg);
        project = (TextView) rootView.findViewById(R.id.project);
        orderState = (TextView) rootView.findViewById(R.id.order_state);
        unitCost = (TextView) rootView.findViewById(R.id.unit_cost);
        time = (TextView) rootView.findViewById(R.id.time);
        add = (TextView) rootView.findViewById(R.id.add);
        address = (TextView) rootView.findViewById(R.id.address);
        shifujiner = (TextView) rootView.findViewById(R.id.shifujiner);
        qianshu = (TextView) rootView.findViewById(R.id.qianshu);
        llZhifu = (LinearLayout) rootView.findViewById(R.id.ll_zhifu);
        bt1 = (TextView) rootView.findViewById(R.id.bt1);
        bt2 = (TextView) rootView.findViewById(R.id.bt2);
        return new ViewHolder(imageMsg, project, orderState, unitCost, time, add, address, shifujiner, qianshu, llZhifu, bt1, bt2);
    }

    /**
     * Holds one row's views so that recycling avoids repeated findViewById calls.
     */
    private class ViewHolder {
        public NetWorkImageView imageMsg;
        public TextView project;
        public TextView orderState;
        public TextView unitCost;
        public TextView time;
        public TextView add;
        public TextView address;
        public TextView shifujiner;
        public TextView qianshu;
        public LinearLayout llZhifu;
        public TextView bt1;
        public TextView bt2;

        private ViewHolder(NetWorkImageView imageMsg, TextView project, TextView orderState, TextView unitCost, TextView time,
                           TextView add, TextView address, TextView shifujiner, TextView qianshu, LinearLayout llZhifu,
                           TextView bt1, TextView bt2) {
            this.imageMsg = imageMsg;
            this.project = project;
            this.orderState = orderState;
            this.unitCost = unitCost;
            this.time = time;
            this.add = add;
            this.address = address;
            this.shifujiner = shifujiner;
            this.qianshu = qianshu;
            this.llZhifu = llZhifu;
            this.bt1 = bt1;
            this.bt2 = bt2;
        }
    }
}
