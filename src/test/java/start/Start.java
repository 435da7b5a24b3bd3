/*
 * Runs the app's activities inside Robolectric against the local server and reports what ends up
 * on screen. One activity is built from a launch intent, then the main looper is driven in 100 ms
 * slices until the time limit; whenever the current activity has started another, that one is
 * built and watched instead. Afterwards the visible texts of the last activity are printed and its
 * decor view is drawn into a PNG. TestServer starts first so the server address is set before the
 * app makes any request.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import localserver.TestServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs an activity under Robolectric with the local server replacement on
 * 127.0.0.1, lets the main looper run, follows the activities it starts, then prints the foreground
 * activity's class and texts and writes a PNG of its screen under target/.
 * Properties: start.activity (default: the manifest's launcher), start.extras (k=v,k=v string extras),
 * start.seconds (how long the looper runs, default 6).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Intent intent = new Intent();
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            name = intent.getComponent().getClassName();
        }
        // Each pair splits at its first '=', so values may hold '=' but not ','; pairs with no key
        // are skipped, as is the single empty pair an unset property gives. Example: "id=7,q=a=b"
        // puts id="7" and q="a=b".
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // setup() takes the activity through create, start, resume and visible before the loop
        // begins.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("start.seconds", "6"));
        while (System.currentTimeMillis() < end) {
            // The real sleep lets other threads progress while idleFor moves the paused main
            // looper's clock on by the same 100 ms and runs what came due.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Reading the next started intent consumes it, so each start is followed once; intents
            // with no component are skipped.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started: " + next.getComponent().getClassName());
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("foreground: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        File png = new File("target/" + activity.getClass().getSimpleName() + ".png");
        // At least 1 by 1, because createBitmap rejects a zero size when the view was never laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist; FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        TestServer.stop();
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE together with all its children, and
     * prints every non-empty TextView, subclasses such as Button included.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
