/*
 * Holds its own list of messages and binds it to item_message rows. Replacing, appending,
 * clearing, marking read and removing all change that list. Every change except setData redraws at
 * once; setData waits for a later refresh(). The delete and mark-read callbacks address rows by
 * adapter position.
 */
package cn.com.dalberel.version_2.home.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.com.dalberel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Message rows: title (with a red dot while unread), content and date.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageItemHolder> {
    /** isRead value of an opened message. */
    private static final String READ = "1";
    private final Context context;
    /**
     * Filled by copying elements, so adding to or removing from a caller's list later does not
     * change the rows.
     */
    private final List<MessageModel> messages = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MessageModel> list) {
        // A null list empties the rows. Nothing is redrawn until refresh() is called.
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void addData(List<MessageModel> list) {
        // Unlike setData, a null list here throws.
        messages.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void markAllRead() {
        for (MessageModel message : messages) {
            message.setIsRead(READ);
        }
        notifyDataSetChanged();
    }

    public void markRead(int position) {
        // Changes the model object itself, so any other list holding the same object sees it too.
        messages.get(position).setIsRead(READ);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        messages.remove(position);
        // Later rows move up by one. For example, removing row 2 of 5 makes old row 3 the new row
        // 2.
        notifyItemRemoved(position);
    }

    public MessageModel getItem(int position) {
        return messages.get(position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public MessageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageItemHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageItemHolder holder, int position) {
        MessageModel message = messages.get(position);
        // Holders are reused, so a row that was slid open earlier is put back at offset 0.
        holder.itemLayout.scrollTo(0, 0);
        holder.title.setText(message.getPushTitle());
        // Any isRead other than "1", null included, shows the red dot to the left of the title.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(READ.equals(message.getIsRead())
                ? 0 : R.drawable.mine_status_message_shape_red, 0, 0, 0);
        holder.content.setText(message.getPushContent());
        holder.date.setText(message.getPushDate());
    }
}
