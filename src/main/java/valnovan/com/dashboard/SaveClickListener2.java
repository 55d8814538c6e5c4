package valnovan.com.dashboard;

import android.view.View;

class SaveClickListener2 implements View.OnClickListener {
    final ChangePasswordDialog owner;

    SaveClickListener2(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit();
    }
}
