/*
 * When run, asks the report screen to select its default report.
 */
package valnovan.com.dashboard;

class ReportRefreshRunnable implements Runnable {
    final ReportActivity activity;

    ReportRefreshRunnable(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectDefaultReport();
    }
}
