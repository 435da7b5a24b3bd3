/*
 * Shows one conversation from the Hyphenate chat store and rebuilds the list from the store after
 * every send, every received message and the history request's answer. onCreate registers the
 * screen as a message listener, and onDestroy removes it. On a fresh start only, the consult title
 * and pictures from the intent are sent once. The history response itself is not read; its arrival
 * only triggers another refresh.
 */
package cn.com.dalberel.base.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseActivity;
import cn.com.dalberel.base.callBack.ListModelCallBack;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.view.TitleBar;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The chat with one peer (extra "userId", Constant.EXTRA_USER_ID): the conversation kept by the chat
 * store, with the older history loaded from the server through ChatHistoryBean. A "consultTitle"
 * extra is sent as the opening line, then each "consultationFile" picture. Messages the store
 * receives show at once.
 */
public class ChatActivity extends BaseActivity implements EMMessageListener {

    private String userId;
    private ListView messageList;
    private EditText input;
    /**
     * Rebuilt from the conversation on every refresh; the adapter reads it directly.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra(Constant.EXTRA_USER_ID);
        String titleName = getIntent().getStringExtra("titleName");
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        // Without a titleName extra the peer id is shown.
        titleBar.setTextView(TextUtils.isEmpty(titleName) ? userId : titleName);
        messageList = (ListView) findViewById(R.id.list);
        messageList.setAdapter(adapter);
        input = (EditText) findViewById(R.id.et_sendmessage);
        findViewById(R.id.btn_send).setOnClickListener(this);
        // Registered before the opening messages are sent, so answers arriving meanwhile are
        // shown; removed in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(this);
        // Null only on the first creation, so after a recreation the title and pictures are not
        // sent again.
        if (savedInstanceState == null) {
            send(getIntent().getStringExtra("consultTitle"));
            ArrayList<String> files = getIntent().getStringArrayListExtra("consultationFile");
            // A missing list counts as empty; each path becomes an image message to the same peer,
            // sent after the title.
            for (String file : files == null ? new ArrayList<String>() : files) {
                EMMessage image = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                image.addBody(new EMImageMessageBody(new File(file)));
                image.setTo(userId);
                EMClient.getInstance().chatManager().sendMessage(image);
            }
        }
        // Shows what the store holds now; the history call below refreshes again when it answers.
        refresh();
        Map<String, String> params = new HashMap<>();
        params.put("yunAccount", userId);
        HttpUtils.sendRequest(ApiConfig.CHAT_HISTORY_URL, params, new ListModelCallBack<ChatHistoryBean>() {
            @Override
            public Class<ChatHistoryBean> getModel() {
                return ChatHistoryBean.class;
            }

            // A failed history request leaves the list as it is.
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(List<ChatHistoryBean> response) {
                refresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void processClick(View v) {
        // Every click the activity receives sends; only btn_send is wired to it here.
        send(input.getText().toString());
        input.setText("");
    }

    /** Sends a text to the peer; an empty text is not sent. */
    private void send(String text) {
        // The first check covers null, as when there is no consultTitle; the second skips
        // whitespace-only text such as "  ".
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setTo(userId);
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    @Override
    public void onMessageReceived(List<EMMessage> received) {
        // The listener may be called off the main thread, so the list is rebuilt on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /** Shows the stored conversation with the peer, oldest first, and marks it read. */
    private void refresh() {
        // Cleared first so the stored messages replace, rather than add to, the shown ones.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // A null conversation leaves the list empty.
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        // Sorted by message time, oldest first; times 5, 2, 9 become 2, 5, 9.
        Collections.sort(messages, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage a, EMMessage b) {
                return Long.compare(a.getMsgTime(), b.getMsgTime());
            }
        });
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, the last row.
        messageList.setSelection(messages.size() - 1);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            // A sent message fills tv_sent and hides tv_received, and a received one the reverse;
            // both views are set every time because rows are recycled.
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            TextView received = (TextView) convertView.findViewById(R.id.tv_received);
            TextView mine = (TextView) convertView.findViewById(R.id.tv_sent);
            // Only text messages show their content; image messages show a fixed label, and every
            // other type shows a second fixed label.
            String text = message.getType() == EMMessage.Type.TXT ? ((EMTextMessageBody) message.getBody()).getMessage()
                    : message.getType() == EMMessage.Type.IMAGE ? "[图片]" : "[语音]";
            received.setText(sent ? "" : text);
            received.setVisibility(sent ? View.GONE : View.VISIBLE);
            mine.setText(sent ? text : "");
            mine.setVisibility(sent ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
