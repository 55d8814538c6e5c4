/*
 * Submits the second registration step by calling the owning form's submitRegistration whenever
 * the attached view is clicked.
 */
package valnovan.com.dashboard;

import android.view.View;

class RegisterStep2ClickListener implements View.OnClickListener {
    final FormRegisterStep2 owner;

    RegisterStep2ClickListener(FormRegisterStep2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submitRegistration();
    }
}
