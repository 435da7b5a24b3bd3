/*
 * Walks the two-column department screen against the local server. The left list holds the
 * departments, and the right list holds the sub-departments of the selected one. Choosing a
 * sub-department starts the result screen with departLevel 2 and that sub-department as a parcel.
 * Feeding that Intent to SearchResultActivity shows its doctors, with the sub-department named in
 * the filter header.
 */
package cn.com.dalberel.selectDepartments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.bean.DepartDataEntity;
import cn.com.dalberel.search.Await;
import cn.com.dalberel.search.SearchResultActivity;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Departments on the left, the chosen one's sub-departments on the right, and their doctors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class SelectDepartmentsActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aDepartmentShowsItsSubDepartmentsAndOneOfThemOpensItsDoctors() throws Exception {
        SelectDepartmentsActivity screen = Robolectric.setupActivity(SelectDepartmentsActivity.class);
        final RecyclerView left = (RecyclerView) screen.findViewById(R.id.xrv_left_departments);
        final RecyclerView right = (RecyclerView) screen.findViewById(R.id.xrv_right_departments);
        // This waits for both answers and for the right row to be laid out. The first department
        // starts out selected.
        Await.until(() -> left.getAdapter().getItemCount() == 4 && right.getAdapter().getItemCount() == 1
                && right.getChildCount() == 1);
        assertEquals("心血管内科", text(right, 0));
        assertTrue(((DepartmentAdapter) left.getAdapter()).isSelected(0));

        // findViewHolderForAdapterPosition needs the row to be laid out, which the wait above
        // ensures.
        left.findViewHolderForAdapterPosition(1).itemView.performClick();
        Await.until(() -> right.getChildCount() == 1 && "骨科".equals(text(right, 0)));
        assertTrue(((DepartmentAdapter) left.getAdapter()).isSelected(1));

        right.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The Intent carries level 2 and the chosen sub-department, whose departId is 20002.
        assertEquals(2, opened.getIntExtra("departLevel", 0));
        assertEquals("20002", ((DepartDataEntity) opened.getParcelableExtra("searchDepartments")).departId);

        final SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, opened).setup().get();
        Await.until(() -> results.resultAdapter != null);
        // One doctor in the server's data belongs to that sub-department.
        assertEquals(1, results.resultAdapter.getItemCount());
        assertEquals("骨科", ((TextView) results.findViewById(R.id.tv_item_departments)).getText().toString());
    }

    private static String text(RecyclerView list, int position) {
        // Reads the row view at that child index, so the row must already be laid out.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_depart_name)).getText().toString();
    }
}
