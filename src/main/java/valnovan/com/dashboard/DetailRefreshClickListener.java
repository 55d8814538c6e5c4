package valnovan.com.dashboard;

import android.view.View;

class DetailRefreshClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    DetailRefreshClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only opens reportMenuDialog, which is missing when no report menu was set; nothing is
        // refreshed by this click itself.
        if (activity.reportMenuDialog != null)
            activity.reportMenuDialog.open();
    }
}
