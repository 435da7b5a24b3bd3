/*
 * Drives ChatActivity against the local test server and the Hyphenate client, checking the rows of
 * its message list. Setup logs in on the server, gives the user the IM account yun_u9 in both the
 * server's user record and the app preferences, then logs the client in. Teardown logs the client
 * out and stops the server. History rows are added to the server's chats table before the activity
 * is built, and the test then waits for them to show.
 */
package cn.com.dalberel.base.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.search.Await;
import cn.com.dalberel.version_2.home.HomeTestSupport;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServer;
import localserver.Reply;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat with a doctor: history from the server, sending, and a message the store receives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class ChatActivityTest {
    /**
     * Login and logout results are ignored; the tests go on whatever the client reports.
     */
    private static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    };
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        JsonObject user = HomeTestSupport.logIn(server);
        user.addProperty("yunAccount", "yun_u9");
        AppInstance.getInstance().getPreferences().put("yunAccount", "yun_u9");
        // yun_u9 matches fromUser and toUser in the history rows, which decides which side each
        // row is drawn on.
        EMClient.getInstance().login("yun_u9", "pw", NONE);
    }

    @After
    public void stop() {
        // Logout comes before stopping the server, the reverse of the order used in setup.
        EMClient.getInstance().logout(true, NONE);
        TestServer.stop();
    }

    @Test
    public void showsTheHistorySendsTextsAndShowsReceivedOnes() throws Exception {
        server.state.table("chats").add(Reply.object("msgId", "h1", "fromUser", "yun_d1", "toUser", "yun_u9",
                "msgType", "txt", "msg", "请描述症状", "dtimestamp", "1500000000000"));
        server.state.table("chats").add(Reply.object("msgId", "h2", "fromUser", "yun_u9", "toUser", "yun_d1",
                "msgType", "txt", "msg", "头痛三天", "dtimestamp", "1500000001000"));
        // titleName sets the title. consultTitle and consultationFile are sent after the history
        // as a text message and an image message.
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("userId", "yun_d1").putExtra("chatType", 1).putExtra("titleName", "王明")
                .putExtra("consultTitle", "您好，我想咨询的是:头痛")
                .putStringArrayListExtra("consultationFile", new ArrayList<>(Arrays.asList("/sdcard/cough.png")))).setup().get();
        final ListView list = (ListView) chat.findViewById(R.id.list);
        assertEquals("王明", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        // Rows arrive asynchronously, so the test waits for two history rows plus the consult text
        // and image.
        Await.until(() -> list.getAdapter().getCount() == 4);
        assertEquals("请描述症状", row(list, 0, R.id.tv_received));
        assertEquals("头痛三天", row(list, 1, R.id.tv_sent));
        assertEquals("您好，我想咨询的是:头痛", row(list, 2, R.id.tv_sent));
        // An image row shows "[图片]" in the sent text view, and its body keeps the local path that
        // was passed in.
        assertEquals("[图片]", row(list, 3, R.id.tv_sent));
        assertEquals("/sdcard/cough.png", ((EMImageMessageBody) ((EMMessage) list.getAdapter().getItem(3)).getBody()).getLocalUrl());

        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.setText("  ");
        // A message of only spaces is not sent, so the count stays at four.
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(4, list.getAdapter().getCount());
        input.setText("还发烧");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("还发烧", row(list, 4, R.id.tv_sent));
        // Five messages in the local conversation shows that the history rows were stored there
        // too, not only displayed.
        assertEquals(5, EMClient.getInstance().chatManager().getConversation("yun_d1").getAllMessages().size());

        EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        reply.setFrom("yun_d1");
        reply.addBody(new EMTextMessageBody("多喝水"));
        EMClient.getInstance().chatManager().receiveMessage(reply);
        // The received message shows up later than the receiveMessage call, hence the wait.
        Await.until(() -> list.getAdapter().getCount() == 6);
        assertEquals("多喝水", row(list, 5, R.id.tv_received));
    }

    @Test
    public void historyKeepsVoiceRowsAndPassesOverOtherKinds() throws Exception {
        server.state.table("chats").add(Reply.object("msgId", "h1", "fromUser", "yun_d1", "toUser", "yun_u9",
                "msgType", "audio", "url", "/voice/h1.amr", "filename", "h1.amr", "dataLength", "3", "dtimestamp", "1500000000000"));
        server.state.table("chats").add(Reply.object("msgId", "h2", "fromUser", "yun_d1", "toUser", "yun_u9",
                "msgType", "loc", "msg", "合肥", "dtimestamp", "1500000001000"));
        server.state.table("chats").add(Reply.object("msgId", "h3", "fromUser", "yun_d1", "toUser", "yun_u9",
                "msgType", "txt", "msg", "请描述症状", "dtimestamp", "1500000002000"));
        final ListView list = (ListView) Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("userId", "yun_d1")).setup().get().findViewById(R.id.list);
        // Of the three history rows, the audio one becomes a VOICE message and the txt one a
        // received row. The loc row is left out, which gives two.
        Await.until(() -> list.getAdapter().getCount() == 2);
        assertEquals(EMMessage.Type.VOICE, ((EMMessage) list.getAdapter().getItem(0)).getType());
        assertEquals("请描述症状", row(list, 1, R.id.tv_received));
    }

    /**
     * A null convertView makes the adapter build a fresh row. The text view's visibility tells a
     * sent row from a received one, so asking for the wrong side returns "(hidden)" and the
     * compare fails.
     */
    private static String row(ListView list, int position, int id) {
        View view = list.getAdapter().getView(position, null, list);
        TextView text = (TextView) view.findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "(hidden)";
    }
}
