package valnovan.com.dashboard;

import android.view.View;

class LineChartClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    LineChartClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The mode is switched before refreshView so the redraw reflects the line chart choice.
        activity.viewMode = ChartType.LineChart;
        activity.refreshView();
    }
}
