/*
 * Robolectric tests that drive ConsultHistoryActivity against a local test server, which is
 * started before each test and stopped after it. Each test seeds consult rows straight into the
 * server's "consults" table and then builds the activity. It selects a pager page, runs the
 * pending fragment transactions, and waits until that page's list has an adapter before it checks
 * counts and row texts. Clicks on rows and on the ask button are checked through the next started
 * intent that Robolectric records, read back in the order the clicks were made.
 */
package cn.com.dalberel.consulthistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalberel.PhoneCallConsult.PhoneCallConsultActivity;
import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.chat.ChatActivity;
import cn.com.dalberel.consult.PhoneConsultActivity;
import cn.com.dalberel.search.Await;
import cn.com.dalberel.version_2.home.HomeTestSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

/** The two history tabs list the user's consults of their type; rows open the chat or the record; "ask" opens the form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class ConsultHistoryActivityTest {
    /**
     * Reassigned in start for every test; the tests write seed rows into its state tables.
     */
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void tabsListTheConsultsAndRowsOpenChatOrRecord() throws Exception {
        // The logged-in user's userId ties the seeded consults to this session, so only these rows
        // are listed.
        JsonObject user = HomeTestSupport.logIn(server);
        // Type 0 is the online tab; its yun account is what the row click later passes to chat as
        // "userId".
        add(user, "o1", 0, "头痛", "yun_d2");
        add(user, "p1", 1, "咳嗽", "");
        add(user, "p2", 1, "发烧", "");
        ConsultHistoryActivity history = Robolectric.setupActivity(ConsultHistoryActivity.class);
        ViewPager pager = (ViewPager) history.findViewById(R.id.viewpager);
        ListView online = list(history, pager, 0);
        // The adapter is set only once the load has answered, so waiting for it prevents asserting
        // on an empty list; the count is 1 because only o1 has type 0.
        Await.until(() -> online.getAdapter() != null);
        assertEquals(1, online.getAdapter().getCount());

        history.findViewById(R.id.onphone).performClick();
        ListView phone = list(history, pager, 1);
        Await.until(() -> phone.getAdapter() != null);
        assertEquals(2, phone.getAdapter().getCount());
        // Row 0 is expected to be p2, the consult added last, although p1 and p2 share the same
        // date.
        assertEquals("发烧", ((TextView) row(phone, 0).findViewById(R.id.content)).getText().toString());

        row(phone, 0).findViewById(R.id.more_then).performClick();
        // getNextStartedActivity consumes the intent, so the next call reads the intent from the
        // following click rather than this one.
        Intent record = shadowOf(history).getNextStartedActivity();
        assertEquals(PhoneCallConsultActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("p2", record.getStringExtra("consultId"));
        row(online, 0).findViewById(R.id.more_then).performClick();
        assertEquals("yun_d2", shadowOf(history).getNextStartedActivity().getStringExtra("userId"));

        history.findViewById(R.id.request).performClick();
        Intent form = shadowOf(history).getNextStartedActivity();
        assertEquals(PhoneConsultActivity.class.getName(), form.getComponent().getClassName());
        // The form is expected to carry type 1 because the phone tab was chosen earlier in this
        // test.
        assertEquals(1, form.getIntExtra("consultType", 0));
    }

    @Test
    public void aRecreatedScreenListsAConsultWithoutFiles() throws Exception {
        JsonObject user = HomeTestSupport.logIn(server);
        // Unlike add, this row has no departId, yunAccount or consultationFiles, so the list must
        // cope with a consult that lacks files.
        server.state.table("consults").add(Reply.object("consultId", "o2", "userId", user.get("userId"),
                "consultType", 0, "consultTitle", "失眠", "consultDate", 1500000000000L, "consultStatus", 0));
        // recreate destroys and rebuilds the activity, so the restored fragments must still load
        // and bind the list.
        ConsultHistoryActivity history = Robolectric.buildActivity(ConsultHistoryActivity.class).setup().recreate().get();
        ListView online = list(history, (ViewPager) history.findViewById(R.id.viewpager), 0);
        Await.until(() -> online.getAdapter() != null);
        assertEquals("失眠", ((TextView) row(online, 0).findViewById(R.id.content)).getText().toString());
    }

    private void add(JsonObject user, String id, int type, String title, String yunAccount) {
        server.state.table("consults").add(Reply.object("consultId", id, "userId", user.get("userId"),
                "consultType", type, "consultTitle", title, "consultDate", 1500000000000L, "consultStatus", 0,
                "departId", "10001", "yunAccount", yunAccount, "consultationFiles", new JsonArray()));
    }

    /**
     * setCurrentItem followed by executePendingTransactions makes sure the page's fragment exists
     * and has a view; getFragments().get(page) assumes the fragment order matches the page index.
     */
    private static ListView list(ConsultHistoryActivity history, ViewPager pager, int page) {
        pager.setCurrentItem(page);
        history.getSupportFragmentManager().executePendingTransactions();
        return (ListView) history.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.listview);
    }

    /**
     * Binds a fresh row with a null convertView, so the texts come from the adapter's current data
     * and not from a recycled view.
     */
    private static android.view.View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
