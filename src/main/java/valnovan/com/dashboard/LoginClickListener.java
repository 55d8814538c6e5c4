/*
 * Handles a click by pointing the app at the selected branch server over HTTP, then starting the
 * owner's login.
 */
package valnovan.com.dashboard;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final FormLogin owner;

    LoginClickListener(FormLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The URL is built from selectedIp at click time, before login() is called.
        owner.app.setBranchServerUrl("http://"+ owner.selectedIp);
        owner.login();
    }
}
