/*
 * Closes the report detail screen on click by finishing the activity that owns it.
 */
package valnovan.com.dashboard;

import android.view.View;

class DetailCloseClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    DetailCloseClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
