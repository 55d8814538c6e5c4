/*
 * Exercises ReportDetailActivity end to end: grid paging, column totals, sorting, search, charts,
 * row operations that open a child report, and reading saved rows offline. openReport builds the
 * intent that a report pick produces, and start() builds the activity and waits until the first
 * page is in filterAdapter. The static helpers are shared with ReportFilterTest.
 * listOfLatestDialog finds the list inside the latest dialog. texts and edges read a row's
 * TextView cells in child order. Most tests call ReportGroupTest.logIn first, because the activity
 * reads the session and report menu from the application object.
 */
package valnovan.com.dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manifest keeps the grid landscape; Robolectric does not turn its display, so the qualifiers do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-xhdpi")
public class ReportDetailTest extends ServiceTestBase {

    /** Starts the detail screen with the extras ReportOpenListener puts in and waits for its first page. */
    static ReportDetailActivity openReport(String id, String title) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class);
        intent.putExtra("ReportID", id);
        // The code is derived from the id, for example "101" gives "R101".
        intent.putExtra("ReportCode", "R" + id);
        intent.putExtra("ReportTitle", title);
        return start(intent);
    }

    static ReportDetailActivity start(Intent intent) throws InterruptedException {
        ReportDetailActivity activity = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        // Advances the main looper by 600 ms so delayed posts run before the wait for the first
        // page starts.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> activity.filterAdapter.getCount() > 0);
        return activity;
    }

    /** The list of the ListDialog last shown. */
    static ListView listOfLatestDialog() {
        // Walks the decor view breadth-first and returns the first ListView it meets.
        ArrayDeque<View> views = new ArrayDeque<>(Arrays.asList(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        while (true) {
            View v = views.poll();
            if (v instanceof ListView) return (ListView) v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
    }

    private static List<String> texts(ViewGroup row) {
        // Only direct TextView children are read, in child order. Other views in the row are
        // skipped.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++)
            if (row.getChildAt(i) instanceof TextView) texts.add(((TextView) row.getChildAt(i)).getText().toString());
        return texts;
    }

    /** Left and right screen edge of each text cell, fillers included. */
    private static List<String> edges(ViewGroup row) {
        List<String> edges = new ArrayList<>();
        // One array is reused for every cell's screen location.
        int[] at = new int[2];
        for (int i = 0; i < row.getChildCount(); i++)
            if (row.getChildAt(i) instanceof TextView) {
                row.getChildAt(i).getLocationOnScreen(at);
                // Each cell becomes "left-right". For example, x 100 and width 80 give "100-180",
                // so two rows line up only if every string matches.
                edges.add(at[0] + "-" + (at[0] + row.getChildAt(i).getWidth()));
            }
        return edges;
    }

    private static String code(ReportDetailActivity activity, int row) {
        // parentId1 holds the row's customer code, such as "C051", which the tests use to identify
        // rows.
        return activity.filterAdapter.getRow(row).parentId1;
    }

    @Test
    public void gridPagesTotalsSortAndSearch() throws Exception {
        ReportGroupTest.logIn("1");
        ReportDetailActivity activity = openReport("101", "فروش به تفکیک مشتری");
        ViewGroup header = activity.findViewById(R.id.layout_header1);
        assertEquals(Arrays.asList("مشتری ویژه", "آخرین خرید", "مبلغ فروش", "تعداد فاکتور", "شهر", "نام مشتری", "کد مشتری"), texts(header));
        // The first page holds 50 rows.
        assertEquals(50, activity.filterAdapter.getCount());
        ViewGroup sums = activity.findViewById(R.id.layout_header_sum);
        assertEquals(View.VISIBLE, sums.getVisibility());
        // Only the numeric columns get totals, formatted with thousands separators. The other
        // cells stay empty.
        assertEquals(Arrays.asList("", "", "300,600,000", "838", "", "", ""), texts(sums));

        ListView list = activity.findViewById(R.id.listView1);
        // Scrolling to the last loaded row fetches the next page of 50. Row 50 being C051 shows
        // that pages are appended in order.
        list.setSelection(49);
        waitFor(() -> activity.filterAdapter.getCount() == 100);
        assertEquals("C051", code(activity, 50));

        list.setSelection(0);
        // The header's children include non-text fillers, so child 6 is the count column even
        // though it is fourth among the texts.
        TextView countHeader = (TextView) header.getChildAt(6);
        assertEquals("تعداد فاکتور", countHeader.getText().toString());
        // The first click sorts ascending, with C013 having the fewest invoices, and sets the
        // sort_asc background. The second click reverses it, putting C011 first with sort_desc.
        countHeader.performClick();
        waitFor(() -> "C013".equals(code(activity, 0)));
        assertEquals(R.drawable.sort_asc, shadowOf(countHeader.getBackground()).getCreatedFromResId());
        countHeader.performClick();
        waitFor(() -> "C011".equals(code(activity, 0)));
        assertEquals(R.drawable.sort_desc, shadowOf(countHeader.getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.btnSearch).performClick();
        ((EditText) activity.findViewById(R.id.txt_search)).setText("مشتری 11");
        activity.findViewById(R.id.btn_filter).performClick();
        // The search narrows the rows to 11. The totals are then recomputed over these rows only:
        // 23,750,000 and 82.
        waitFor(() -> activity.filterAdapter.getCount() == 11);
        assertEquals("C011", code(activity, 0));
        assertEquals(Arrays.asList("23,750,000", "82"), texts(sums).subList(2, 4));
    }

    @Test
    public void rowsSavedWhenReadyAreReadOnFirstLaunch() throws Exception {
        ReportGroupTest.logIn("1");
        // With reportsReady set, rows loaded online are saved for later offline use.
        MainActivity.reportsReady = true;
        ReportDetailActivity online = openReport("101", "فروش");
        ((ListView) online.findViewById(R.id.listView1)).setSelection(49);
        // Both pages must be in and loading finished, so all 100 rows are saved before the offline
        // launch.
        waitFor(() -> online.filterAdapter.getCount() == 100 && !online.isLoading);

        // A first launch with reportsReady off reads the saved rows instead of the server. All 100
        // rows come back at once, in their saved order.
        MainActivity.firstLaunch = true;
        MainActivity.reportsReady = false;
        ReportDetailActivity offline = openReport("101", "فروش");
        waitFor(() -> offline.isFinished);
        assertEquals(100, offline.filterAdapter.getCount());
        assertEquals("C001", code(offline, 0));
        assertEquals("C100", code(offline, 99));
    }

    @Test
    public void chartButtonsDrawTheLoadedRows() throws Exception {
        ReportGroupTest.logIn("1");
        ReportDetailActivity activity = openReport("202", "فروش ماهانه");
        waitFor(() -> activity.filterAdapter.getCount() == 12);
        // Rebuilds the expected series per month i. Sales is (i*29%17+3) million; for example, i=1
        // gives 29%17+3=15, so 15,000,000. Returns are a running total of (i*11%7+1)*100000: i=1
        // adds 500,000 and i=2 adds 200,000, giving 700,000.
        List<Float> sales = new ArrayList<>(), returns = new ArrayList<>();
        float total = 0;
        for (int i = 1; i <= 12; i++) {
            sales.add((float) ((i * 29 % 17 + 3) * 1000000));
            returns.add(total += (i * 11 % 7 + 1) * 100000);
        }
        BarChart bar = activity.findViewById(R.id.BarChart);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.PanelBarChart).getVisibility());
        assertEquals("فروردین", bar.getLabels().get(0));
        assertEquals(Arrays.asList("فروش", "برگشتی"), bar.getNames());
        // Sales is drawn in green and returns in red, in series order.
        assertEquals(Arrays.asList(Color.parseColor("#2E7D32"), Color.parseColor("#C62828")), bar.getColors());
        assertEquals(Arrays.asList(sales, returns), bar.getValues());

        // Each chart button shows its own panel and hides the others. The line chart plots both
        // series.
        activity.findViewById(R.id.btn_line_chart).performClick();
        LineChart line = activity.findViewById(R.id.LineChart);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.PanelLineChart).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.PanelBarChart).getVisibility());
        assertEquals(Arrays.asList(sales, returns), line.getValues());

        activity.findViewById(R.id.btn_pie_chart).performClick();
        PieChart pie = activity.findViewById(R.id.PieChart);
        assertEquals("اسفند", pie.getLabels().get(11));
        // The pie chart uses only the first series, sales, labelled by month.
        assertEquals(sales, pie.getValues());

        activity.findViewById(R.id.btn_grid).performClick();
        assertEquals(View.VISIBLE, activity.filterListView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.PanelPieChart).getVisibility());
    }

    @Test
    public void fewBarsStayInsideTheirRowAndBackClosesWithoutReportMenu() throws Exception {
        // Clearing the report menu covers the case where back has no menu to fall back on.
        ReportGroupTest.logIn("1").setReportMenu(null);
        ReportDetailActivity activity = openReport("101", "فروش به تفکیک مشتری");
        activity.findViewById(R.id.btnSearch).performClick();
        ((EditText) activity.findViewById(R.id.txt_search)).setText("مشتری 120");
        activity.findViewById(R.id.btn_filter).performClick();
        waitFor(() -> activity.filterAdapter.getCount() == 1);
        // one row of seven cells weighs the chart as seven bars
        activity.findViewById(R.id.btn_column_chart).performClick();
        ShadowLooper.idleMainLooper();
        BarChart bar = activity.findViewById(R.id.BarChart);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.PanelBarChart).getVisibility());
        // The chart's right edge must stay within its parent's width even with few bars.
        assertTrue(bar.getRight() <= ((View) bar.getParent()).getWidth());

        activity.findViewById(R.id.btnMenu).performClick();
        // Back after pressing the menu button still finishes the activity when there is no report
        // menu.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowOperationOpensChildAndMenuSwitchesReport() throws Exception {
        ReportGroupTest.logIn("1");
        ReportDetailActivity activity = openReport("101", "فروش به تفکیک مشتری");
        activity.findViewById(R.id.btn_operation).performClick();
        // Pressing operation with no row selected shows an alert.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        ListView list = activity.findViewById(R.id.listView1);
        // Position 2 is the third row, customer C003.
        list.performItemClick(list.getChildAt(2), 2, 2);
        activity.findViewById(R.id.btn_operation).performClick();
        // The first operation opens report 102 and passes the selected row's code as ParentID1.
        listOfLatestDialog().performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("102", next.getStringExtra("ReportID"));
        assertEquals("C003", next.getStringExtra("ParentID1"));

        ReportDetailActivity child = start(next);
        waitFor(() -> !child.isLoading);
        // The child report filtered by C003 holds two rows.
        assertEquals(2, child.filterAdapter.getCount());
        // the child's columns are narrower than the display: each row's cells stand under the header's
        ListView rows = child.findViewById(R.id.listView1);
        assertEquals(edges(child.findViewById(R.id.layout_header1)), edges((ViewGroup) rows.getChildAt(0)));
        // Column 3 of every child row carries the parent's code.
        for (int i = 0; i < 2; i++) assertEquals("C003", child.filterAdapter.getRow(i).values.get(3).value);
        // The title gains a new line followed by the parent code.
        assertTrue(((TextView) child.findViewById(R.id.txt_title)).getText().toString().endsWith("\nC003"));

        child.findViewById(R.id.btnMenu).performClick();
        // Picking the first menu entry, report 101, finishes the child and starts 101.
        ReportGroupTest.menuList().performItemClick(null, 0, 0);
        assertTrue(child.isFinishing());
        assertEquals("101", shadowOf(child).getNextStartedActivity().getStringExtra("ReportID"));
    }
}
