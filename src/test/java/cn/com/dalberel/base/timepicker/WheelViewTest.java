/*
 * Builds a six-item WheelView with a text adapter and a change listener, then lays it out 300
 * pixels wide at its own measured height. The tests check how the current item moves. An index set
 * out of range is dropped unless the wheel is cyclic, in which case it wraps round modulo six. A
 * drag past either end stops on the first or last item. The listener records each change as
 * old>new, so a test can check both the final item and the exact sequence of changes.
 */
package cn.com.dalberel.base.timepicker;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.dalberel.base.LJHYApplication;

import static org.junit.Assert.assertEquals;

/** Which item a wheel of six can show as current. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class WheelViewTest {

    private WheelView wheel;
    /**
     * Filled by the change listener with entries such as "0>3". A dropped set adds nothing, so the
     * list also shows which calls took effect.
     */
    private final List<String> changes = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> items = Arrays.asList("滨江区", "上城区", "下城区", "西湖区", "江干区", "拱墅区");
        wheel = new WheelView(activity, null);
        wheel.setViewAdapter(new AbstractWheelTextAdapter(activity) {
            @Override
            protected CharSequence getItemText(int index) {
                return items.get(index);
            }

            @Override
            public int getItemsCount() {
                return items.size();
            }
        });
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        // The height is left unspecified so the wheel chooses its own. The drag distances below
        // are multiples of that measured height.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
    }

    @Test
    public void outOfRangeIsIgnoredUnlessCyclicWhichWrapsRound() {
        wheel.setCurrentItem(3);
        // 6 is one past the last index and -1 is one before the first. In the non-cyclic wheel
        // neither moves it off item 3, and neither fires the listener.
        wheel.setCurrentItem(6);
        wheel.setCurrentItem(-1);
        assertEquals(3, wheel.getCurrentItem());

        wheel.setCyclic(true);
        // Once cyclic, -1 wraps to 5 and 7 wraps to 7 - 6 = 1. The listener records these as 3>5
        // and 5>1, after the first 0>3.
        wheel.setCurrentItem(-1);
        assertEquals(5, wheel.getCurrentItem());
        wheel.setCurrentItem(7);
        assertEquals(1, wheel.getCurrentItem());
        assertEquals(Arrays.asList("0>3", "3>5", "5>1"), changes);
    }

    @Test
    public void draggingStopsAtTheFirstAndLastItem() {
        int height = wheel.getMeasuredHeight();
        // Starting a quarter of the way down and moving three full heights down asks for more
        // travel than the items allow, and the wheel must stop at item 0 rather than go past it.
        drag(height / 4, height * 3);
        assertEquals(0, wheel.getCurrentItem());

        // The reverse drag of three heights upward must stop at the last index, 5.
        drag(height * 3, -height * 3);
        assertEquals(5, wheel.getCurrentItem());
    }

    /**
     * Sends one down event, then ten move events 10 ms apart that each cover a tenth of dy, then
     * an up event 200 ms after the down. All events are at x 150, the middle of the 300-pixel-wide
     * wheel.
     */
    private void drag(float fromY, float dy) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 150, fromY + dy * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 150, fromY + dy, 0));
    }
}
