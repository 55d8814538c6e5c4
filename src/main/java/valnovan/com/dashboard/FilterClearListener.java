/*
 * When filters are cleaned, clears the detail screen's search text, resets the finished flag and
 * reloads from position zero.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.ListView.CleanFilterListener;

class FilterClearListener implements CleanFilterListener {
    final ReportDetailActivity activity;

    FilterClearListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCleanFilter() {
        activity.searchValue = "";
        activity.isFinished = false;
        activity.startLoad(0);
    }
}
