/*
 * Inflates a real layout through Robolectric's resource loading and pins one drawable's generated
 * id. Any change in how aapt numbers the resources then fails here, not in code that relies on the
 * raw number.
 */
package cn.com.dalberel;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The resource pipeline: aapt's R and resource package, as Robolectric loads them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void layoutInflatesAndTheNumberedDrawableKeepsItsId() {
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_mianze_layout, null);
        // The view with id note must be a WebView, so changing the widget type in the layout
        // breaks this check.
        assertTrue(view.findViewById(R.id.note) instanceof WebView);
        // MingYiYouYueListModel names this drawable by its number.
        assertEquals(2130837731, R.drawable.ee_15);
        // The reverse lookup confirms that the number maps back to the entry name at runtime, not
        // only in the generated R constant.
        assertEquals("ee_15", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2130837731));
    }
}
