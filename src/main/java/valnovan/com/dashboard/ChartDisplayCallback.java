/*
 * Turns a finished ReportLoader result into BarChart content on MainActivity. ReportLoader skips
 * its fetch on a first launch before reports are ready, so onLoad then draws rows read from a
 * cached report file if one exists. Otherwise it builds rows from loader.dataResult and passes
 * them with loader.report to populateChart. Those rows are also cached when reportsReady is set.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.chart.ReportValue;
import valnovan.com.dashboard.listener.ReportLoadListener;
import valnovan.com.dashboard.report.ColumnSum;
import valnovan.com.dashboard.report.ReportService;

import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import java.io.File;
import java.util.ArrayList;

class ChartDisplayCallback implements ReportLoadListener {
    final MainActivity activity;
    private final String reportId;
    private final ReportLoader loader;
    private final BarChart chart;
    private final TextView summary;

    ChartDisplayCallback(MainActivity activity, String reportId,
                         ReportLoader loader, BarChart chart, TextView summary) {
        this.activity = activity;
        this.reportId = reportId;
        this.loader = loader;
        this.chart = chart;
        this.summary = summary;
    }

    @Override
    public void onLoad(boolean success, boolean justSum) {
        // This is the same condition under which ReportLoader.loadReport skips fetching, so
        // dataResult holds nothing. If no Report_<id>.ramn file exists, the chart is left
        // untouched.
        if (MainActivity.firstLaunch && !MainActivity.reportsReady) {
            String reportCacheName = ReportService.reportDirectory + "/Report_" + this.reportId + ".ramn";
            if (new File(reportCacheName).exists()) {
                ArrayList<ChartData> rows = new ReportService().loadReport(this.reportId);
                this.activity.populateChart(this.loader.report, rows, this.chart, this.summary);
            }
        } else {
            // A failed load draws nothing and saves nothing.
            if (success) {

                ArrayList<ChartData> rows;
                // Sum-only results become one single-value row per column sum; for example, three
                // sums give three rows of one value each.
                if (justSum) {
                    rows = new ArrayList<>();
                    for (ColumnSum colSum : this.loader.dataResult.columnSums) {
                        ChartData tempRow = new ChartData();
                        tempRow.values.add(new ReportValue(colSum.value));
                        rows.add(tempRow);
                    }
                    this.activity.populateChart(this.loader.report, rows, this.chart, this.summary);
                } else {
                    rows = AppHelper.buildRows(this.loader.report, this.loader.dataResult, null);
                    this.activity.populateChart(this.loader.report, rows, this.chart, this.summary);
                }
                if (MainActivity.reportsReady)
                    ReportService.saveReport(this.reportId, rows);
            }
        }
    }
}
