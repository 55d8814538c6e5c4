/*
 * Replaces the current detail screen with one for the chosen report. It finishes this activity,
 * then starts a new one with the report's ID, code and title, so no parent values carry over.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.SelectionCallback;

import android.content.Intent;

class ReportReopenListener implements SelectionCallback {
    final ReportDetailActivity activity;

    ReportReopenListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String iD, String code, String name) {
        activity.finish();
        Intent intent = new Intent(activity.getApplicationContext(), ReportDetailActivity.class);
        intent.putExtra("ReportID", iD);
        intent.putExtra("ReportCode", code);
        intent.putExtra("ReportTitle", name);
        activity.startActivity(intent);
    }
}
