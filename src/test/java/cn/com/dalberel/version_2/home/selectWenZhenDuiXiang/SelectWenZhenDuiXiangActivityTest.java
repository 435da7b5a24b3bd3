/*
 * Exercises the patient screen against a local server that is started and stopped around each
 * test. openWith() builds the screen and waits until its grid shows a given number of cells. That
 * number is the saved persons plus one add cell, so one seeded person gives 2. submitAndWait()
 * presses OK and waits for the screen to finish with result code 1. The main test adds a patient
 * through the add cell, choosing sex in a two-choice dialog and the birthday in a date picker. It
 * then reopens the screen and renames the seeded patient. The second test checks that an error
 * reply still leaves the add cell.
 */
package cn.com.dalberel.version_2.home.selectWenZhenDuiXiang;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.dialogFragment.TwoDialogFragment;
import localserver.LocalServer;
import localserver.Reply;
import localserver.TestServer;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The patient screen: a new patient is saved on the server, a saved one changed, and each handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class SelectWenZhenDuiXiangActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    /**
     * The grid fills after a server reply, so the cell count is both the sign that the screen is
     * ready and an assertion on how many patients were loaded.
     */
    private static SelectWenZhenDuiXiangActivity openWith(int cells) throws Exception {
        SelectWenZhenDuiXiangActivity screen = Robolectric.buildActivity(SelectWenZhenDuiXiangActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getChildCount() == cells);
        return screen;
    }

    /**
     * Both adding and changing a patient end with result code 1 and the patient in the result
     * intent.
     */
    private static void submitAndWait(SelectWenZhenDuiXiangActivity screen) throws Exception {
        screen.findViewById(R.id.ok_pull).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    @Test
    public void aPatientSavedThenChanged() throws Exception {
        JsonObject user = logIn(server);
        server.state.table("persons").add(Reply.object("personId", "41", "userId", user.get("userId"),
                "personName", "张三", "personSex", "1", "personBirthday", "1990-01-02"));

        // There are 2 cells: the seeded 张三 at index 0 and the add cell last, so index 1 starts a
        // new patient.
        SelectWenZhenDuiXiangActivity screen = openWith(2);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        grid.getChildAt(1).performClick();
        ((EditText) screen.findViewById(R.id.name)).setText("李四");
        // The sex field opens a TwoDialogFragment; settle() lets the fragment transaction run
        // before its view is searched.
        screen.findViewById(R.id.sex).performClick();
        settle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Clicking tv_send picks 女, which the result intent shows and the server stores as
            // "2".
            if (f instanceof TwoDialogFragment) f.getView().findViewById(R.id.tv_send).performClick();
        }
        screen.findViewById(R.id.bir).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 4 means May and the result reads 2001-05-06.
        picker.updateDate(2001, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        submitAndWait(screen);
        Intent saved = shadowOf(screen).getResultIntent();
        assertEquals("李四", saved.getStringExtra("name"));
        assertEquals("女", saved.getStringExtra("sex"));
        assertEquals("2001-05-06", saved.getStringExtra("date"));
        // The returned personId is whatever id the server gave the new row.
        JsonObject person = server.state.find("persons", "personId", saved.getStringExtra("personId"));
        assertEquals("李四", person.get("personName").getAsString());
        // Sex is stored as a code: "2" for 女 here, while the seeded "1" shows as 男 below.
        assertEquals("2", person.get("personSex").getAsString());
        assertEquals("2001-05-06", person.get("personBirthday").getAsString());

        // There are now 3 cells: 张三, 李四 and the add cell.
        screen = openWith(3);
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Opening a saved patient loads its stored sex into the field, and "1" shows as 男.
        assertEquals("男", ((TextView) screen.findViewById(R.id.sex)).getText().toString());
        ((EditText) screen.findViewById(R.id.name)).setText("张三丰");
        submitAndWait(screen);
        Intent changed = shadowOf(screen).getResultIntent();
        // Changing a patient keeps id 41 and updates that row. No row is added, so the table still
        // holds 2: the seeded one plus 李四.
        assertEquals("41", changed.getStringExtra("personId"));
        assertEquals("张三丰", changed.getStringExtra("name"));
        assertEquals("张三丰", server.state.find("persons", "personId", "41").get("personName").getAsString());
        assertEquals(2, server.state.table("persons").size());
    }

    @Test
    public void anErrorReplyStillOffersToAddAPatient() throws Exception {
        // Not logged in: the list answers an error without a data array.
        RecyclerView grid = (RecyclerView) openWith(1).findViewById(R.id.recycler_view);
        // Even with no data array, the screen still shows the add entry, labelled 添加用户.
        assertEquals("添加用户", ((TextView) grid.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }
}
