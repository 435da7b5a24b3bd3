/*
 * Runs the update download service against the local test server. The service must write the
 * server's update file and then start the package installer. The download URL is copied from the
 * server's app record into the user preferences under appUpdateUrl before the service starts. The
 * installer intent is taken off the application's queue of started activities, and the file is
 * read back from UpdataService.file.
 */
package cn.com.dalberel.base.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.search.Await;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The update download that a forced or accepted update starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class UpdataServiceTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh server, and stop in the after method shuts it down so no state
        // carries into the next test.
        server = TestServer.start();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void downloadsTheServersUpdateFileAndOpensTheInstaller() throws Exception {
        // Publishes version 9.0 with the second argument "1". The file body read back at the end
        // is the text the server serves for that version.
        server.state.setApp("9.0", "1");
        UserInfoShareP.getSp().putDate("appUpdateUrl", server.state.app.get("appUpdateUrl").getAsString());
        Application app = RuntimeEnvironment.getApplication();

        // The download finishes asynchronously, so the test polls until an activity start appears
        // instead of asserting right after startCommand.
        Robolectric.buildService(UpdataService.class).create().startCommand(0, 1);
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // UpdataService.file gives the path the download was written to. Comparing the whole body
        // as UTF-8 text checks that every byte arrived.
        assertEquals("dalberel 9.0 update", new String(
                Files.readAllBytes(UpdataService.file(app).toPath()), StandardCharsets.UTF_8));
    }
}
