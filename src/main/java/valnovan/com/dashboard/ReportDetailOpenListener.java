package valnovan.com.dashboard;

import valnovan.com.dashboard.search.SelectionCallback;

import android.content.Intent;

class ReportDetailOpenListener implements SelectionCallback {
    final ReportDetailActivity activity;

    ReportDetailOpenListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String iD, String code, String name) {
        Intent intent = new Intent(activity.getApplicationContext(), ReportDetailActivity.class);
        intent.putExtra("ReportID", iD);
        intent.putExtra("ReportCode", code);
        intent.putExtra("ReportTitle", name);
        // Carries the parent values last set by either parent select listener. This detail screen
        // stays open beneath the child report.
        intent.putExtra("ParentID1", activity.selectedOperation);
        intent.putExtra("ParentID2", activity.pendingRowKey);
        intent.putExtra("ParentID3", activity.filterKey);
        intent.putExtra("ParentName", activity.parentName);
        activity.startActivity(intent);
    }
}
