/*
 * A click only toggles the search bar of the detail screen's filter list view, whatever the class
 * name suggests.
 */
package valnovan.com.dashboard;

import android.view.View;

class DetailExportClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    DetailExportClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterListView.toggleSearch();
    }
}
