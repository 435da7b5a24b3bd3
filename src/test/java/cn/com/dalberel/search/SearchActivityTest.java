/*
 * Exercises the search screen against the local server and the search history kept in the
 * database. A hot keyword, Enter in the keyword box or a history row each start the result screen
 * with the keyword in the searchResult extra. Every search is saved once per keyword, newest
 * first, including searches started from the result screen. A newly set-up SearchActivity shows
 * the rows saved so far.
 */
package cn.com.dalberel.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.datadb.dao.DatabaseHelper;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/** The search screen: keyword, history and hot keywords. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class SearchActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
        // DatabaseHelper keeps its session in a static field. Setting it to null through
        // reflection makes this test open a new session rather than reuse one left by an earlier
        // test.
        Field session = DatabaseHelper.class.getDeclaredField("session");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void enterOrAHotKeywordSearchesTheKeywordAndAHistoryRowSearchesItAgain() throws Exception {
        final SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        // Hot keywords come from a server answer, so their rows appear only after it is handled on
        // the main looper.
        Await.until(() -> search.hotSearchView.getChildCount() > 0);
        ((ViewGroup) search.hotSearchView.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("心血管内科", shadowOf(search).getNextStartedActivity().getStringExtra("searchResult"));

        EditText input = (EditText) search.findViewById(R.id.et_address);
        input.setText("骨科");
        // Both key events are sent, the way a real key press arrives.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("骨科", opened.getStringExtra("searchResult"));

        search.findViewById(R.id.iv_delete).performClick();
        assertEquals("", input.getText().toString());

        // A new screen lists the keyword just searched as its first history row.
        SearchActivity again = Robolectric.setupActivity(SearchActivity.class);
        ViewGroup history = (ViewGroup) again.findViewById(R.id.hhv_hot_history);
        history.getChildAt(0).performClick();
        assertEquals("骨科", shadowOf(again).getNextStartedActivity().getStringExtra("searchResult"));
    }

    @Test
    public void historyKeepsOneRowPerKeywordFromBothSearchScreens() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        // The same keyword is searched twice here and once more by Enter on the result screen,
        // which holds the keyword it was opened with, yet only one row is kept.
        search.startSearch("王明");
        search.startSearch("王明");
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("searchResult", "王明")).setup().get();
        EditText input = (EditText) results.findViewById(R.id.et_address);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        assertEquals(Collections.singletonList("王明"), DatabaseHelper.getUserDao().getAllUser());
    }

    @Test
    public void deletingAHistoryRowOrClearingTheHistoryRemovesItFromTheDatabase() {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        search.startSearch("王明");
        search.startSearch("李华");
        search.startSearch("张丽");
        // History is newest first, so the rows are the third, second and first keyword. Child 1 is
        // the middle keyword, and its child 2 is that row's delete control.
        ViewGroup history = (ViewGroup) Robolectric.setupActivity(SearchActivity.class).findViewById(R.id.hhv_hot_history);
        ((ViewGroup) history.getChildAt(1)).getChildAt(2).performClick();
        assertEquals(Arrays.asList("张丽", "王明"), DatabaseHelper.getUserDao().getAllUser());
        // The last child of the history view is the clear-all control.
        history.getChildAt(history.getChildCount() - 1).performClick();
        assertEquals(0, DatabaseHelper.getUserDao().getAllUser().size());
    }
}
