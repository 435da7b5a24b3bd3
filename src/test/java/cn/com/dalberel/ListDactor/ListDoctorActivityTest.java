/*
 * Robolectric test that opens the doctor list for department 10004 against the local test server,
 * which is started before and stopped after the test. It waits for the asynchronous load and
 * expects exactly one row. Clicking that row must add a DialogFragment tagged "d2" whose name
 * field is filled by a second request. After a recreate, the restored dialog must load the same
 * name again.
 */
package cn.com.dalberel.ListDactor;

import static org.junit.Assert.assertEquals;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.search.Await;

import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The doctors of a department; a row opens the doctor's profile dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class ListDoctorActivityTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void listsTheDepartmentsDoctorsAndARowOpensTheProfile() throws Exception {
        ActivityController<ListDoctorActivity> screen = Robolectric.buildActivity(ListDoctorActivity.class,
                new Intent().putExtra("departId", "10004")).setup();
        final ListDoctorActivity list = screen.get();
        final ListView rows = (ListView) list.findViewById(R.id.listview);
        // The list is filled only after the server answers, so the count is read after the wait.
        Await.until(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Runs the queued show transaction now, so that findFragmentByTag can find the dialog.
        list.getFragmentManager().executePendingTransactions();
        final DialogFragment dialog = (DialogFragment) list.getFragmentManager().findFragmentByTag("d2");
        // The dialog's view exists before its name arrives, so the test polls for a non-empty
        // name.
        Await.until(() -> ((TextView) dialog.getView().findViewById(R.id.name)).length() > 0);
        assertEquals("李华", ((TextView) dialog.getView().findViewById(R.id.name)).getText().toString());

        // A rotation re-creates the open profile for the same doctor.
        screen.recreate();
        // The dialog is looked up through screen.get(), the new activity, because the instance
        // held in list no longer shows it.
        final DialogFragment again = (DialogFragment) screen.get().getFragmentManager().findFragmentByTag("d2");
        Await.until(() -> ((TextView) again.getView().findViewById(R.id.name)).length() > 0);
        assertEquals("李华", ((TextView) again.getView().findViewById(R.id.name)).getText().toString());
    }
}
