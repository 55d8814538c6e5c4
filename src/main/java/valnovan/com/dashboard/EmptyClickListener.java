/*
 * Handles a click by doing nothing, leaving the detail screen unchanged.
 */
package valnovan.com.dashboard;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    EmptyClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
