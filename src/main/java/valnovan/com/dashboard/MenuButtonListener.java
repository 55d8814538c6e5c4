package valnovan.com.dashboard;

import android.view.View;

class MenuButtonListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    MenuButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens or closes the menu through menuAdapter.toggle. Without a session there is no menu.
     */
    @Override
    public void onClick(View v) {
        if (this.activity.menuAdapter != null)
            this.activity.menuAdapter.toggle();
    }
}
