/*
 * Drives the search result screen against the local server's doctors, departments and areas. open
 * starts the screen with a keyword and waits for its first answer. The tests cover the empty view
 * and ten-per-page loading, where an empty page switches load-more off until a pull-down or Enter.
 * They also cover the three filter popups and an empty department table. Requests are asynchronous
 * OkHttp calls, so checks wait with Await, settle, or a count of matching lines in the server's
 * request log.
 */
package cn.com.dalberel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import com.google.gson.JsonArray;
import com.zhy.http.okhttp.OkHttpUtils;
import localserver.LocalServer;
import localserver.Reply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The result screen: doctors for a keyword, the filters, paging and the empty view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class SearchResultActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private SearchResultActivity open(String keyword) throws Exception {
        final SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("searchResult", keyword)).setup().get();
        // The adapter exists only once the first answer has been handled, so its presence marks
        // the first page as loaded.
        Await.until(() -> results.resultAdapter != null);
        return results;
    }

    private static String firstDoctor(SearchResultActivity results) {
        return ((TextView) results.resultList.getChildAt(0).findViewById(R.id.doctor_name)).getText().toString();
    }

    @Test
    public void keywordShowsItsDoctorsAndNoMatchShowsTheEmptyView() throws Exception {
        final SearchResultActivity results = open("骨折");
        assertEquals(1, results.resultAdapter.getItemCount());
        assertEquals("李华", firstDoctor(results));

        EditText input = (EditText) results.findViewById(R.id.et_address);
        input.setText("没有这位医生");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Await.until(() -> results.resultAdapter.getItemCount() == 0);
        // With no match the list is hidden and the find-service view takes its place.
        assertTrue(results.findViewById(R.id.tv_find_service).isShown());
        assertEquals(View.GONE, results.resultList.getVisibility());
    }

    @Test
    public void pageOneReplacesLaterPagesAppendAndAnEmptyPageStopsLoadingMoreTillAPullDown() throws Exception {
        // Twelve more doctors tagged with the keyword fill page one with 10 and page two with 2,
        // so page three comes back empty.
        for (int i = 0; i < 12; i++) {
            server.state.table("doctors").add(Reply.object("doctorId", "a" + i, "doctorName", "针灸医生" + i,
                    "hospitalId", "h1", "docFeats", "针灸"));
        }
        final SearchResultActivity results = open("针灸");
        assertEquals(10, results.resultAdapter.getItemCount());

        scrollToEnd(results);
        Await.until(() -> results.resultAdapter.getItemCount() == 12);
        scrollToEnd(results);
        // The third request returns nothing; pageIndex reaches 3 and no rows are added.
        Await.until(() -> results.pageIndex == 3 && doctorRequests() == 3);
        scrollToEnd(results);
        settle();
        // After the empty page, reaching the end again sends no request, so the count stays at
        // three.
        assertEquals(3, doctorRequests());
        assertEquals(12, results.resultAdapter.getItemCount());

        // A pull-down reloads page one, which replaces the list, so the count falls back to 10.
        results.onBGARefreshLayoutBeginRefreshing(results.refreshLayout);
        Await.until(() -> results.resultAdapter.getItemCount() == 10);
        // Scrolling to the top first lets the next scroll reach the end afresh, so load-more fires
        // again.
        results.resultList.scrollBy(0, -100000);
        scrollToEnd(results);
        Await.until(() -> results.resultAdapter.getItemCount() == 12);
        // After another empty page, an Enter searches afresh with load-more on again.
        scrollToEnd(results);
        settle();
        EditText input = (EditText) results.findViewById(R.id.et_address);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Await.until(() -> results.resultAdapter.getItemCount() == 10);
        results.resultList.scrollBy(0, -100000);
        scrollToEnd(results);
        Await.until(() -> results.resultAdapter.getItemCount() == 12);
    }

    @Test
    public void aPickInTheFilterPopupNarrowsTheList() throws Exception {
        final SearchResultActivity results = open("");
        assertEquals(4, results.resultAdapter.getItemCount());

        // A single tap sends both a touch and a click on the header.
        tap(results.findViewById(R.id.ll_item_departments));
        // The touch and the click each ask for the departments, and each answer for the first one's
        // sub-departments: all four answers are handed on before the second list is read.
        Await.until(() -> requests("GET /v2/department/list ") == 4
                && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The second list holds the first department's sub-departments, with 20001 first.
        Await.until(() -> results.popup.isShowing() && list(results, R.id.lv_popup_second).getCount() > 0
                && "20001".equals(((ProvinceModel) list(results, R.id.lv_popup_second).getItemAtPosition(0)).getDistrictCode()));
        pick(list(results, R.id.lv_popup_first), 1);
        // Picking the second department replaces the second list with its sub-departments,
        // starting with 20002.
        Await.until(() -> "20002".equals(((ProvinceModel) list(results, R.id.lv_popup_second).getItemAtPosition(0)).getDistrictCode()));
        // Picking a sub-department filters the search down to one doctor and closes the popup.
        pick(list(results, R.id.lv_popup_second), 0);
        Await.until(() -> results.resultAdapter.getItemCount() == 1);
        assertEquals("李华", firstDoctor(results));
        assertFalse(results.popup.isShowing());

        // The pick closed 科室: 医院 then lists only its own placeholder row, and its pick reads that row.
        tap(results.findViewById(R.id.ll_item_hospital));
        settle();
        assertEquals(1, list(results, R.id.lv_popup_first).getCount());
        pick(list(results, R.id.lv_popup_first), 0);
        assertFalse(results.popup.isShowing());
        tap(results.findViewById(R.id.ll_item_address));
        settle();
        assertTrue(results.popup.isShowing());
        // The area popup lists two areas.
        assertEquals(2, list(results, R.id.lv_popup_first).getCount());
        // With no district chosen 医院 shows its placeholder row, and scrolling it pages nothing.
        tap(results.findViewById(R.id.ll_item_hospital));
        settle();
        // With only the placeholder row, load-more adds nothing to the hospital list.
        results.onLoadMore();
        assertEquals(1, list(results, R.id.lv_popup_first).getCount());
        // A pull-down keeps the sub-department filter, so one doctor still shows.
        results.onBGARefreshLayoutBeginRefreshing(results.refreshLayout);
        settle();
        assertEquals(1, results.resultAdapter.getItemCount());

        // A second screen starts with no filter, so the area pick is its only narrowing.
        final SearchResultActivity byArea = open("");
        tap(byArea.findViewById(R.id.ll_item_address));
        Await.until(() -> byArea.popup.isShowing() && list(byArea, R.id.lv_popup_first).getCount() == 2);
        pick(list(byArea, R.id.lv_popup_first), 1);
        // The second area has two districts, and picking the first one leaves two doctors, the
        // first of them the one named below.
        Await.until(() -> list(byArea, R.id.lv_popup_second).getCount() == 2);
        pick(list(byArea, R.id.lv_popup_second), 0);
        Await.until(() -> byArea.resultAdapter.getItemCount() == 2);
        assertEquals("张丽", firstDoctor(byArea));
    }

    @Test
    public void withNoDepartmentsTheDepartmentHeaderOpensAnEmptyPopup() throws Exception {
        JsonArray departments = server.state.table("departments");
        // Emptying the departments table in place makes the department request answer with an
        // empty list.
        while (departments.size() > 0) {
            departments.remove(0);
        }
        final SearchResultActivity results = open("");
        tap(results.findViewById(R.id.ll_item_departments));
        Await.until(() -> results.popup.isShowing());
        settle();
        assertEquals(0, list(results, R.id.lv_popup_first).getCount());
    }

    /** Lets every request started so far, and those its answer starts, be answered and handed on. */
    private static void settle() throws Exception {
        // Three rounds, each after a pause, because a handled answer can start another request
        // after the running count has already reached zero.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            Await.until(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        }
    }

    private int doctorRequests() {
        // The trailing space keeps the prefix from matching a longer path.
        return requests("GET /v2/search/doctor ");
    }

    private int requests(String prefix) {
        int count = 0;
        // The log covers the whole test, so a count only grows as the test goes on.
        for (String line : server.log()) {
            count += line.startsWith(prefix) ? 1 : 0;
        }
        return count;
    }

    private static void scrollToEnd(SearchResultActivity results) throws Exception {
        // Scrolling does nothing until rows are laid out, so this waits for the first child.
        Await.until(() -> results.resultList.getChildCount() > 0);
        // 100000 is far beyond any list length here, so one call reaches the bottom.
        results.resultList.scrollBy(0, 100000);
    }

    private static ListView list(SearchResultActivity results, int id) {
        return (ListView) results.popup.getContentView().findViewById(id);
    }

    private static void pick(ListView list, int position) {
        // getChildAt(position) is only right while the list is unscrolled and the row is on
        // screen.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** A finger on the header: the touch toggles it, the click loads its list. */
    private static void tap(View header) {
        long now = SystemClock.uptimeMillis();
        // Only a down event at 5, 5 inside the header is sent; no up event follows.
        header.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        header.performClick();
    }
}
