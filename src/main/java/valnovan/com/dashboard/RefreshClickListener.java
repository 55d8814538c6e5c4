/*
 * Click listener that calls MainActivity.confirmExit on each click, which starts the exit
 * confirmation rather than any refresh.
 */
package valnovan.com.dashboard;

import android.view.View;

//------------- کلاس برای خروج

class RefreshClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;

    RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmExit();
    }

}
