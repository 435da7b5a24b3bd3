/*
 * Looks up the four views of an item_message row once, so MessageAdapter can fill them on every
 * bind without searching again.
 */
package cn.com.dalberel.version_2.home.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.R;

/**
 * One message row; itemLayout slides left to show its delete button (ItemRemoveRecyclerView).
 */
public class MessageItemHolder extends RecyclerView.ViewHolder {
    /**
     * Public so it can be moved from outside this holder. MessageAdapter scrolls it back to 0 on
     * every bind.
     */
    public LinearLayout itemLayout;
    TextView title, content, date;

    public MessageItemHolder(View view) {
        super(view);
        itemLayout = (LinearLayout) view.findViewById(R.id.msg_item_layout);
        title = (TextView) view.findViewById(R.id.msg_item_title);
        content = (TextView) view.findViewById(R.id.msg_item_content);
        date = (TextView) view.findViewById(R.id.msg_item_date);
    }
}
