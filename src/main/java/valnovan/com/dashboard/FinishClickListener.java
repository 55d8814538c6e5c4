/*
 * Click listener that closes its FormRegisterStep3 screen by calling finish on each click.
 */
package valnovan.com.dashboard;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final FormRegisterStep3 activity;

    FinishClickListener(FormRegisterStep3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
