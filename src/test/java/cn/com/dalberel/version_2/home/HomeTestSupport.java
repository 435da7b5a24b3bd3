/*
 * Helpers that let home-screen tests wait for replies from the local server, which answers on
 * other threads and posts back to the main looper, and that register a logged-in user on that
 * server.
 */
package cn.com.dalberel.version_2.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.dalberel.base.app.AppInstance;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** For the home screens' tests: waiting for answers of the local server, and logging in on it. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Runs the main looper while the server answers whatever is pending. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A user of the server, logged in on the device; returns the user. */
    public static JsonObject logIn(LocalServer server) {
        // Links the token to the phone and the phone to the user, then stores the token in the app
        // preferences under "token". The returned object is the server's row, so later server
        // updates appear in it.
        JsonObject user = new JsonObject();
        user.addProperty("userId", server.state.nextId());
        server.state.users.put("13800000009", user);
        server.state.tokens.put("token-9", "13800000009");
        AppInstance.getInstance().getPreferences().put("token", "token-9");
        return user;
    }
}
