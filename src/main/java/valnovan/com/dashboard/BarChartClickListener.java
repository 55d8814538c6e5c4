/*
 * Switches the detail screen to bar-chart display on click by setting the activity's view mode and
 * then redrawing it.
 */
package valnovan.com.dashboard;

import android.view.View;

class BarChartClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    BarChartClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewMode = ChartType.BarChart;
        activity.refreshView();
    }
}
