/*
 * Handles a click by calling open on the report screen's reportAdapter, without refetching
 * anything itself.
 */
package valnovan.com.dashboard;

import android.view.View;

class ReportRefreshClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportRefreshClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.reportAdapter.open();
    }
}
