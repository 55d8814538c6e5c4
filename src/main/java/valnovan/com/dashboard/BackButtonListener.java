/*
 * Click listener that sends FormSetting back to the main screen by calling goToMain on each click.
 */
package valnovan.com.dashboard;

import android.view.View;

class BackButtonListener implements android.view.View.OnClickListener {
	final FormSetting activity;

    BackButtonListener(FormSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.goToMain();
    }

}
