/*
 * Cancels the owning change-password dialog's window whenever the attached view is clicked.
 */
package valnovan.com.dashboard;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ChangePasswordDialog owner;

    CancelClickListener(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.cancel();
    }
}
