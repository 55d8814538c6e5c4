/*
 * Generates the sample build's assets by running the app against the service replacement. It saves
 * device 11's config with ConfigStorage and copies the saved file into the assets. With
 * reportsReady on, it then opens the main screen, every group and every visible report, so the app
 * writes its row cache. Finally it copies that cache into assets/ReportData. Each screen is
 * reached from the intent the previous one started, and settle gives the app's background tasks
 * real time to finish.
 */
package valnovan.com.dashboard;

import android.app.Activity;
import android.content.Intent;

import dashboardservice.DashboardService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.model.Category;
import valnovan.com.dashboard.model.ConfigStorage;
import valnovan.com.dashboard.model.Report;
import valnovan.com.dashboard.model.SectionList;
import valnovan.com.dashboard.report.DashboardWebService;
import valnovan.com.dashboard.report.ReportService;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/**
 * Makes the sample build's data in src/main/assets (not a test): the config that SelectManagerDevice gives for the
 * service replacement's device 11, saved by ConfigStorage, and the rows that the app caches itself with reportsReady
 * on (the dashboard's charts, each group's default chart, each visible report's grid). Run it again when the model
 * classes change: mvn -Pstart test -Dtest=SampleData
 */
@RunWith(RobolectricTestRunner.class)
public class SampleData {
    /**
     * A relative path, so it resolves against the working directory the run is started from.
     */
    private static final File ASSETS = new File("src/main/assets");

    @BeforeClass
    public static void startService() throws Exception {
        // Any free port will do, since each run starts the service only once.
        DashboardService.start(0);
        System.setProperty("dashboard.server", DashboardService.url());
    }

    @Test
    public void make() throws Exception {
        // Must be on before any screen is built, so that the screens write the rows they load to
        // the cache.
        MainActivity.reportsReady = true;
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        SectionList config = DashboardWebService.selectManagerDevice(any, "11");
        new ConfigStorage().save(any, config);
        // The location ConfigStorage wrote to under external storage; the copy replaces the
        // assets' old config.
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "DashboardAmin/ConfigReports.amn");
        Files.copy(saved.toPath(), new File(ASSETS, "ConfigReports.amn").toPath(), StandardCopyOption.REPLACE_EXISTING);
        File rows = new File(ASSETS, "ReportData");
        rows.mkdirs();
        // Old row files are removed so that reports which no longer exist leave nothing behind.
        for (File old : rows.listFiles())
            old.delete();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four seconds of looper and real time for MainActivity's startup tasks.
        settle(4);
        ClassStaticDashboard app = (ClassStaticDashboard) main.getApplication();
        // MainActivity copied the config built into the assets, which may be the one before this run's
        app.setDataSource(config);
        // The session is the branch the app has selected, found in the config that was just
        // fetched.
        app.setSession(config.findSection(app.getBranchId()));
        for (Category group : app.getSession().categories) {
            // Opens the group the way picking it from the menu does, which starts ReportActivity.
            new MenuActionHandler(main).onSelected(group.name, group.name, group.description);
            // The activity is built from the intent the group pick started, so it gets the same
            // extras.
            ReportActivity reports = Robolectric.buildActivity(ReportActivity.class, next(main)).setup().get();
            settle(2);
            for (Report report : group.items) {
                if (report.visible) {
                    // Opening the report starts ReportDetailActivity; building and settling it
                    // loads the grid rows and writes them to the cache.
                    new ReportOpenListener(reports).onSelected(report.id, report.name, report.title);
                    Robolectric.buildActivity(ReportDetailActivity.class, next(reports)).setup();
                    settle(2);
                }
            }
        }
        // Copies everything the screens cached into assets/ReportData, replacing files with the
        // same name.
        for (File file : new File(ReportService.reportDirectory).listFiles())
            Files.copy(file.toPath(), new File(rows, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Idles first so that any start posted to the looper has been recorded before it is read.
     */
    private static Intent next(Activity activity) {
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Each round moves the looper clock 100 ms and sleeps 100 ms of real time, for seconds * 10
     * rounds.
     */
    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }
}
