/*
 * Binds each ConsulthistoryListViewModel to one row, reusing row views through a ViewHolder kept
 * in the view's tag. One consult type, chosen by the fragment, applies to every row. It picks the
 * icon and decides what a tap on the row's more_then area opens: a chat for online consults, and
 * the phone consult screen for every other type.
 */
package cn.com.dalberel.consulthistory;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.PhoneCallConsult.PhoneCallConsultActivity;
import cn.com.dalberel.R;
import cn.com.dalberel.base.baseAdapter.ListViewBaseAdapter;
import cn.com.dalberel.base.chat.ChatActivity;
import cn.com.dalberel.base.code.EnumType;
import cn.com.dalberel.base.view.NineGridlayout;

import java.util.List;

public class ConsulthistoryAdapter extends ListViewBaseAdapter<ConsulthistoryListViewModel> {
    /**
     * Only ONLINE is tested for; any other value, including null, takes the phone branch for both
     * icon and click.
     */
    private EnumType.ConsultType type;
    public ConsulthistoryAdapter(List<ConsulthistoryListViewModel> lists, int layout, Context context,EnumType.ConsultType type) {
        super(lists, layout, context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // findViewById runs once per inflated row. Recycled rows take the cached views from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(layout, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
            holder.tv_content = (TextView) convertView.findViewById(R.id.content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.time);
            holder.tv_zixuan = (TextView) convertView.findViewById(R.id.zixuan);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.more_then);
            holder.line = convertView.findViewById(R.id.back_view);
            holder.niegridlayout = (NineGridlayout)convertView.findViewById(R.id.niegridlayout);
            holder.tv_consultStatus = (TextView)convertView.findViewById(R.id.consultStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConsulthistoryListViewModel model = lists.get(position);
        // Icon depends on the adapter-wide type, not on the row.
        holder.imageView.setImageResource(type==EnumType.ConsultType.ONLINE?R.drawable.consult_line:R.drawable.consult_phone);
        holder.tv_time.setText(model.getTime());
        holder.tv_content.setText(model.getContent());
        holder.niegridlayout.setUrls(model.getImages());
        holder.tv_consultStatus.setText(model.getConsultStatus());
         // Only the row parsed at index 0 has fristOne set, so this view shows above the top row
         // alone.
         holder.line.setVisibility(model.isFristOne()? View.VISIBLE : View.GONE);
        if(type==EnumType.ConsultType.ONLINE) {
            // Listeners are set again on every bind because a recycled row still carries the
            // previous row's listener. The captured model is the current position's item.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("titleName","咨询医生");
                    // Chat is opened with type 1, addressed by the row's yunAccount and departId,
                    // which parsing fills with fallbacks when the server omits them.
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", model.getYunAccount());
                    intent.putExtra("departId", model.getDepartId());
                    context.startActivity(intent);
                }
            });
        }else{
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   Intent intent = new Intent(context,PhoneCallConsultActivity.class);
                    // Phone consults are opened by their consultId alone.
                    intent.putExtra("consultId",model.getConsultId());
                    context.startActivity(intent);
                }
            });

        }
        return convertView;
    }

    /**
     * Holds one row's views; it is stored as the row's tag and reused when the row is recycled.
     */
    public final class ViewHolder {
        ImageView imageView;
        TextView tv_content;
        TextView tv_time;
        TextView tv_zixuan;
        RelativeLayout relativeLayout;
        NineGridlayout niegridlayout;
        View line;
        TextView tv_consultStatus;
    }
}
