/*
 * Robolectric tests for the doctor detail flow and the service screens reached from it, run
 * against a local test server. The first test seeds follows and a review, builds the detail
 * activity with a parsed service list, and checks the profile and the follow toggle. It then
 * follows each captured intent by building the next activity from it: the package screen, then the
 * home-visit list. In that list it simulates an activity result and a tick, and checks the
 * order-form intent. Two smaller tests build the list and the package screen directly from extras,
 * without the server.
 */
package cn.com.dalberel.doctorDetail1_5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.view.ViewPagerIndicator;
import cn.com.dalberel.compreheConsult.CompreheConsultActivity;
import cn.com.dalberel.doctorComeHome.DoctorComeHomeActivity;
import cn.com.dalberel.doctorComeHome.GdHotService;
import cn.com.dalberel.moreEvealuate.MoreEvealuateActivity;
import cn.com.dalberel.orderPull.OrderPullActivity;
import cn.com.dalberel.search.Await;
import cn.com.dalberel.version_2.home.HomeTestSupport;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

import localserver.LocalServer;
import localserver.Reply;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 1.5 doctor detail: profile, one review, follow, more reviews; a service opens its package
 * (three tabs, price), whose OK opens the home-visit list, whose OK opens the old order form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class DoctorDetailActivityTest {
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
    public void detailFollowsAndLeadsThroughTheServicePackageToTheOrderForm() throws Exception {
        JsonObject user = HomeTestSupport.logIn(server);
        // A follow by another user makes the count start at "1人收藏", so that the click below can be
        // seen raising it to 2.
        server.state.table("follows").add(Reply.object("userId", "other", "doctorId", "d1"));
        server.state.table("judges").add(Reply.object("doctorId", "d1", "judgeStar", 5, "content", "医生很耐心",
                "userName", "张三", "time", "2017-07-14"));
        // json2Model parses the lenient JSON into three services. s1 has type '0' and s2 and s3
        // have type '1'; they reach the detail screen through the "servermodels" extra.
        List<GdHotService> services = new GdHotService().json2Model("{code:0,obj:["
                + "{serviceId:'s1',serviceType:'0',serviceTitle:'上门诊疗',servicePresentPrice:'100.00',serviceOriginalPrice:'120.00',"
                + "serviceDuration:'60分钟',serviceRemark:'简介',serviceAttention:'注意',serviceOrderNotice:'须知'},"
                + "{serviceId:'s2',serviceType:'1',serviceTitle:'小儿推拿',servicePresentPrice:'50.00',serviceOriginalPrice:'80.00',"
                + "serviceDuration:'30分钟',serviceRemark:'推拿简介',serviceAttention:'推拿注意',serviceOrderNotice:'推拿须知'},"
                + "{serviceId:'s3',serviceType:'1',serviceTitle:'艾灸',servicePresentPrice:'60.00',serviceOriginalPrice:'90.00',"
                + "serviceDuration:'30分钟',serviceRemark:'艾灸简介',serviceAttention:'艾灸注意',serviceOrderNotice:'艾灸须知'}]}");
        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class, new Intent()
                .putExtra("doctorId", "d1").putExtra("servermodels", (Serializable) services)
                .putExtra("doctorType", "1")).setup().get();
        // The doctor's name being filled in marks the end of the detail load, so the text asserts
        // below read loaded data.
        Await.until(() -> text(detail, R.id.doctorname).length() > 0);
        assertEquals("王明", text(detail, R.id.doctorname));
        assertEquals("医生很耐心", text(detail, R.id.dateil));
        assertEquals("1人收藏", text(detail, R.id.tv_want_see));

        // The box is checked and the count shows 2 right after the click; the server write is
        // awaited separately below.
        detail.findViewById(R.id.hand).performClick();
        assertTrue(((CheckBox) detail.findViewById(R.id.hand)).isChecked());
        assertEquals("2人收藏", text(detail, R.id.tv_want_see));
        Await.until(() -> server.state.table("follows").size() == 2);
        // Index 1 because index 0 is the seeded follow by "other".
        assertEquals(user.get("userId").getAsString(),
                server.state.table("follows").get(1).getAsJsonObject().get("userId").getAsString());
        detail.findViewById(R.id.fl_more).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(MoreEvealuateActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("d1", more.getStringExtra("doctorId"));

        RecyclerView strip = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // Idling the main looper lets the strip lay out, so view holders exist; position 1 is s2,
        // which matches the "￥50" price asserted below.
        shadowOf(Looper.getMainLooper()).idle();
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        // This start is read from the application's shadow, not from the detail activity's.
        Intent toPackage = shadowOf(detail.getApplication()).getNextStartedActivity();
        // The package screen is built from the captured intent, so it sees exactly the extras the
        // detail screen sent.
        CompreheConsultActivity pack = Robolectric.buildActivity(CompreheConsultActivity.class, toPackage).setup().get();
        assertEquals(3, ((ViewPagerIndicator) pack.findViewById(R.id.id_stickynavlayout_indicator)).getChildCount());
        assertEquals(3, ((ViewPager) pack.findViewById(R.id.id_stickynavlayout_viewpager)).getAdapter().getCount());
        assertEquals("￥50", text(pack, R.id.title_coust));

        pack.findViewById(R.id.pull_ok).performClick();
        Intent toList = shadowOf(pack).getNextStartedActivity();
        assertEquals(DoctorComeHomeActivity.class.getName(), toList.getComponent().getClassName());
        DoctorComeHomeActivity list = Robolectric.buildActivity(DoctorComeHomeActivity.class, toList).setup().get();
        // s3 chosen on its detail page, then s2 ticked: the order takes s2 alone.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Measuring and laying out at 480 by 4000 gives every row a view holder, so positions 1
        // and 2 can be found.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        // Position 2 is s3; clicking its detail area starts a detail page for it.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_jianjie).performClick();
        // Simulates that page returning with request code 2 and "index" 2, which selects s3 in the
        // list.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), 2, new Intent().putExtra("index", 2));
        // Laying out again rebinds the rows after the result changed the selection.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_pic).performClick();
        list.findViewById(R.id.pull_ok).performClick();
        Intent toOrder = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderPullActivity.class.getName(), toOrder.getComponent().getClassName());
        // P_service is s1, the type '0' service; "service" is the ticked s2, which replaces the
        // earlier s3 choice.
        assertEquals("s1", ((GdHotService) toOrder.getSerializableExtra("P_service")).getServiceId());
        assertEquals("s2", ((GdHotService) toOrder.getSerializableExtra("service")).getServiceId());
        assertEquals("1", toOrder.getStringExtra("dutyType"));
    }

    @Test
    public void aSecondTickBeforeTheNextLayoutIsIgnored() throws Exception {
        // Two services without ids or titles are enough to test the tick state; position 1 is the
        // type '1' row.
        List<GdHotService> services = new GdHotService().json2Model(
                "{code:0,obj:[{serviceType:'0',servicePresentPrice:'100'},{serviceType:'1',servicePresentPrice:'50'}]}");
        DoctorComeHomeActivity list = Robolectric.buildActivity(DoctorComeHomeActivity.class,
                new Intent().putExtra("models", (Serializable) services)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        // The box is held from before both clicks, and no layout runs between them.
        CheckBox tick = (CheckBox) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_pic);
        tick.performClick();
        tick.performClick();
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        // The view holder is looked up again after the layout because the earlier one may have
        // been rebound. The box is expected to stay checked, so the second click was ignored.
        assertTrue(((CheckBox) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_pic)).isChecked());
    }

    @Test
    public void packagePricesKeepTheirCents() {
        GdHotService service = new GdHotService();
        // 30.5 has one decimal place and 40.50 has two; the asserts expect both strings to keep
        // those digits exactly.
        service.setServicePresentPrice("30.5");
        service.setServiceOriginalPrice("40.50");
        service.setServiceDuration("30分钟");
        service.setServicePicUrl("img/s.png");
        CompreheConsultActivity pack = Robolectric.buildActivity(CompreheConsultActivity.class,
                new Intent().putExtra("servicesModel", service)).setup().get();
        assertEquals("￥30.5元", text(pack, R.id.jiaqian));
        assertEquals("￥40.50", text(pack, R.id.title_yuanjia_coust));
    }

    /**
     * Reads a TextView's current text by id from any activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
