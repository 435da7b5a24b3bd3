/*
 * Puts a double under a key in a named preference store and checks that a second store opened with
 * the same name reads it back. It also checks that an absent key reads as 1.0.
 */
package cn.com.dalberel.base.BaseSharePUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.dalberel.base.LJHYApplication;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class LJHYSharePreferencesTest {

    @Test
    public void aDoubleIsReadBackWhole() {
        LJHYSharePreferences prefs = new LJHYSharePreferences("test");
        assertEquals(1.0, prefs.getDouble("price"), 0);
        prefs.putDate("price", 2.7);
        // A new instance is read, so the value must come from the stored preferences and not from
        // the first object.
        assertEquals(2.7, new LJHYSharePreferences("test").getDouble("price"), 0);
    }
}
