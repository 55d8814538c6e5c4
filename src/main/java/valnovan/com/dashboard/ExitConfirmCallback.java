/*
 * Closes MainActivity when the confirm dialog answers Yes. Any other answer does nothing, so the
 * activity stays open.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.ConfirmCallback;
import valnovan.com.dashboard.Tool.ConfirmResult;

class ExitConfirmCallback implements ConfirmCallback {
	final MainActivity activity;

    ExitConfirmCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ConfirmResult result) {
        if (result == ConfirmResult.Yes) {
            this.activity.finish();
        }
    }

}
