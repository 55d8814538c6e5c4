/*
 * Switches the detail screen to pie-chart display on click by setting its view mode and then
 * redrawing it.
 */
package valnovan.com.dashboard;

import android.view.View;

class PieChartClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    PieChartClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewMode = ChartType.PieChart;
        activity.refreshView();
    }
}
