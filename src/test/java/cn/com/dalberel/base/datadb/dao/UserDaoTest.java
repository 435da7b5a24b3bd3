/*
 * Checks the search-history store that DatabaseHelper hands out. Keywords written through either
 * save or insertNoOne keep one row each, and they are listed newest first. A database left with an
 * older table and version is replaced, so saving into it still works. Before each test,
 * DatabaseHelper's static session field is cleared by reflection, so the next getUserDao call
 * opens the database again instead of reusing the one from an earlier test.
 */
package cn.com.dalberel.base.datadb.dao;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.datadb.bean.LJHYUser;

import static org.junit.Assert.assertEquals;

/** Search history as the search screens keep it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class UserDaoTest {

    @Before
    public void openFreshDatabase() throws Exception {
        // Without this reset, a session cached by an earlier test would be reused, and the older
        // table written in the second test would never be met when the database is opened.
        Field session = DatabaseHelper.class.getDeclaredField("session");
        session.setAccessible(true);
        session.set(null, null);
    }

    @Test
    public void historyKeepsOneRowPerKeywordNewestFirst() {
        UserDao history = DatabaseHelper.getUserDao();
        history.save(new LJHYUser("2024-05-01 10:00:00", null, "7", "cold"));
        // The order of writes is cold, headache, cold, headache, so the last write of each keyword
        // decides the order: headache then cold, each listed once.
        history.insertNoOne(new LJHYUser("2024-05-01 10:01:00", null, "7", "headache"));
        history.insertNoOne(new LJHYUser("2024-05-01 10:02:00", null, "7", "cold"));
        history.save(new LJHYUser("2024-05-01 10:03:00", null, "7", "headache"));

        assertEquals(Arrays.asList("headache", "cold"), DatabaseHelper.getUserDao().getAllUser());
    }

    @Test
    public void anOlderDatabaseIsRebuiltWithTheCurrentColumns() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                LJHYApplication.getContext().getDatabasePath("dalberel.db"), null);
        // The table has a single column and the version is set to 2, so the save below only
        // succeeds if opening the database builds the table again with its current columns.
        old.execSQL("CREATE TABLE \"LJHYUSER\" (\"SEARCH_ID\" TEXT)");
        old.setVersion(2);
        old.close();

        DatabaseHelper.getUserDao().save(new LJHYUser("2024-05-01 10:00:00", null, "7", "cold"));
        assertEquals(Arrays.asList("cold"), DatabaseHelper.getUserDao().getAllUser());
    }
}
