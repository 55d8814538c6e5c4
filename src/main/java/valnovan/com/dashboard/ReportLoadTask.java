package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.DialogButton;
import valnovan.com.dashboard.Tool.MessageDialog;
import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.grid.ColumnSelection;
import valnovan.com.dashboard.report.ReportMessage;

import android.os.AsyncTask;

/**
 * Loads one page of report data for ReportDetailActivity. The work itself runs in loadReportData
 * on a background thread.
 */
class ReportLoadTask extends AsyncTask<String, Void, String> {

    final ReportDetailActivity ReportLoadTask;

    ReportLoadTask(ReportDetailActivity reportDetailActivity) {
        super();

        ReportLoadTask = reportDetailActivity;
    }
    @Override
    protected String doInBackground(String... params) {
        return ReportLoadTask.loadReportData();
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ReportLoadTask.filterListView.setLoadingVisible(true);
    }
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
    /**
     * Runs on the UI thread. Page offset 0 means a fresh load, so the adapter is cleared and
     * totals are added. Later pages only append rows.
     */
    @Override
    protected void onPostExecute(String result) {
        ReportLoadTask.filterListView.setLoadingVisible(false);
        if (result.equals("OK")) {
            if (ReportLoadTask.pageOffset == 0) ReportLoadTask.filterAdapter.clear();
            for (ChartData item : ReportLoadTask.rows) {
                ReportLoadTask.filterAdapter.add(item);
                ReportLoadTask.filterAdapter.notifyDataSetChanged();
            }
            if (ReportLoadTask.reportDefinition.chartsEnabled) {
                ReportLoadTask.refreshChartData();
            }

            // The list state is reset only for a fresh, unsorted load.
            if (ReportLoadTask.pageOffset == 0 && ReportLoadTask.sortExpression.length() == 0) {
                ReportLoadTask.filterListView.resetPosition();
            }
            if (ReportLoadTask.pageOffset == 0) {
                for (ColumnSelection cl : ReportLoadTask.columnSelections) {
                    // Sum cell 0 belongs to the highest column, so column index c sits at size - 1 - c.
                    ReportLoadTask.filterListView.setCellText(ReportLoadTask.reportDefinition.columns.size() - 1 - cl.columnIndex, AppHelper.formatNumber(cl.value));
                }
                // The sum row, hidden when the list is set up, shows once there are totals.
                ReportLoadTask.filterListView.setSumVisible(ReportLoadTask.columnSelections.size() != 0);
            }
            // A result other than "OK" or "Error" leaves isLoading unchanged.
            ReportLoadTask.isLoading = false;
        } else if (result.equals("Error")) {
            ReportLoadTask.isLoading = false;
            // Server messages are joined, one per line, into a single dialog.
            if (!ReportLoadTask.reportResult.success && ReportLoadTask.reportResult.messages.size() != 0) {
                String message = "";
                for (ReportMessage m : ReportLoadTask.reportResult.messages) {
                    message += (message.length() == 0 ? "" : "\n") + m.message;
                }
                MessageDialog infoDialog = new MessageDialog(ReportLoadTask, "خطا در دریافت اطلاعات", message, DialogButton.OK);
                infoDialog.show();
            }
        }
    }

}
