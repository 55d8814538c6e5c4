/*
 * Robolectric tests of the main dashboard, both in server mode after login() and in sample mode
 * with shipped data. Helpers set the application object as a login would, build the dashboard and
 * let its main-thread work run, collect the four bar charts once loaded, and open and check the
 * slide-out menu. The tests then drive menu picks, the logo and Back, and check which screens
 * start, which dialogs show and whether the dashboard finishes.
 */
package valnovan.com.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.model.Report;
import valnovan.com.dashboard.model.SectionList;
import valnovan.com.dashboard.report.DashboardWebService;
import valnovan.com.dashboard.search.MenuItem;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends ServiceTestBase {

    private ClassStaticDashboard app() {
        // The Robolectric application must be ClassStaticDashboard for this cast to hold.
        return (ClassStaticDashboard) RuntimeEnvironment.getApplication();
    }

    /** The app object as login leaves it: device 11's config, branch 1, fiscal year 1403, the branch's address. */
    private void login() {
        ClassStaticDashboard app = app();
        // The activity is built but never started; it serves only as a context for fetching the
        // configuration.
        SectionList config = DashboardWebService.selectManagerDevice(Robolectric.buildActivity(Activity.class).get(), "11");
        app.setDataSource(config);
        app.setBranchId("1");
        app.setBranchServerUrl("http://" + config.findOptions("1").get(0).icon);
        app.setFiscalYear("1403");
        app.setSession(config.findSection("1"));
    }

    private static MainActivity dashboard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper 300 ms so posted and delayed start-up work runs before the test
        // looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private MainActivity loggedInDashboard() {
        login();
        return dashboard();
    }

    private static BarChart[] charts(Activity activity) throws InterruptedException {
        // Order matters: index 0 is top-left, 1 top-right, 2 bottom-left, 3 bottom-right, matching
        // the label views checked in the tests.
        BarChart[] charts = {activity.findViewById(R.id.BarChart_Top_Left), activity.findViewById(R.id.BarChart_Top_Right),
                activity.findViewById(R.id.BarChart_Bottom_Left), activity.findViewById(R.id.BarChart_Bottom_Right)};
        // Charts fill in after their loads finish, so this waits until every chart has at least
        // one label.
        waitFor(() -> Arrays.stream(charts).allMatch(c -> !c.getLabels().isEmpty()));
        return charts;
    }

    private static ListView openMenu(Activity activity) {
        activity.findViewById(R.id.btnMenu).performClick();
        // The menu is the most recent popup the application has shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Walks the popup content, then its first child, then that child's first child: the
        // overlay, panel and ListView that ReportListAdapter builds.
        return (ListView) ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(0);
    }

    private static void assertMenu(ListView menu, String... groups) {
        List<String> titles = new ArrayList<>(Arrays.asList(groups));
        // The group titles are followed by the six fixed command titles, always in this order;
        // with two groups the commands take positions 2 to 7.
        titles.addAll(Arrays.asList("تغییر دوره مالی", "تنظیمات", "به روز رسانی گزارش ها", "تغییر رمز کاربری", "درباره نرم افزار", "درباره ما"));
        List<String> shown = new ArrayList<>();
        // Compares whole ordered lists, so a missing, extra or reordered entry fails.
        for (int i = 0; i < menu.getCount(); i++) shown.add(((MenuItem) menu.getItemAtPosition(i)).title);
        assertEquals(titles, shown);
    }

    private static List<Float> floats(double... values) {
        Float[] list = new Float[values.length];
        // Expected values are narrowed to Float so they compare element by element with the
        // chart's value lists.
        for (int i = 0; i < values.length; i++) list[i] = (float) values[i];
        return Arrays.asList(list);
    }

    private static String started(Activity activity) {
        // Returns the class name of the next activity this one started; it fails with a null
        // pointer when none was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void serverDashboardDrawsTheFourChartReports() throws Exception {
        MainActivity activity = loggedInDashboard();
        BarChart[] charts = charts(activity);
        // report 202: months, sales and a running total of returns
        assertEquals("فروش ماهانه", ((TextView) activity.findViewById(R.id.lbl_Top_Left)).getText().toString());
        // One label per month.
        assertEquals(12, charts[0].getLabels().size());
        assertEquals("فروردین", charts[0].getLabels().get(0));
        assertEquals(Arrays.asList("فروش", "برگشتی"), charts[0].getNames());
        assertEquals(floats(15e6, 10e6, 5e6, 17e6, 12e6, 7e6, 19e6, 14e6, 9e6, 4e6, 16e6, 11e6), charts[0].getValues().get(0));
        // Each value adds to the one before: the steps are 5e5, 2e5, 6e5, 3e5 and so on, reaching
        // 51e5 in the last month.
        assertEquals(floats(5e5, 7e5, 13e5, 16e5, 23e5, 27e5, 28e5, 33e5, 35e5, 41e5, 44e5, 51e5), charts[0].getValues().get(1));
        assertEquals("موجودی کالا", ((TextView) activity.findViewById(R.id.lbl_Top_Right)).getText().toString());
        assertEquals("برنج", charts[1].getLabels().get(0));
        assertEquals(floats(22), charts[1].getValues().get(0).subList(0, 1));
        assertEquals(50, charts[2].getLabels().size()); // report 101: first page of 120 rows
        assertEquals(floats(4.2e6), charts[2].getValues().get(0).subList(0, 1));
        // The bottom-right report is also cut at 50 labels.
        assertEquals(50, charts[3].getLabels().size());
    }

    @Test
    public void sampleDashboardLoadsShippedConfigAndDrawsCachedRows() throws Exception {
        // Static flag set before building, so the activity is built in its first-launch state.
        MainActivity.firstLaunch = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No login() here: the activity sets the session itself, so the test waits for that before
        // anything else.
        waitFor(() -> app().getSession() != null);
        // The shipped configuration must have been written to external storage at this relative
        // path.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DashboardAmin/ConfigReports.amn").exists());
        assertEquals("1", app().getBranchId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        BarChart[] charts = charts(activity);
        assertEquals("فروش ماهانه", ((TextView) activity.findViewById(R.id.lbl_Top_Left)).getText().toString());
        // Same running totals as with the server, now read from cached rows.
        assertEquals(floats(5e5, 7e5, 13e5, 16e5, 23e5, 27e5, 28e5, 33e5, 35e5, 41e5, 44e5, 51e5), charts[0].getValues().get(1));
        assertEquals("برنج", charts[1].getLabels().get(0));
        assertEquals(floats(4.2e6), charts[2].getValues().get(0).subList(0, 1));

        // server-only commands do nothing here; About still opens
        ListView menu = openMenu(activity);
        assertMenu(menu, "فروش", "انبار");
        // Remembered so the loop below can show that none of the server-only commands opened a new
        // dialog.
        Dialog wait = ShadowDialog.getLatestDialog();
        // With two groups, positions 2 to 5 are the first four commands; position 6 is About.
        for (int i = 2; i <= 5; i++) menu.performItemClick(null, i, 0);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(wait, ShadowDialog.getLatestDialog());
        menu.performItemClick(null, 6, 0);
        assertEquals(FormAbout.class.getName(), started(activity));

        // فروش opens with 202's chart, and its menu's reports open their grids, all from the shipped rows
        menu.performItemClick(null, 0, 0);
        // Building ReportActivity from the dashboard's own intent carries over the extras the
        // dashboard set.
        ReportActivity group = Robolectric.buildActivity(ReportActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        BarChart chart = group.findViewById(R.id.BarChart);
        waitFor(() -> !chart.getValues().isEmpty());
        assertEquals(floats(5e5, 7e5, 13e5, 16e5, 23e5, 27e5, 28e5, 33e5, 35e5, 41e5, 44e5, 51e5), chart.getValues().get(1));
        group.findViewById(R.id.btnMenu).performClick();
        ListView reports = ReportGroupTest.menuList();
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < reports.getCount(); i++) {
            reports.performItemClick(null, i, 0);
            // Each pick starts a detail screen; its filter adapter's count is the number of rows
            // it shows.
            rows.add(ReportDetailTest.start(shadowOf(group).getNextStartedActivity()).filterAdapter.getCount());
        }
        // Fifty for the first report and twelve for the second, in menu order.
        assertEquals(Arrays.asList(50, 12), rows);

        // exit: Yes/No only
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No neutral button, so no fiscal-year change is offered in sample mode.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click handling posted to the main thread run before finishing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuShowsGroupsWithSelectedReportsAndOpensEachScreen() throws Exception {
        login();
        // Hiding every report of the second category drops that group from the menu.
        for (Report report : app().getSession().categories.get(1).items) report.visible = false;
        MainActivity activity = dashboard();
        ListView menu = openMenu(activity);
        assertMenu(menu, "فروش");
        // A second click on the menu button closes the popup again.
        activity.findViewById(R.id.btnMenu).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        menu.performItemClick(null, 0, 0);
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), group.getComponent().getClassName());
        // The group number travels as the "ReportGroupID" extra; the app also records the picked
        // group's description.
        assertEquals("1", group.getStringExtra("ReportGroupID"));
        assertEquals("فروش", app().getReportMenu().description);
        // Indexed by menu position minus one; null marks the command that opens a dialog instead
        // of a screen.
        Class<?>[] screens = {FormLogin.class, FormSetting.class, FormRegisterStep3.class, null, FormAbout.class, FormCompanyInfo.class};
        for (int i = 0; i < screens.length; i++) {
            menu.performItemClick(null, i + 1, 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (screens[i] == null) {
                assertNull(next);
                assertTrue(ShadowDialog.getLatestDialog().isShowing()); // change password
            } else {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
            }
        }
        // At least one of these commands finishes the dashboard.
        assertTrue(activity.isFinishing());

        activity.findViewById(R.id.btnHelp).performClick();
        // The help button only shows a toast.
        assertEquals("در دست ساخت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitOffersChangeOfFiscalYear() throws Exception {
        // with nothing loaded the login opens over the dashboard, which has no menu; Back there still asks
        MainActivity activity = dashboard();
        // Without a login, the dashboard starts the login screen at once.
        assertEquals(FormLogin.class.getName(), started(activity));
        // A menu click with no menu must not throw.
        activity.findViewById(R.id.btnMenu).performClick();
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        activity = loggedInDashboard();
        // The logo button opens the exit dialog; once logged in, it has a neutral button.
        activity.findViewById(R.id.btnLogo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("تغییر دوره مالی", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // Choosing it finishes the dashboard and starts the login screen.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(FormLogin.class.getName(), started(activity));

        // Back closes an open menu first; then No keeps the dashboard and Yes leaves it
        activity = dashboard();
        openMenu(activity);
        activity.onBackPressed();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The latest alert is still the earlier one, so this Back only closed the menu.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Leaving with Yes starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
