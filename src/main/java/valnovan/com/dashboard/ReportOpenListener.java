/*
 * Opens the report detail screen for the report chosen on the report list. It passes the report's
 * ID, code and title as the ReportID, ReportCode and ReportTitle extras; no parent values are
 * sent.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.SelectionCallback;

import android.content.Intent;

class ReportOpenListener implements SelectionCallback {
    final ReportActivity activity;

    ReportOpenListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String iD, String code, String name) {
        Intent intent = new Intent(activity.getApplicationContext(), ReportDetailActivity.class);
        intent.putExtra("ReportID", iD);
        intent.putExtra("ReportCode", code);
        intent.putExtra("ReportTitle", name);
        activity.startActivity(intent);
    }
}
