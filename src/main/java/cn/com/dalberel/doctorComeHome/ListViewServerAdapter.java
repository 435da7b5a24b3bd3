/*
 * Binds GdHotService entries to ListView rows using the list, row layout and inflater from
 * ListViewBaseAdapter. A ViewHolder kept in each row's tag lets recycled rows skip the view
 * lookups. Each row shows the present price in two text styles, the title, the duration, the
 * original price with strike-through, and a rounded network image.
 */
package cn.com.dalberel.doctorComeHome;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.baseAdapter.ListViewBaseAdapter;
import cn.com.dalberel.base.view.NetWorkImageView;

import java.util.List;

public class ListViewServerAdapter extends ListViewBaseAdapter<GdHotService>{

    public ListViewServerAdapter(List<GdHotService> lists, int layout, Context context) {
        super(lists, layout, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated only when the ListView has no recycled view to give back.
        // Otherwise the cached holder is read from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (NetWorkImageView) convertView
                    .findViewById(R.id.image);
            viewHolder.tv_projectInfo = (TextView)convertView.findViewById(R.id.project_info);
            viewHolder.tv_name = (TextView)convertView.findViewById(R.id.project_name);
            viewHolder.tv_jiage = (TextView)convertView.findViewById(R.id.project_cost);
            viewHolder.tv_time = (TextView)convertView.findViewById(R.id.project_time);
            viewHolder.tv_yuanjia = (TextView)convertView.findViewById(R.id.project_yuanjia);
            // The holder is stored on the row so the else branch can get it back when this view is
            // reused for another position.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set again on each call, because a reused row still shows the previous
        // entry's data.
        GdHotService model = lists.get(position);
        setTextView(viewHolder.tv_jiage, model.getServicePresentPrice());
        viewHolder.tv_name.setText(model.getServiceTitle());
        viewHolder.tv_time.setText(model.getServiceDuration());
        viewHolder.tv_yuanjia.setText(model.getServiceOriginalPrice());
        // Applies strike-through to the original price. The flag stays on the recycled row's
        // paint.
        viewHolder.tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.imageView.setUrlRounded(model.getServicePicUrl());
        return convertView;
    }
    // currency sign and amount get separate text styles
    private  void setTextView(TextView textView, String jiage){
        SpannableString styledText = null;
        styledText = new SpannableString(jiage);
        // Index 0, the currency sign from getServicePresentPrice, gets style coust_1 and the rest
        // gets coust_2. For example, "￥30" is split into "￥" and "30". Because the sign is always
        // added, the string is never empty.
        styledText.setSpan(new TextAppearanceSpan(LJHYApplication.getContext(), R.style.coust_1), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(LJHYApplication.getContext(), R.style.coust_2), 1, jiage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(styledText);
    }
    /**
     * Caches the row's child views that were found once at inflation time.
     */
    public final class ViewHolder {
        NetWorkImageView imageView;
        TextView tv_projectInfo;
        TextView tv_name;
        TextView tv_time;
        TextView tv_jiage;
        TextView tv_yuanjia;
    }
}
