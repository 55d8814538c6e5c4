/*
 * Forwards a click on the first registration step to the form's showProgress method.
 */
package valnovan.com.dashboard;

import android.view.View;

class RegisterStep1ClickListener implements View.OnClickListener {
    final FormRegisterStep1 owner;

    RegisterStep1ClickListener(FormRegisterStep1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showProgress();
    }
}
