/*
 * Switches the detail screen to grid display on click by setting its view mode and then redrawing
 * it.
 */
package valnovan.com.dashboard;

import android.view.View;

class GridViewClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    GridViewClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewMode = ChartType.GridView;
        activity.refreshView();
    }
}
