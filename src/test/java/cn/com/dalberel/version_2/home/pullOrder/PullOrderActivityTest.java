/*
 * Drives the home-visit order form under Robolectric against a local server that is started fresh
 * before each test and stopped after. open() builds the form from the extras a service item page
 * would pass. pickPerson() clicks the patient field and feeds a reply back as if the picker had
 * returned. The first test checks the day strip and the rule that enables submit. The second logs
 * in, seeds a person, fills the form and submits, then follows the new order into the server's
 * tables and into the pay screen's intent.
 */
package cn.com.dalberel.version_2.home.pullOrder;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.PhonePay.PhonePayActivity;
import cn.com.dalberel.version_2.home.selectWenZhenDuiXiang.SelectWenZhenDuiXiangActivity;
import localserver.LocalServer;
import localserver.Reply;
import localserver.TestServer;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home-visit order form: the 7 days, the rule that enables submit, and the order it creates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class PullOrderActivityTest {
    /**
     * The running local server; tests seed its state tables and read them back after the app calls
     * it.
     */
    private LocalServer server;

    @Before
    public void start() throws Exception {
        // Each test gets a new server, so rows seeded or created by one test are not seen by the
        // next.
        server = TestServer.start();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    private PullOrderActivity open() {
        // The plain price "450.00" is the one the second test later finds stored as 45000, which
        // is 450.00 × 100. The "￥ 450.00/次" string is only the display form.
        Intent intent = new Intent().putExtra("serviceItemId", "p5").putExtra("serverTitle", "医生到家")
                .putExtra("timelen", "60").putExtra("originalPrice", "￥ 450.00/次").putExtra("originalPriceNoStr", "450.00").putExtra("doctorName", "王医生");
        // setup() runs create, start and resume, so the views and the day strip already exist when
        // this returns.
        return Robolectric.buildActivity(PullOrderActivity.class, intent).setup().get();
    }

    /**
     * The click must start the picker screen, and the assertion fails early if anything else
     * starts. receiveResult then delivers request code 1 with a name and personId, in place of the
     * picker's reply.
     */
    private static void pickPerson(PullOrderActivity form, String personId) {
        form.findViewById(R.id.zixunduixiang).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectWenZhenDuiXiangActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(form).receiveResult(picker, 1, new Intent().putExtra("name", "张三").putExtra("personId", personId));
    }

    @Test
    public void sevenDaysFromTomorrowAndSubmitNeedsPhonePersonTenCharactersAndADay() {
        PullOrderActivity form = open();
        // ll_HSV holds one child view per bookable day.
        LinearLayout days = (LinearLayout) form.findViewById(R.id.ll_HSV);
        assertEquals(7, days.getChildCount());
        // Days start from tomorrow, not today: the first child is labelled 明天 and the second 后天.
        assertEquals("明天", ((TextView) days.getChildAt(0).findViewById(R.id.week)).getText().toString());
        assertEquals("后天", ((TextView) days.getChildAt(1).findViewById(R.id.week)).getText().toString());

        ((EditText) form.findViewById(R.id.phone)).setText("13800000009");
        // Any personId works here, because nothing is submitted in this test.
        pickPerson(form, "x");
        ((EditText) form.findViewById(R.id.edittext)).setText("头疼三天了还发烧");
        // With phone, person and a day set, only the description's length can still hold submit
        // back.
        days.getChildAt(3).performClick();
        // "头疼三天了还发烧" is 8 characters, which is too short.
        assertFalse(form.findViewById(R.id.pull_ok).isEnabled());
        ((EditText) form.findViewById(R.id.edittext)).setText("头疼三天了还发烧咳嗽");
        // Adding 咳嗽 makes 10 characters and enables submit, so ten characters is enough.
        assertTrue(form.findViewById(R.id.pull_ok).isEnabled());
        ((EditText) form.findViewById(R.id.phone)).setText("");
        // Clearing the phone disables submit again, so the rule is checked again after a field
        // changes, not only once.
        assertFalse(form.findViewById(R.id.pull_ok).isEnabled());
    }

    @Test
    public void submitCreatesTheOrderAndOpensPayWithItsId() throws Exception {
        // logIn returns the user row; its userId owns the seeded person.
        JsonObject user = logIn(server);
        // Person 41 is seeded so the server can resolve the personId that the picker reply
        // carries.
        server.state.table("persons").add(Reply.object("personId", "41", "userId", user.get("userId"),
                "personName", "张三", "personSex", "1", "personBirthday", "1990-01-02"));
        PullOrderActivity form = open();
        ((EditText) form.findViewById(R.id.phone)).setText("13800000009");
        pickPerson(form, "41");
        ((EditText) form.findViewById(R.id.diss)).setText("合肥市蜀山区长江西路100号");
        ((EditText) form.findViewById(R.id.edittext)).setText("头疼三天了还发烧咳嗽");
        ((LinearLayout) form.findViewById(R.id.ll_HSV)).getChildAt(0).performClick();
        // Submitting goes through the server, so the pay screen starts later; the next line waits
        // for it.
        form.findViewById(R.id.pull_ok).performClick();

        // peek leaves the intent in the queue so that getNextStartedActivity can take it on the
        // next line.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PhonePayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen's orderId extra is the order's ordTransId, which is how the new row is
        // found.
        JsonObject order = server.state.find("orders", "ordTransId", pay.getStringExtra("orderId"));
        // Neither serviceId 4 nor doctorId "d2" is among the extras open() passes; both are
        // derived from item p5 further along.
        assertEquals(4, order.get("serviceId").getAsInt());
        assertEquals("d2", order.get("doctorId").getAsString());
        assertEquals("合肥市蜀山区长江西路100号", order.get("contactAddress").getAsString());
        assertEquals("张三", order.get("personName").getAsString());
        // The booking time is the first slot's longTime, matching the first day that was clicked.
        assertEquals(form.timeSlots.get(0).longTime, order.get("bookingTime").getAsString());
        // A new order starts unpaid, with payState 0.
        assertEquals(0, order.get("payState").getAsInt());
        assertEquals(3, pay.getIntExtra("playType", 0));
        assertEquals("王医生", pay.getStringExtra("doctorName"));
        // The stored price is in cents: "450.00" becomes 45000.
        assertEquals(45000, order.get("realPrice").getAsInt());
        // Creating the order also adds a service message of type "13" under the same order id.
        assertEquals("13", server.state.find("serviceMessages", "orderId", pay.getStringExtra("orderId")).get("msgType").getAsString());
    }
}
