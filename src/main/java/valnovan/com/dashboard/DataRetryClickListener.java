/*
 * Reopens the search dialog on click and does not reload anything itself; loading restarts only
 * when the dialog's choices are applied.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.SearchDialog;

import android.view.View;

class DataRetryClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;
    private final SearchDialog searchDialog;

    DataRetryClickListener(ReportDetailActivity activity, SearchDialog searchDialog) {
        this.activity = activity;
        this.searchDialog = searchDialog;
    }

    @Override
    public void onClick(View v) {
        searchDialog.show();
    }
}
