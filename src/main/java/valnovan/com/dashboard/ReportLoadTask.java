/*
 * AsyncTask that fetches one page of report data through ReportDetailActivity.loadReportData,
 * showing the list's loading indicator meanwhile. On OK it appends activity.rows to the list
 * adapter, clearing the adapter first for the first page (pageOffset 0), refreshes the charts when
 * they are enabled and fills the sum row. On Error it shows the server messages. It reads and
 * writes the activity's fields directly, so loadReportData must fill rows and reportResult before
 * it returns.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.DialogButton;
import valnovan.com.dashboard.Tool.MessageDialog;
import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.grid.ColumnSelection;
import valnovan.com.dashboard.report.ReportMessage;

import android.os.AsyncTask;

class ReportLoadTask extends AsyncTask<String, Void, String> {

    final ReportDetailActivity activity;

    ReportLoadTask(ReportDetailActivity activity) {
        super();

        this.activity = activity;
    }
    @Override
    protected String doInBackground(String... params) {
        return activity.loadReportData();
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.filterListView.setLoadingVisible(true);
    }
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
    @Override
    protected void onPostExecute(String result) {
        activity.filterListView.setLoadingVisible(false);
        if (result.equals("OK")) {
            // A non-zero offset means a further page, so the earlier rows stay.
            if (activity.pageOffset == 0) activity.filterAdapter.clear();
            for (ChartData item : activity.rows) {
                activity.filterAdapter.add(item);
                activity.filterAdapter.notifyDataSetChanged();
            }
            if (activity.reportDefinition.chartsEnabled) {
                activity.refreshChartData();
            }

            // The scroll position resets only for a fresh load with no sort.
            if (activity.pageOffset == 0 && activity.sortExpression.length() == 0) {
                activity.filterListView.resetPosition();
            }
            if (activity.pageOffset == 0) {
                for (ColumnSelection cl : activity.columnSelections) {
                    // Sum cell 0 belongs to the highest column, so column index c sits at size - 1 - c.
                    activity.filterListView.setCellText(activity.reportDefinition.columns.size() - 1 - cl.columnIndex, AppHelper.formatNumber(cl.value));
                }
                // The sum row, hidden when the list is set up, shows once there are totals.
                activity.filterListView.setSumVisible(activity.columnSelections.size() != 0);
            }
            activity.isLoading = false;
        } else if (result.equals("Error")) {
            activity.isLoading = false;
            // Messages are joined one per line, e.g. messages a and b give a, newline, b, and
            // shown in one dialog; with no messages nothing is shown.
            if (!activity.reportResult.success && activity.reportResult.messages.size() != 0) {
                String message = "";
                for (ReportMessage m : activity.reportResult.messages) {
                    message += (message.length() == 0 ? "" : "\n") + m.message;
                }
                MessageDialog infoDialog = new MessageDialog(activity, "خطا در دریافت اطلاعات", message, DialogButton.OK);
                infoDialog.show();
            }
        }
    }

}
