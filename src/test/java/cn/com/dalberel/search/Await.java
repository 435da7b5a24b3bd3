/*
 * Polls a condition for up to five seconds, idling the main looper before each check and sleeping
 * 10 ms between checks. This lets callbacks posted by the server's answers run before the
 * condition reads them. It fails the test if time runs out.
 */
package cn.com.dalberel.search;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until the local server's answers have arrived. */
public class Await {
    public static void until(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        fail("no answer from the local server");
    }
}
