/*
 * Drives the city picker with location first switched off through the "location.enabled" system
 * property, then back on through the retry view, and checks that tapping the located city closes
 * the screen with that city as its result. The property is process-wide, so the @After hook clears
 * it whatever the test did.
 */
package cn.com.dalberel.selectLoaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.search.Await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The city picker over the location stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class SelectLocationActivityTest {

    @After
    public void locationOn() {
        System.clearProperty("location.enabled");
    }

    @Test
    public void showsTheLocatedCityOrThatLocationIsOffAndReturnsTheTappedCity() throws Exception {
        // The property is set before the screen is built, so its first located text already
        // reports location as off.
        System.setProperty("location.enabled", "false");
        final SelectLocationActivity screen = Robolectric.setupActivity(SelectLocationActivity.class);
        final TextView located = (TextView) screen.findViewById(R.id.tv_select_address);
        Await.until(() -> located.length() > 0);
        assertEquals("定位服务未开启", located.getText().toString());

        // Clearing the property before the retry click is what lets the second attempt report a
        // city in the same TextView.
        System.clearProperty("location.enabled");
        screen.findViewById(R.id.tv_again_address).performClick();
        Await.until(() -> "杭州市".equals(located.getText().toString()));
        Button city = (Button) screen.findViewById(R.id.btn_address_city);
        assertTrue(city.isShown());

        city.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The chosen city comes back under the "selecAddress" key, which a caller must read with
        // exactly that spelling.
        assertEquals("杭州市", shadowOf(screen).getResultIntent().getStringExtra("selecAddress"));
    }
}
