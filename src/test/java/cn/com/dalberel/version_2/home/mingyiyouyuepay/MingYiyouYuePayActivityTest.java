/*
 * Robolectric test of the appointment pay screen, built from intent extras alone with no server.
 * It checks the fixed content line, the doctor's name and the amount, plus the order type the
 * screen stores in PayConfig. It also checks how a coupon changes the amount and how the hot-line
 * button chooses between dialing and calling.
 */
package cn.com.dalberel.version_2.home.mingyiyouyuepay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.pay.PayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Appointment pay: the fixed content, the doctor and the amount; the hot-line button dials, or calls once allowed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class MingYiyouYuePayActivityTest {

    @Test
    public void showsTheAppointmentAndTheHotLineDials() {
        MingYiyouYuePayActivity activity = Robolectric.buildActivity(MingYiyouYuePayActivity.class, new Intent()
                .putExtra("orderId", "9").putExtra("doctorName", "王明").putExtra("originalPriceNoStr", "300.00")
                .putExtra("handUrl", "doctor/d1.png")).setup().get();
        assertEquals("高品质15分钟面诊", text(activity, R.id.activity_zhifu_content));
        assertEquals("名医有约--王明", text(activity, R.id.activity_zhifu_name));
        assertEquals("300.00", text(activity, R.id.jiner));
        assertEquals(View.GONE, activity.findViewById(R.id.activity_zhifu_jiner).getVisibility());
        // PayConfig.orderType is static, so the value the screen set during setup is read back
        // here.
        assertEquals(4, PayConfig.orderType);
        MingYiyouYuePayFragment pay = (MingYiyouYuePayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.f_mingyi_pay);
        // Coupon amounts are in cents: "1000" shows as a 10.00 discount, and 300.00 becomes
        // 290.00.
        pay.onCouponApplied("1000");
        assertEquals("优惠10.00元", text(activity, R.id.youhuiquan));
        assertEquals("290.00", text(activity, R.id.jiner));
        // A second coupon replaces the first instead of adding to it: 300.00 minus 20.00 gives
        // 280.00, not 270.00.
        pay.onCouponApplied("2000");
        assertEquals("280.00", text(activity, R.id.jiner));

        TextView hotLine = (TextView) activity.findViewById(R.id.ok);
        assertEquals("客服热线", hotLine.getText().toString());
        // Without the CALL_PHONE permission the click only opens the dialer with the number. Once
        // the permission is granted, the same click places the call with ACTION_CALL.
        hotLine.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        hotLine.performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private static String text(MingYiyouYuePayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
