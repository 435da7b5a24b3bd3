/*
 * Stores and reads messages and cached doctor reports through DatabaseHelper's static methods on
 * Robolectric's SQLite. Each test first drops the static session. The tests then cover storing,
 * marking read, deleting, and the report lookup by account and IM account.
 */
package cn.com.dalberel.base.datadb.dao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.message.MessageModel;
import cn.com.dalberel.version_2.home.myDoctorActivity.MyReportBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Stored messages and the cached doctor list, through the greenDAO session on SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class DatabaseHelperTest {

    @Before
    public void openFreshDatabase() throws Exception {
        // Writing null into the static session keeps DatabaseHelper from using one opened under an
        // earlier test's application.
        Field session = DatabaseHelper.class.getDeclaredField("session");
        session.setAccessible(true);
        session.set(null, null);
    }

    @Test
    public void messagesAreStoredMarkedReadAndDeleted() {
        // An empty table gives "0" as the last message id.
        assertEquals("0", DatabaseHelper.queryLastMessageId());
        DatabaseHelper.saveMessages(Arrays.asList(message("first", "0"), message("second", "0")));

        List<MessageModel> stored = DatabaseHelper.queryMessages();
        assertEquals(2, stored.size());
        // Rows come back in insert order, so index 0 is "first". Its generated _id drives the
        // calls below.
        long first = stored.get(0).get_id();
        // The last id is the pendingHisId of the newest message, which the helper below sets to
        // the title.
        assertEquals("second", DatabaseHelper.queryLastMessageId());

        // Only the row with that _id changes; the other row stays "0".
        DatabaseHelper.markMessageRead(first);
        assertEquals("1", DatabaseHelper.queryMessages().get(0).getIsRead());
        assertEquals("0", DatabaseHelper.queryMessages().get(1).getIsRead());
        DatabaseHelper.markAllMessagesRead();
        assertEquals("1", DatabaseHelper.queryMessages().get(1).getIsRead());

        DatabaseHelper.deleteMessage(first);
        stored = DatabaseHelper.queryMessages();
        assertEquals(1, stored.size());
        assertEquals("second", stored.get(0).getPushTitle());

        // After deleting everything, the query returns an empty list, not null.
        DatabaseHelper.deleteAllMessages();
        assertTrue(DatabaseHelper.queryMessages().isEmpty());
    }

    @Test
    public void reportsAreQueriedByAccountAndImAccountAndReplacedPerDoctor() {
        DatabaseHelper.saveReports(Arrays.asList(
                report("13800000000", "1", "doc1", "Dr. Wang"),
                report("13800000000", "2", "doc2", "Dr. Li"),
                report("13900000000", "1", "doc1", "Dr. Wang")));
        // Saving the same account and doctor again replaces the earlier row instead of adding a
        // second one.
        DatabaseHelper.saveReports(Collections.singletonList(report("13800000000", "1", "doc1", "Dr. Wang Jun")));

        // doc3 matches nothing and the other account's doc1 row is left out, so only the renamed
        // row is found.
        List<MyReportBean> found = DatabaseHelper.queryReports("13800000000", Arrays.asList("doc1", "doc3"));
        assertEquals(1, found.size());
        assertEquals("Dr. Wang Jun", found.get(0).getDoctorName());
        assertEquals(2, DatabaseHelper.queryReports("13800000000", Arrays.asList("doc1", "doc2")).size());
        // An empty list of IM accounts finds nothing rather than every row.
        assertTrue(DatabaseHelper.queryReports("13800000000", Collections.<String>emptyList()).isEmpty());
    }

    /**
     * pendingHisId is set to the title so that queryLastMessageId can be checked by name.
     */
    private static MessageModel message(String title, String isRead) {
        MessageModel model = new MessageModel();
        model.setPushTitle(title);
        model.setPendingHisId(title);
        model.setIsRead(isRead);
        model.setMsgType("1");
        return model;
    }

    private static MyReportBean report(String userAccount, String doctorId, String yunAccount, String name) {
        MyReportBean bean = new MyReportBean();
        bean.setUserAccount(userAccount);
        bean.setDoctorId(doctorId);
        bean.setYunAccount(yunAccount);
        bean.setDoctorName(name);
        return bean;
    }
}
