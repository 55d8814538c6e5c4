/*
 * Runs the app from its launcher intent and walks through the screens it opens, up to eight,
 * saving a PNG of each. Each activity is built from the intent the previous one started. settle
 * polls the application's started activities while real time passes. A screen that starts nothing
 * and is still open gets one Back press to move on. With start.server set, the service replacement
 * is started and firstLaunch is turned off before any activity is built.
 */
package valnovan.com.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import dashboardservice.DashboardService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): runs the launcher activity the way the Android host does and follows each activity it
 * starts, saving a picture of every screen under target/screens. Where a screen starts nothing by itself, it
 * presses Back once, as a user leaving that screen would. With -Dstart.server=true it first starts the dashboard
 * service replacement on loopback and runs the server build (firstLaunch off).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startService() throws Exception {
        // Boolean.getBoolean reads a system property, not an environment variable.
        if (Boolean.getBoolean("start.server")) {
            DashboardService.start(0);
            System.setProperty("dashboard.server", DashboardService.url());
            MainActivity.firstLaunch = false;
        }
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The same intent the home screen would use, taken from the manifest's launcher entry.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File folder = new File("target/screens");
        folder.mkdirs();
        // Stops after eight screens or when a screen starts nothing, even after Back.
        for (int step = 1; intent != null && step <= 8; step++) {
            // The activity class comes from the intent's component, whatever screen that is.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            Intent next = settle(activity);
            save(activity, new File(folder, step + "-" + screen.getSimpleName() + ".png"));
            System.out.println("start: screen " + step + " " + screen.getSimpleName());
            // A screen that has already finished is not sent Back.
            if (next == null && !activity.isFinishing()) {
                activity.onBackPressed();
                next = settle(activity);
            }
            intent = next;
        }
    }

    /** Runs the main looper while background work (the splash wait, tasks) goes on; returns the next started activity. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // Up to 50 rounds of 100 ms sleep, about 5 s, for waits that run on real threads, such as
        // the splash delay.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            // Read from the application's shadow, so a start made through any context is seen.
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null) {
                // Runs the looper once more so the current screen's work posted with the start is
                // done before its picture is taken.
                ShadowLooper.idleMainLooper();
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // At least 1 by 1, because a bitmap cannot have a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG the quality argument has no effect; the image is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
