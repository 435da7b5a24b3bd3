/*
 * Exercises the shared condition form hosted by PhoneZhiXunActivity. A phone of the wrong form is
 * refused with a toast before any order reaches the server, and photos taken through the picker's
 * camera flow add up in the photo grid. Each test runs a local server with a logged-in user.
 */
package cn.com.dalberel.version_2.home.baseUpdateData;

import static cn.com.dalberel.version_2.home.HomeTestSupport.logIn;
import static cn.com.dalberel.version_2.home.HomeTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.version_2.home.phoneZhiXun.PhoneZhiXunActivity;
import cn.com.dalberel.version_2.home.phoneZhiXun.PhoneZhiXunActivityTest;
import cn.finalteam.galleryfinal.PickerActivity;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The shared "describe the condition" form refuses a malformed phone before asking the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class BaseUpdateDataFragmentTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        logIn(server);
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void aMalformedPhoneIsRefusedWithTheToast() throws Exception {
        // The extras give the service item and price, and PhoneZhiXunActivityTest.fill supplies
        // the other fields, so the seven-digit phone is the only input left to refuse.
        PhoneZhiXunActivity screen = Robolectric.buildActivity(PhoneZhiXunActivity.class,
                new Intent().putExtra("serviceItemId", "p2").putExtra("originalPrice", "80.00")).setup().get();
        PhoneZhiXunActivityTest.fill(screen, "41", "头疼三天了还发烧咳嗽");
        ((EditText) screen.findViewById(R.id.phone)).setText("1380000");
        screen.findViewById(R.id.bt_pull).performClick();
        settle();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.bt_pull).isEnabled());
        assertEquals(0, server.state.table("orders").size());
    }

    @Test
    public void aSecondCameraPhotoIsAddedToTheFirst() throws Exception {
        PhoneZhiXunActivity screen = Robolectric.setupActivity(PhoneZhiXunActivity.class);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Each round takes one photo through the whole picker flow and expects the grid to grow by
        // one: two cells after the first photo, three after the second.
        for (int taken = 1; taken <= 2; taken++) {
            settle();
            // The last cell opens a chooser dialog added under the tag "", whose first option,
            // tv_frist, starts the picker.
            grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
            settle();
            ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.tv_frist).performClick();
            // The picker is built from the intent the application recorded, so it runs with the
            // extras the form sent.
            PickerActivity picker = Robolectric.buildActivity(PickerActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            Intent camera = shadowOf(picker).getNextStartedActivity();
            Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A small file is written in the picker's galleryfinal cache under the output URI's
            // last segment, so a photo exists there when RESULT_OK is delivered.
            Files.write(new File(picker.getCacheDir(), "galleryfinal/" + photo.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
            shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
            settle();
            assertEquals(taken + 1, grid.getAdapter().getItemCount());
        }
    }
}
