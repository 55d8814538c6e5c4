/*
 * Click listener that shows a fixed message in a long Toast on each click, using the application
 * context.
 */
package valnovan.com.dashboard;

import android.view.View;
import android.widget.Toast;

class UnderConstructionClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    UnderConstructionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(this.activity.getApplicationContext(), "در دست ساخت", Toast.LENGTH_LONG).show();
    }

}
