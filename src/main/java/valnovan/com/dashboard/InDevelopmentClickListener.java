/*
 * Shows a fixed Persian notice as a long toast on click, using the report screen's application
 * context; nothing else happens.
 */
package valnovan.com.dashboard;

import android.view.View;
import android.widget.Toast;

class InDevelopmentClickListener implements View.OnClickListener {
    final ReportActivity activity;

    InDevelopmentClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.getApplicationContext(), "در دست ساخت", Toast.LENGTH_LONG).show();
    }
}
