/*
 * Closes the report screen when the attached view is clicked, by finishing the activity.
 */
package valnovan.com.dashboard;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ReportActivity activity;

    CloseClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
