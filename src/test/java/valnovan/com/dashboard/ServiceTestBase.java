/*
 * Base class of the tests that need the service replacement. It starts the service once per class
 * on a free port, sets the dashboard.server property to that address, and restarts the service on
 * that same port before each test. Before each test it also clears the shared external storage
 * folder. After each test it resets MainActivity's static flags, because they outlive a single
 * test. waitFor polls a condition while advancing Robolectric's main looper.
 */
package valnovan.com.dashboard;

import dashboardservice.DashboardService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import static org.junit.Assert.assertTrue;

/**
 * Base of the tests of the server build: the service replacement on loopback, with fresh data for each test, the
 * service address pointed at it before the application object reads it, and firstLaunch off.
 */
public abstract class ServiceTestBase {
    private static int port;
    /** One external storage folder for the whole run, as on a device: the app keeps its folders in static fields. */
    private static Path storage;

    @BeforeClass
    public static void pointAtService() throws IOException {
        // Port 0 lets the service pick a free port; it is kept so every later restart reuses the
        // address already in the property.
        port = DashboardService.start(0);
        // Created only once, because the app's static fields keep paths into it across test
        // classes.
        if (storage == null)
            storage = Files.createTempDirectory("storage");
        // Set here, before any test builds an activity, so the application object reads this
        // address.
        System.setProperty("dashboard.server", DashboardService.url());
    }

    @Before
    public void startService() throws IOException {
        // Restarts on the same port; a test that stopped the service, as ServiceClientTest does,
        // leaves it free.
        DashboardService.start(port);
        MainActivity.firstLaunch = false;
        // Reverse order removes the files before the folders that hold them, and the root itself
        // is kept, since static paths point at it.
        try (Stream<Path> files = Files.walk(storage)) {
            files.sorted(Comparator.reverseOrder()).filter(file -> !file.equals(storage)).forEach(file -> file.toFile().delete());
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
    }

    @After
    public void stopService() {
        // Restores the defaults that tests without this base, such as SettingsTest, expect.
        MainActivity.firstLaunch = true;
        MainActivity.reportsReady = false;
    }

    /** Runs the main looper, its clock moving on, until the condition holds, while the app's tasks run on their own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms of looper time plus 25 ms of real sleep, about 5 s in all,
        // before the assertion below fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        // A final idle runs any callbacks posted by background work that finished during the last
        // sleep.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
