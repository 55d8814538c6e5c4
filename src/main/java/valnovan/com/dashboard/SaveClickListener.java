/*
 * Forwards every click on the attached view to the owning ChangePasswordDialog's submit and keeps
 * no state of its own.
 */
package valnovan.com.dashboard;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ChangePasswordDialog owner;

    SaveClickListener(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit();
    }
}
