package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.DialogButton;
import valnovan.com.dashboard.Tool.MessageDialog;
import valnovan.com.dashboard.data.ChartData;
import valnovan.com.dashboard.data.ColumnSelection;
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
        ReportLoadTask.filterListView.setLoading(true);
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
        ReportLoadTask.filterListView.setLoading(false);
        if (result.equals("OK")) {
            if (ReportLoadTask.pageOffset == 0) ReportLoadTask.filterAdapter.clear();
            for (ChartData item : ReportLoadTask.rows) {
                ReportLoadTask.filterAdapter.add(item);
                ReportLoadTask.filterAdapter.notifyDataSetChanged();
            }
            if (ReportLoadTask.reportDefinition.hasChart) {
                ReportLoadTask.refreshChartData();
            }

            // The list state is reset only for a fresh, unsorted load.
            if (ReportLoadTask.pageOffset == 0 && ReportLoadTask.sortExpression.length() == 0) {
                ReportLoadTask.filterListView.reset();
            }
            if (ReportLoadTask.pageOffset == 0) {
                for (ColumnSelection cl : ReportLoadTask.columnSelections) {
                    ReportLoadTask.filterListView.addTotal(cl.title, AppHelper.formatNumber(cl.total));
                }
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
