/*
 * Click listener whose onClick does nothing, so a view using it reacts to no click.
 */
package valnovan.com.dashboard;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;
	
	NoOpClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Do nothing !!
	}

}
