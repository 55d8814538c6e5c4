/*
 * Holds the FormAbout it was built with and calls finish on it for every click, whichever view
 * sent it.
 */
package valnovan.com.dashboard;

import android.view.View;

/**
 * Finishes FormAbout on any click of the view it is attached to.
 */
class AboutCloseListener implements View.OnClickListener {

    final FormAbout activity;

    AboutCloseListener(FormAbout formAbout)
    {
        activity = formAbout;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
