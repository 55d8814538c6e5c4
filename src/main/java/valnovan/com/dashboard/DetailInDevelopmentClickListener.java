/*
 * Shows a fixed Persian notice as a long toast on click, using the detail screen's application
 * context; nothing else happens.
 */
package valnovan.com.dashboard;

import android.view.View;
import android.widget.Toast;

class DetailInDevelopmentClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    DetailInDevelopmentClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.getApplicationContext(), "در دست ساخت", Toast.LENGTH_LONG).show();
    }
}
