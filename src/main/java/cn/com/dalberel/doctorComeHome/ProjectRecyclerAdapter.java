/*
 * Shows GdHotService entries in a RecyclerView as cards that can be selected. Holders are inner
 * instances, so they share the adapter's list and oldPosition. A tap on a card's checkbox or
 * picture flips that entry's isChackButton, clears the last tapped entry, reports the new state to
 * the ChackButtonClick listener and redraws every card. A tap on the info area only passes its
 * position to the listener. The listener is copied into each holder when the holder is created, so
 * it needs to be set before the list is first laid out.
 */
package cn.com.dalberel.doctorComeHome;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.view.NetWorkImageView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ProjectRecyclerAdapter extends RecyclerView.Adapter<ProjectRecyclerAdapter.MyViewHolder> {

    private int layout;
    private List<GdHotService> lists;
    /**
     * -1 means nothing has been tapped yet. Otherwise this is the adapter position of the last
     * tapped entry, which the next tap on a different entry unselects.
     */
    int oldPosition = -1;
    /**
     * Holders keep their own copy of this reference. Changing it later does not reach holders that
     * already exist.
     */
    private ChackButtonClick mChackButtonClick;
    public ProjectRecyclerAdapter(List<GdHotService> lists, int layout){
        this.lists = lists;
        this.layout = layout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching applies the item's layout params, and
        // RecyclerView adds the view itself.
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(LJHYApplication.getContext()).inflate(layout, parent, false));
        myViewHolder.setChackButtonClick(mChackButtonClick);
        return myViewHolder;
    }
    public void setmChackButtonClick(ChackButtonClick mChackButtonClick){
        this.mChackButtonClick = mChackButtonClick;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GdHotService model = lists.get(position);
        setTextView(holder.tv_jiage, model.getServicePresentPrice());
        // Position 0 gets one intro string resource and every other position gets a second one.
        holder.tv_projectInfo.setText(position == 0 ? R.string.fuchuanmo_jianjie:R.string.xiaoer_jianjie);
        holder.tv_name.setText(model.getServiceTitle());
        holder.tv_time.setText(model.getServiceDuration());
        // Unboxes the entry's Boolean, so each entry needs isChackButton set.
        holder.select_pic.setChecked(model.getIsChackButton());
        // Only entries parsed at array index 1 or 2 have a label. For the others, getTitleMsg is
        // null, which shows as empty text.
        holder.tv_age.setText(model.getTitleMsg());
        holder.imageView.setUrlRounded(model.getServicePicUrl());
        holder.tv_yuanjia.setText(model.getServiceOriginalPrice());
    }
    // currency sign and amount get separate text styles
    private  void setTextView(TextView textView, String jiage){
        SpannableString styledText;
        styledText = new SpannableString(jiage);
        // The currency sign at index 0 uses coust_1 and the amount after it uses coust_2. For
        // example, "￥30" is split into "￥" and "30".
        styledText.setSpan(new TextAppearanceSpan(LJHYApplication.getContext(), R.style.coust_1), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(LJHYApplication.getContext(), R.style.coust_2), 1, jiage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(styledText);
    }
    @Override
    public int getItemCount() {
        return lists.size();
    }
    /**
     * An inner, non-static class, so onClick can change the adapter's lists and oldPosition and
     * call notifyDataSetChanged.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        NetWorkImageView imageView;
        TextView tv_projectInfo,tv_name,tv_time,tv_jiage,tv_yuanjia,tv_age;
        CheckBox select_pic;
        RelativeLayout relativeLayout;
        ChackButtonClick chackButtonClick;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView =(NetWorkImageView) itemView.findViewById(R.id.pic);
            tv_projectInfo = (TextView)itemView.findViewById(R.id.project_info);
            tv_name = (TextView)itemView.findViewById(R.id.project_name);
            tv_jiage = (TextView)itemView.findViewById(R.id.project_cost);
            tv_time = (TextView)itemView.findViewById(R.id.project_time);
            tv_yuanjia = (TextView)itemView.findViewById(R.id.project_yuanjia);
            // Strike-through is set once here, because the paint stays with this view for every
            // later bind.
            tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_age = (TextView)itemView.findViewById(R.id.project_age);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_jianjie);
            select_pic = (CheckBox)itemView.findViewById(R.id.select_pic);
            // The checkbox, picture and info area all send taps to the single onClick below, which
            // tells them apart by view id.
            select_pic.setOnClickListener(this);
            imageView.setOnClickListener(this);
            relativeLayout.setOnClickListener(this);
        }
        public void setChackButtonClick(ChackButtonClick chackButtonClick){
            this.chackButtonClick = chackButtonClick;
        }

        @Override
        public void onClick(View view) {
            // A tap before the layout after notifyDataSetChanged has no adapter position yet.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (view.getId()){
                case R.id.select_pic:
                    // The analytics event key depends on whether the tapped card is at position 0.
                    MobclickAgent.onEvent(LJHYApplication.getContext(),getAdapterPosition() == 0 ? "1_4_4":"1_5_4");
                    // falls through: the checkbox also toggles the selection
                case R.id.pic:
                    // The previous entry is cleared only when it is a different one. Tapping the
                    // same entry again lets the toggle below turn it off. For example, tapping 1
                    // selects 1; tapping 2 clears 1 and selects 2; tapping 2 again clears 2.
                    if (oldPosition != -1){
                        if (oldPosition!= getAdapterPosition()){
                            lists.get(oldPosition).setIsChackButton(false);
                        }
                    }
                    lists.get(getAdapterPosition()).setIsChackButton(!lists.get(getAdapterPosition()).getIsChackButton());
                    // Recording this position is what lets the next tap find the entry to clear.
                    oldPosition = getAdapterPosition();
                    // The listener gets the entry's new selected state and its position.
                    chackButtonClick.setCheckBoxClick(lists.get(oldPosition).getIsChackButton(), oldPosition);
                    // A full refresh is needed because the previously selected card, which may be
                    // anywhere in the list, also has to redraw its checkbox.
                    notifyDataSetChanged();
                    break;
                case R.id.rl_jianjie:
                    // The info area only forwards the position and does not change the selection.
                    chackButtonClick.setPicStartActivityDetail(getAdapterPosition());
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * The callback a host provides: one method receives selection changes with the new state and
     * position, the other receives info-area taps.
     */
    public interface ChackButtonClick{
        public void setCheckBoxClick(boolean hasChack, int position);
        public void setPicStartActivityDetail(int position);
    }
}
