package valnovan.com.dashboard;

import android.view.View;

class DetailRefreshClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    DetailRefreshClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only opens reportMenuDialog; nothing is refreshed by this click itself.
        activity.reportMenuDialog.open();
    }
}
