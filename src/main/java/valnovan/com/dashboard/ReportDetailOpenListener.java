/*
 * Opens another report detail screen for the chosen report. It passes the report's ID, code and
 * title, along with the current screen's three selected parent IDs and parent name, as intent
 * extras. The current screen is not finished, so the new one opens on top of it.
 */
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
        intent.putExtra("ParentID1", activity.selectedParentId1);
        intent.putExtra("ParentID2", activity.selectedParentId2);
        intent.putExtra("ParentID3", activity.selectedParentId3);
        intent.putExtra("ParentName", activity.parentName);
        activity.startActivity(intent);
    }
}
