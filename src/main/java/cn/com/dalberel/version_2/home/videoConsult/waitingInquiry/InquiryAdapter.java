/*
 * Shows the order's picture URLs as square network images, one per cell. setData replaces the list
 * and redraws it.
 */
package cn.com.dalberel.version_2.home.videoConsult.waitingInquiry;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.dalberel.base.utils.PriceUtils;
import cn.com.dalberel.base.view.NetWorkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The order's pictures in the waiting room.
 */
public class InquiryAdapter extends RecyclerView.Adapter<InquiryAdapter.Holder> {
    private final Context context;
    /**
     * Holds its own copy of the URLs, and a null list passed to setData leaves it empty.
     */
    private final List<String> pictures = new ArrayList<>();

    public InquiryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> picUrls) {
        pictures.clear();
        if (picUrls != null) {
            pictures.addAll(picUrls);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        NetWorkImageView image = new NetWorkImageView(context);
        // Each cell is a square a quarter of the parent's width, so a width of 1080 gives 270 by
        // 270. Before layout the width is 0, and the cell falls back to WRAP_CONTENT.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // CENTER_CROP fills the square without distortion and trims whatever part of the picture
        // falls outside it.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each stored path goes through PriceUtils.formatUrl before it is loaded.
        holder.image.setURL(PriceUtils.formatUrl(pictures.get(position)));
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final NetWorkImageView image;

        Holder(NetWorkImageView image) {
            super(image);
            this.image = image;
        }
    }
}
