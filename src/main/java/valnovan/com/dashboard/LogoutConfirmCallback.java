/*
 * Handles the answer to MainActivity's confirm dialog. Yes closes the activity, Cancel closes it
 * and opens FormLogin, and any other answer leaves it open. The two checks are separate ifs, but a
 * single result can match only one of them.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.ConfirmCallback;
import valnovan.com.dashboard.Tool.ConfirmResult;

import android.content.Intent;

class LogoutConfirmCallback implements ConfirmCallback {
    final MainActivity activity;

    LogoutConfirmCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ConfirmResult confirmResult) {
        if (confirmResult == ConfirmResult.Yes) {
            this.activity.finish();
        }

        if (confirmResult == ConfirmResult.Cancel) {
            this.activity.finish();
            Intent formLogin = new Intent(this.activity.getApplicationContext(), FormLogin.class);
            this.activity.startActivity(formLogin);
        }
    }
}
