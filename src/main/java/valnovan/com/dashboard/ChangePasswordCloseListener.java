/*
 * Cancels the owner's dialog on click, reading owner.dialog at that moment rather than at
 * construction.
 */
package valnovan.com.dashboard;

import android.view.View;

class ChangePasswordCloseListener implements View.OnClickListener {
    final ChangePasswordDialog owner;

    ChangePasswordCloseListener(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.cancel();
    }
}
