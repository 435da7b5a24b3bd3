/*
 * Drives SearchPopupWindow's two lists through item clicks and records its listener calls in
 * order. A click in the first list always reports its position. While the second list is visible,
 * the pick only completes after a second-list click. When the second list is hidden, the first
 * click completes it. setFirstList appends its models when its flag is false and replaces the list
 * when it is true.
 */
package cn.com.dalberel.base.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.search.ProvinceModel;

import static org.junit.Assert.assertEquals;

/** The search headers' two-column pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class SearchPopupWindowTest {

    private SearchPopupWindow popup;
    /**
     * Records each callback as text, such as "first 1" or "changed true", so the tests can check
     * the order as well as the calls.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        popup = new SearchPopupWindow(activity);
        popup.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onLoadMore() {
                events.add("more");
            }

            @Override
            public void onFirstSelected(int position) {
                events.add("first " + position);
            }

            @Override
            public void onSecondSelected(int position) {
                events.add("second " + position);
            }
        });
        popup.setOnSelectChangeListener(new OnSelectChangeListener() {
            @Override
            public void onSelectChanged(boolean select) {
                events.add("changed " + select);
            }
        });
        // Three entries in the first column and two in the second. Both are passed true, so they
        // replace any earlier contents.
        popup.setFirstList(models("浙江", "江苏", "上海"), true);
        popup.setSecondList(models("滨江区", "西湖区"), true);
    }

    @Test
    public void bothColumnsAreHandedOnBeforeThePickCompletes() {
        // The view argument is null and the id equals the position. Only the first-column callback
        // fires, with no completion yet because the second list is still visible.
        list(R.id.lv_popup_first).performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("first 1"), events);

        list(R.id.lv_popup_second).performItemClick(null, 0, 0);
        // The second click reports its own position and then completes the pick with
        // onSelectChanged(true).
        assertEquals(Arrays.asList("first 1", "second 0", "changed true"), events);
    }

    @Test
    public void withTheSecondColumnHiddenTheFirstPickCompletes() {
        // With the second column gone, a first-column click is all a pick needs.
        popup.setSecondListVisibility(View.GONE);
        list(R.id.lv_popup_first).performItemClick(null, 2, 2);
        assertEquals(Arrays.asList("first 2", "changed true"), events);
    }

    @Test
    public void aFurtherPageIsAppendedAndAFirstPageReplaces() {
        popup.setFirstList(models("杭州医院"), false);
        // Appending one model to the three gives four entries, and replacing then leaves one.
        assertEquals(4, list(R.id.lv_popup_first).getAdapter().getCount());
        popup.setFirstList(models("杭州医院"), true);
        assertEquals(1, list(R.id.lv_popup_first).getAdapter().getCount());
    }

    /**
     * Both lists live in the popup's content view, which can be searched without the popup being
     * shown.
     */
    private ListView list(int id) {
        return (ListView) popup.getContentView().findViewById(id);
    }

    /**
     * Only the district name is set, which is all the lists show here.
     */
    private static List<ProvinceModel> models(String... names) {
        List<ProvinceModel> list = new ArrayList<>();
        for (String name : names) {
            ProvinceModel model = new ProvinceModel();
            model.setDistrictName(name);
            list.add(model);
        }
        return list;
    }
}
