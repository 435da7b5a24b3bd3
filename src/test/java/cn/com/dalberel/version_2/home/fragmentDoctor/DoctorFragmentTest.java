/*
 * Robolectric test for the doctor tab, DoctorFragment, inside HomeActivity, against a local server
 * whose address is written into the hostUrl preference before the activity is built. It adds eight
 * copies of doctor d2 so that the family-doctor list takes two pages. It then checks the banner
 * images are served, that paging the banner changes the doctor shown, the departments grid, the
 * refresh that appends the second page, the row and more-departments taps, and that coming back to
 * the tab rebuilds the banner with only one pager.
 */
package cn.com.dalberel.version_2.home.fragmentDoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.selectDepartments.SelectDepartmentsActivity;
import cn.com.dalberel.version_2.home.HomeActivity;
import cn.com.dalberel.version_2.home.HomeTestSupport;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class DoctorFragmentTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        // This test uses LocalServer directly and points the app at it with the hostUrl
        // preference, rather than going through TestServer.
        server = LocalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void doctorTabShowsBannerDepartmentsAndFamilyDoctorsPageByPage() throws Exception {
        // Copies d2 as d5 to d12, eight more doctors, so the list needs a second page.
        for (int i = 5; i <= 12; i++) {
            JsonObject doctor = server.state.find("doctors", "doctorId", "d2").deepCopy();
            doctor.addProperty("doctorId", "d" + i);
            server.state.table("doctors").add(doctor);
        }
        UserInfoShareP.getSp().putDate("hostUrl", server.address() + "/");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.doctor_frame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The loop keeps the last DoctorFragment it meets; tab then holds that result so the
        // lambdas below can use it.
        DoctorFragment found = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            found = fragment instanceof DoctorFragment ? (DoctorFragment) fragment : found;
        }
        DoctorFragment tab = found;
        ListView doctors = (ListView) tab.getView().findViewById(R.id.listview);
        RecyclerView departments = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
        HomeTestSupport.waitUntil(() -> doctors.getAdapter() != null && departments.getAdapter() != null
                && tab.bannerList != null);

        assertEquals("王明", tab.doctorNameView.getText().toString());
        // The first banner's URL must be answered by the local server with status 200.
        assertEquals(200, ((HttpURLConnection) new URL(tab.bannerList.get(0).getUrl()).openConnection()).getResponseCode());
        ((ViewPager) tab.bannerPager.getChildAt(0)).setCurrentItem(2);
        assertEquals("李华", tab.doctorNameView.getText().toString());
        assertEquals("合肥市第一人民医院", tab.hospitalNameView.getText().toString());
        assertEquals(4, departments.getAdapter().getItemCount());

        assertEquals(10, doctors.getAdapter().getCount());
        // The refresh listener is called directly to load the next page, taking the list from 10
        // to 12 rows.
        new ScrollRefreshListener(tab).onRefresh(tab.scrollView);
        HomeTestSupport.waitUntil(() -> doctors.getAdapter().getCount() == 12);
        // Position 11 is the last row, which is the copy with id d12.
        doctors.performItemClick(null, 11, 11);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(DoctorWorkHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("d12", page.getStringExtra("doctorId"));

        tab.getView().findViewById(R.id.more_depart).performClick();
        assertEquals(SelectDepartmentsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Coming back to the tab loads the banners again into one pager.
        ViewPager first = (ViewPager) tab.bannerPager.getChildAt(0);
        home.findViewById(R.id.home_frame).performClick();
        home.findViewById(R.id.doctor_frame).performClick();
        // Waits until the last child is a new pager; the count of 1 then shows the old pager was
        // removed rather than kept alongside it.
        HomeTestSupport.waitUntil(() -> tab.bannerPager.getChildAt(tab.bannerPager.getChildCount() - 1) != first);
        assertEquals(1, tab.bannerPager.getChildCount());
    }
}
