/*
 * Applies the search dialog's choices to the detail screen. It stores the collected filter
 * parameters, clears the finished flag and restarts loading from position zero so the new filter
 * takes effect.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.SearchApplyListener;
import valnovan.com.dashboard.search.SearchDialog;

class DataLoadedListener implements SearchApplyListener {
    final ReportDetailActivity activity;
    private final SearchDialog searchDialog;

    DataLoadedListener(ReportDetailActivity activity, SearchDialog searchDialog) {
        this.activity = activity;
        this.searchDialog = searchDialog;
    }

    @Override
    public void onApply() {

        activity.filterParams = searchDialog.collectResults();
        activity.isFinished = false;
        activity.startLoad(0);
    }
}
