/*
 * Checks that the web screen loads its url extra into the WebView and shows its title extra in the
 * title bar.
 */
package cn.com.dalberel.version_2.home.showWebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web screen: the given address in its WebView under the given title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class ShowWebViewActivityTest {

    @Test
    public void loadsTheAddressUnderTheTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebViewActivity.class)
                .putExtra("title", "员工福利").putExtra("url", "http://127.0.0.1/welfare");
        // setup() runs the screen through resume, so the load call has already been made by the
        // time it returns.
        ShowWebViewActivity activity = Robolectric.buildActivity(ShowWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // The shadow records the address passed to the WebView, so nothing needs to answer at that
        // address.
        assertEquals("http://127.0.0.1/welfare", shadowOf(webView).getLastLoadedUrl());
        assertEquals("员工福利", ((TextView) activity.findViewById(R.id.titlebar).findViewById(R.id.title)).getText().toString());
    }
}
