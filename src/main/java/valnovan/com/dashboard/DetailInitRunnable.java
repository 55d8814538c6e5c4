/*
 * When run, marks the detail screen's data as loaded and starts loading from position zero.
 */
package valnovan.com.dashboard;

class DetailInitRunnable implements Runnable {
    final ReportDetailActivity activity;

    DetailInitRunnable(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataLoaded = true;
        activity.startLoad(0);
    }
}
