/*
 * Turns a finished report load into a bar chart on the report screen, choosing where the chart
 * rows come from. During a first launch before reports are ready, it reads the copy stored on the
 * device, if one exists. Otherwise, after a successful load, it builds rows from the column sums
 * in offline mode or from the full result through AppHelper.buildRows. Rows built after a load are
 * written back to storage once reports are ready.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.chart.ReportValue;
import valnovan.com.dashboard.listener.ReportLoadListener;
import valnovan.com.dashboard.report.ColumnSum;
import valnovan.com.dashboard.report.ReportService;

import com.github.mikephil.charting.charts.BarChart;

import java.io.File;
import java.util.ArrayList;

class ChartDataListener implements ReportLoadListener {
    final ReportActivity activity;
    private final ReportLoader reportLoader;
    private final BarChart chart;

    ChartDataListener(ReportActivity activity, ReportLoader reportLoader, final BarChart chart) {
        this.activity = activity;
        this.reportLoader = reportLoader;
        this.chart = chart;
    }

    @Override
    public void onLoad(boolean success, boolean offlineMode) {

        // This branch ignores success and offlineMode; with no stored file, nothing is drawn.
        if (MainActivity.firstLaunch && !MainActivity.reportsReady) {
            // Show the copy of the report stored on the device, if any
            boolean saved = new File(ReportService.reportDirectory + "/Report_" + activity.selectedReportId + ".ramn").exists();
            if (saved) {
                ReportService serviceReport = new ReportService();
                ArrayList<ChartData> data = serviceReport.loadReport(activity.selectedReportId);
                activity.showChart(reportLoader.report, data, chart);
            }
        } else if (success) {

            ArrayList<ChartData> data;
            if (offlineMode) {

                // One chart entry per column sum
                data = new ArrayList<ChartData>();
                // Each column sum becomes one chart entry holding a single value, so three sums
                // give three one-value entries.
                for (ColumnSum column : reportLoader.dataResult.columnSums) {
                    ChartData chartData = new ChartData();
                    chartData.values.add(new ReportValue(column.value));
                    data.add(chartData);
                }
                activity.showChart(reportLoader.report, data, chart);
            } else {
                data = AppHelper.buildRows(reportLoader.report, reportLoader.dataResult, null);
                activity.showChart(reportLoader.report, data, chart);
            }

            if (MainActivity.reportsReady) {
                // Saving happens only on the success path, so a failed load leaves the stored copy
                // as it was.
                ReportService.saveReport(activity.selectedReportId, data);
            }

        }
    }
}
