package valnovan.com.dashboard;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
    final ChangePasswordDialog owner;

    CloseClickListener3(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.cancel();
    }
}
