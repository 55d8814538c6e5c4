/*
 * Checks that a report request carries its filter conditions, sort order, paging and column sums,
 * and that paged chart rows keep their running totals across pages. Each test calls
 * ReportService.fetchReport against the service and compares the rows with values recomputed from
 * the same per-customer or per-month formulas. The two private formulas give the expected
 * InvoiceCount and Amount of customer i. count wraps a single condition in a CellList and returns
 * how many rows come back.
 */
package valnovan.com.dashboard;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.model.Cell;
import valnovan.com.dashboard.model.CellList;
import valnovan.com.dashboard.model.ColumnType;
import valnovan.com.dashboard.model.Pair;
import valnovan.com.dashboard.model.Report;
import valnovan.com.dashboard.model.Tag;
import valnovan.com.dashboard.report.ReportResult;
import valnovan.com.dashboard.report.ReportService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The report rules through ReportService.fetchReport against the service; rows of report 101 are customers i = 1..120. */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest extends ServiceTestBase {
    /**
     * Built fresh before every test; it is the context that each fetchReport call receives.
     */
    private Activity activity;

    @Before
    public void logIn() {
        // Logs in with "1" through ReportGroupTest's helper before the activity is built, so every
        // request runs under that login.
        ReportGroupTest.logIn("1");
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    /**
     * Expected InvoiceCount of customer i, always in 1..13; for example, i = 4 gives 28 % 13 + 1 =
     * 3.
     */
    private static int invoices(int i) { return i * 7 % 13 + 1; }

    /**
     * Expected Amount of customer i, from 10,000 to 5,000,000; for example, i = 4 gives (31676 %
     * 500 + 1) * 10000 = 177 * 10000 = 1,770,000.
     */
    private static int amount(int i) { return (i * 7919 % 500 + 1) * 10000; }

    /**
     * The column type goes into size and the operation into type, as the request reads them;
     * values are the operands, so "equal to one of" takes several.
     */
    private static Cell cell(String column, int type, int operation, Object... values) {
        Cell cell = new Cell();
        cell.name = column;
        cell.label = column;
        cell.size = type;
        cell.type = operation;
        cell.values = values;
        return cell;
    }

    /**
     * Passes 0 as the page size and 1 as the page, and counts every row that the single condition
     * lets through.
     */
    private int count(Cell cell) {
        CellList cells = new CellList();
        cells.add(cell);
        ReportResult result = ReportService.fetchReport(activity, "101", 0, 1, cells, null, null);
        assertTrue(result.success);
        return result.documentElement.getPropertyCount();
    }

    @Test
    public void conditionSendsItsColumnOperationAndValues() {
        // name equal to one of the two: customers 1 and 12; another column, operation or one value less gives another count
        assertEquals(2, count(cell("CustomerName", ColumnType.STRING, 2, "مشتری 1", "مشتری 12")));
    }

    @Test
    public void orderPagingAndSumsOverAllFilteredRows() {
        CellList tehran = new CellList();
        tehran.add(cell("City", ColumnType.STRING, 2, "تهران"));
        ArrayList<Pair> order = new ArrayList<>(Arrays.asList(new Pair("Amount", "DESC"), new Pair("CustomerCode", "ASC")));
        ArrayList<Tag> sums = new ArrayList<>(Arrays.asList(new Tag("Amount", "Amount", 1), new Tag("InvoiceCount", "InvoiceCount", 1)));
        // Page size 20 and page 2 ask for rows 20..39 of the 30 matches, so only the last 10 come
        // back.
        ReportResult page = ReportService.fetchReport(activity, "101", 20, 2, tehran, order, sums);

        List<Integer> all = IntStream.rangeClosed(1, 120).filter(i -> i % 4 == 0).boxed()
                .sorted(Comparator.comparing((Integer i) -> -amount(i)).thenComparing(i -> i)).collect(Collectors.toList());
        List<String> codes = new ArrayList<>();
        for (int r = 0; r < page.documentElement.getPropertyCount(); r++)
            codes.add(((org.ksoap2.serialization.SoapObject) page.documentElement.getProperty(r)).getProperty("CustomerCode").toString());
        // Codes are C plus three digits, so customer 4 is C004; the expected slice is positions
        // 20..29 of the full sorted list.
        assertEquals(all.subList(20, 30).stream().map(i -> String.format("C%03d", i)).collect(Collectors.toList()), codes);
        assertEquals(2, page.columnSums.size());
        // The sums cover all 30 filtered rows, not just the 10 on the page, and come back in the
        // same order as the requested Tags.
        assertEquals(all.stream().mapToLong(ReportRulesTest::amount).sum(), Long.parseLong(page.columnSums.get(0).value));
        assertEquals(all.stream().mapToLong(ReportRulesTest::invoices).sum(), Long.parseLong(page.columnSums.get(1).value));
    }

    @Test
    public void buildRowsKeepsRunningTotalsAcrossPages() {
        // Report 202 comes from the session the login put in the application object; buildRows
        // reads its columns from it.
        Report report = ((valnovan.com.dashboard.Classes.ClassStaticDashboard) activity.getApplication()).getSession().categories.findItem("202");
        ArrayList<Pair> order = new ArrayList<>(Arrays.asList(new Pair("MonthNo", "ASC")));
        // Five months per page in MonthNo order; the first page starts with no earlier rows.
        ArrayList<ChartData> first = AppHelper.buildRows(report, ReportService.fetchReport(activity, "202", 5, 1, null, order, null), null);
        // The first page's rows are passed in, so running totals continue from month 5 instead of
        // restarting.
        ArrayList<ChartData> second = AppHelper.buildRows(report, ReportService.fetchReport(activity, "202", 5, 2, null, order, null), first);
        assertEquals(5, second.size());
        double returns = 0;
        for (int month = 1; month <= 10; month++) {
            // Returns accumulate month by month; for example, month 1 adds (11 % 7 + 1) * 100000 =
            // 500,000.
            returns += (month * 11 % 7 + 1) * 100000;
            // Months 1..5 come from the first page at index month - 1, and months 6..10 from the
            // second at month - 6.
            ChartData row = month <= 5 ? first.get(month - 1) : second.get(month - 6);
            // columns 4..1 are at values 0..3: Returns (ISRemain) is a running total, Sales is not
            assertEquals(returns, Double.parseDouble(row.values.get(0).value), 0);
            // Sales are not accumulated; for example, month 1 is (29 % 17 + 3) * 1,000,000 =
            // 15,000,000.
            assertEquals((month * 29 % 17 + 3) * 1000000, Double.parseDouble(row.values.get(1).value), 0);
        }
    }
}
