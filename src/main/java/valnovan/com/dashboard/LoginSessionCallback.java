/*
 * After a successful login, opens the main screen if a fiscal year is set, or the third
 * registration step otherwise. A false result does nothing.
 */
package valnovan.com.dashboard;

class LoginSessionCallback implements ResultCallback {
    final FormLogin owner;

    LoginSessionCallback(FormLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            if(owner.app.getFiscalYear()!=null)
                owner.openMainActivity();
            else
                owner.openRegisterStep3();
        }
    }
}
