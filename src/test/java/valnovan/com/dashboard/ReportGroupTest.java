/*
 * Tests ReportActivity, which shows a report group's default chart and a slide-out menu of its
 * reports. logIn puts the session, branch, year, group and report menu into the application object
 * exactly as the screens expect to find them, and the detail and filter tests reuse it. menuList
 * digs the menu ListView out of the latest popup window. openGroup builds the activity and lets
 * delayed posts run before the test reads the chart.
 */
package valnovan.com.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.chart.ReportValue;
import valnovan.com.dashboard.model.SectionList;
import valnovan.com.dashboard.report.DashboardWebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportGroupTest extends ServiceTestBase {

    /** What the splash, login (device 11, branch 1, year 1402) and MainActivity's menu pick of a group leave in the app object. */
    static ClassStaticDashboard logIn(String group) {
        ClassStaticDashboard app = (ClassStaticDashboard) RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // The longer side is used as screen width, so the width matches landscape whatever
        // Robolectric reports.
        app.setScreenWidth(Math.max(metrics.widthPixels, metrics.heightPixels));
        // A plain Activity serves only as the context for fetching device 11's config.
        SectionList config = DashboardWebService.selectManagerDevice(Robolectric.buildActivity(Activity.class).get(), "11");
        app.setDataSource(config);
        app.setBranchId("1");
        app.setFiscalYear("1402");
        app.setSession(config.findSection("1"));
        app.setReportGroupId(group);
        // The report menu is the config's category for this branch and group. Tests may replace
        // it, as ReportDetailTest does with null.
        app.setReportMenu(config.findCategory(app.getBranchId(), group));
        return app;
    }

    /** The list of the slide-out report menu last opened. */
    static ListView menuList() {
        View overlay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return (ListView) ((ViewGroup) ((ViewGroup) overlay).getChildAt(0)).getChildAt(0);
    }

    private static ReportActivity openGroup(String group, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        intent.putExtra("ReportGroupID", group);
        intent.putExtra("ReportTitle", title);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // Advances 400 ms so delayed setup posts run before the test reads views.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void groupDrawsDefaultChartAndPickOpensReport() throws Exception {
        logIn("2");
        ReportActivity activity = openGroup("2", "انبار");
        BarChart chart = activity.findViewById(R.id.BarChart);
        // The chart is filled asynchronously. An empty values list means loading has not finished.
        waitFor(() -> !chart.getValues().isEmpty());

        assertEquals("انبار", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("موجودی کالا", ((TextView) activity.findViewById(R.id.txt_ChartTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.PanelBarChart).getVisibility());
        assertEquals(Arrays.asList("برنج", "روغن", "شکر"), chart.getLabels().subList(0, 3));
        assertEquals(Arrays.asList("موجودی"), chart.getNames());
        // Month i's stock is i*17%40+5; for example, i=1 gives 22 and i=3 gives 51%40+5=16. The 0f
        // delta demands exact values.
        for (int i = 1; i <= 12; i++) assertEquals(i * 17 % 40 + 5, chart.getValues().get(0).get(i - 1), 0f);

        // six bars, as an offline load hands on six column sums: the chart stays inside its row
        ArrayList<ChartData> sums = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            sums.add(new ChartData());
            sums.get(i - 1).values.add(new ReportValue(String.valueOf(i)));
        }
        // Calls showChart directly with report 201 and six rows of one value each, as an offline
        // load would pass.
        activity.showChart(((ClassStaticDashboard) activity.getApplication()).getSession().categories.findItem("201"), sums, chart);
        ShadowLooper.idleMainLooper();
        assertTrue(chart.getRight() <= ((View) chart.getParent()).getWidth());

        activity.findViewById(R.id.btnMenu).performClick();
        // The first menu entry opens report 201 in ReportDetailActivity with its own title.
        menuList().performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("ReportID"));
        assertEquals("موجودی کالا", next.getStringExtra("ReportTitle"));
    }

    @Test
    public void menuListsOnlyVisibleReportsAndNoChartWithoutDefault() throws Exception {
        ClassStaticDashboard app = logIn("1");
        ReportActivity activity = openGroup("1", "فروش");
        activity.findViewById(R.id.btnMenu).performClick();
        ListView list = menuList();
        // group 1 holds 101, 102, 202; 102 is not a main report
        assertEquals(2, list.getAdapter().getCount());
        // Entries keep the group's order, with the non-main 102 left out.
        assertEquals("101", ((valnovan.com.dashboard.search.MenuItem) list.getAdapter().getItem(0)).code);
        assertEquals("202", ((valnovan.com.dashboard.search.MenuItem) list.getAdapter().getItem(1)).code);

        // with 202's chart off, no report of the group is both main and charted
        app.getSession().categories.findItem("202").chartsEnabled = false;
        ReportActivity plain = openGroup("1", "فروش");
        // The panel is made INVISIBLE rather than GONE, and the chart gets no values.
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.PanelBarChart).getVisibility());
        assertTrue(((BarChart) plain.findViewById(R.id.BarChart)).getValues().isEmpty());
    }
}
