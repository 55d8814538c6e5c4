/*
 * Copies the hovered row's three parent IDs and display name from the filter adapter onto the
 * detail screen, as ParentSelectListener does but without opening the operation menu, so a later
 * action sees the hovered row.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.ListView.HoverRowListener;

class ParentSelectSilentListener implements HoverRowListener {
    final ReportDetailActivity activity;

    ParentSelectSilentListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHoverRow(int position) {

        activity.selectedParentId1 = activity.filterAdapter.getRow(position).parentId1;
        activity.selectedParentId2 = activity.filterAdapter.getRow(position).parentId2;
        activity.selectedParentId3 = activity.filterAdapter.getRow(position).parentId3;
        activity.parentName = activity.filterAdapter.getRowName(position);
    }
}
