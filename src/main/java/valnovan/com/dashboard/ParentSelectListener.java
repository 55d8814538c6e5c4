/*
 * When a row is selected, copies that row's three parent IDs and its display name from the filter
 * adapter onto the detail screen, then opens the operation menu. ReportDetailOpenListener later
 * passes these values on as intent extras.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.ListView.RowSelectListener;

class ParentSelectListener implements RowSelectListener {
    final ReportDetailActivity activity;

    ParentSelectListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRowSelected(int position) {

        activity.selectedParentId1 = activity.filterAdapter.getRow(position).parentId1;
        activity.selectedParentId2 = activity.filterAdapter.getRow(position).parentId2;
        activity.selectedParentId3 = activity.filterAdapter.getRow(position).parentId3;
        activity.parentName = activity.filterAdapter.getRowName(position);

        activity.showOperationMenu();
    }
}
