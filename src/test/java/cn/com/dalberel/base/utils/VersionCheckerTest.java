/*
 * Starts the splash activity against the local test server and checks what its version check does.
 * When the server reports a newer forced version, the splash starts UpdataService and never moves
 * on. When the server reports the same version as installed, the splash moves to HomeActivity
 * after its delay and starts no service. skipVersionCheck is cleared before each test so the
 * splash actually sends the request these tests depend on.
 */
package cn.com.dalberel.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.service.UpdataService;
import cn.com.dalberel.search.Await;
import cn.com.dalberel.version_2.home.HomeActivity;
import cn.com.dalberel.version_2.home.MainActivity;
import localserver.LocalServer;
import localserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.time.Duration;

/** The splash's version check against the server's latest version (installed: 2.0). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class VersionCheckerTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Static flag on the application. While it is true the check is skipped, so clearing it
        // makes each test exercise the request.
        LJHYApplication.skipVersionCheck = false;
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void aForcedNewerVersionStartsTheDownloadAndKeepsTheSplash() throws Exception {
        server.state.setApp("9.0", "1");
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        // Removes the permission request from the queue so the later checks see only what the
        // version check started.
        shadowOf(splash).getNextStartedActivity(); // the contact permission request
        Await.until(() -> shadowOf(splash).peekNextStartedService() != null);

        assertEquals(UpdataService.class.getName(),
                shadowOf(splash).getNextStartedService().getComponent().getClassName());
        // Four seconds of main-looper time is enough for the equal-version case below to reach
        // HomeActivity. Here no activity may start while the forced update is pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());

        UpdataService service = Robolectric.buildService(UpdataService.class).create().get();
        // The started-service intent is only recorded, so the service is built and run directly. A
        // null intent is passed, and the service still downloads and opens the installer.
        service.onStartCommand(null, 0, 1);
        Await.until(() -> shadowOf(service).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(service).getNextStartedActivity().getType());
        assertEquals("dalberel 9.0 update", new String(Files.readAllBytes(UpdataService.file(service).toPath()), "UTF-8"));
    }

    @Test
    public void anEqualVersionGoesOnToHomeWithoutDownload() throws Exception {
        server.state.setApp("2.0", "1");
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        // Waits for the version request to be answered before advancing time. The looper then
        // moves on in four-second steps until an activity start appears.
        Await.until(() -> server.log().contains("GET /app/version -> 200"));
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });

        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // With equal versions nothing is downloaded, so no service start is queued.
        assertNull(shadowOf(splash).getNextStartedService());
    }
}
