/*
 * A click only opens the detail screen's operation menu; no data is reloaded here, whatever the
 * class name suggests.
 */
package valnovan.com.dashboard;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    ReloadClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOperationMenu();
    }
}
