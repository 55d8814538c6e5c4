package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ColumnInfo;

import android.content.Intent;

class LoginRedirectCallback implements StatusCallback {
	final ShowDialogClickListener parent;

	LoginRedirectCallback(ShowDialogClickListener outer) {
        this.parent = outer;
    }

    /**
     * Reloads the stored customer instead of holding a copy, then sets the step to 3. Later starts
     * from SplashScreen then reach FormLogin whenever ConfigStorage.exists() holds.
     */
    @Override
    public void onComplete(boolean success) {
        if (success) {
            ColumnInfo cust = AppHelper.loadCustomer(this.parent.activity);
            cust.registerStep = 3;
            cust.finalRegister = true;
            AppHelper.saveCustomer(this.parent.activity, cust);
            this.parent.activity.finish();
            Intent intent = new Intent(this.parent.activity.getApplicationContext(), FormLogin.class);
            this.parent.activity.startActivity(intent);
        }
    }

}
