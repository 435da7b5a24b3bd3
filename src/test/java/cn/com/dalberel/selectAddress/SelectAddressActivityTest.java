/*
 * Checks the address screen's two ways of choosing an address, against the local server with a
 * logged-in user. A saved address comes from an order made for the user. Checking its row and
 * pressing OK finishes the screen with the address in the adress extra, which the newer order form
 * puts into its address field. With no saved address, the area shown first comes from the
 * location. The wheel pick then replaces it before the typed detail is joined on.
 */
package cn.com.dalberel.selectAddress;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.timepicker.WheelView;
import cn.com.dalberel.version_2.home.pullOrder.PullOrderActivity;
import localserver.LocalServer;
import localserver.OrderRoutes;
import localserver.TestServer;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The address screen lists the saved addresses; the checked one goes back to the order form on OK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class SelectAddressActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void theCheckedSavedAddressFillsTheOrderForm() throws Exception {
        JsonObject user = logIn(server);
        // The order's contactAddress is what the screen lists as a saved address: one row for the
        // one order.
        OrderRoutes.newOrder(server.state, user, 4, "d2").addProperty("contactAddress", "合肥市蜀山区长江西路100号");
        PullOrderActivity form = Robolectric.buildActivity(PullOrderActivity.class,
                new Intent().putExtra("serviceItemId", "p5").putExtra("originalPriceNoStr", "450.00")).setup().get();
        // Clicking the form's address field starts the address screen.
        form.findViewById(R.id.diss).performClick();
        Intent toAddress = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), toAddress.getComponent().getClassName());

        SelectAddressActivity screen = Robolectric.buildActivity(SelectAddressActivity.class, toAddress).setup().get();
        LinearLayout list = (LinearLayout) screen.findViewById(R.id.listview);
        // The saved addresses arrive in a server answer, so the row count is awaited.
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals(true, ((CheckBox) list.getChildAt(0).findViewById(R.id.select_pic)).isChecked());
        screen.findViewById(R.id.titlebar).findViewById(R.id.ok).performClick();

        assertEquals(true, screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("合肥市蜀山区长江西路100号", result.getStringExtra("adress"));
        // The form is handed the screen's own result code and Intent, as they would be delivered
        // on return.
        shadowOf(form).receiveResult(toAddress, shadowOf(screen).getResultCode(), result);
        assertEquals("合肥市蜀山区长江西路100号", ((EditText) form.findViewById(R.id.diss)).getText().toString());
    }

    @Test
    public void withoutACheckedAddressTheLocationFixOrTheWheelsGiveTheAreaBeforeTheDetail() throws Exception {
        logIn(server);
        // Started with no Intent extras, so no saved address is checked and the location fills the
        // area.
        SelectAddressActivity screen = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        TextView area = (TextView) screen.findViewById(R.id.address);
        // The area label is set only once the location is handled, after setup has returned.
        waitUntil(() -> "杭州市 滨江区".equals(area.getText().toString()));
        screen.findViewById(R.id.select_address).performClick();
        ((WheelView) screen.findViewById(R.id.day)).setCurrentItem(3);
        screen.findViewById(R.id.ok_date).performClick();
        ((EditText) screen.findViewById(R.id.input_address)).setText("文三路1号");
        assertEquals("确定", ((TextView) screen.findViewById(R.id.titlebar).findViewById(R.id.ok)).getText().toString());
        screen.findViewById(R.id.titlebar).findViewById(R.id.ok).performClick();
        // The result code is 0, RESULT_CANCELED, even though an address is returned; the order
        // form reads the extra regardless.
        assertEquals(0, shadowOf(screen).getResultCode());
        // The area from the wheels comes first, then the typed detail, joined by single spaces.
        assertEquals("杭州 西湖区 文三路1号", shadowOf(screen).getResultIntent().getStringExtra("adress"));
    }
}
