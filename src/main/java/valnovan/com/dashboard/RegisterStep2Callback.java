/*
 * Completes registration step 2 once device registration reports success. The registrar's device
 * id is stored as managerDeviceId, the step is set to 2, the customer is saved, and
 * FormRegisterStep3 opens with Status "Register".
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ColumnInfo;

import android.content.Intent;

class RegisterStep2Callback implements StatusCallback {
	final FormRegisterStep2 activity;
    private final DeviceRegistrar registrar;
    private final ColumnInfo customer;

    RegisterStep2Callback(FormRegisterStep2 activity,
                          ColumnInfo customer, DeviceRegistrar registrar) {
        this.activity = activity;
        this.customer = customer;
        this.registrar = registrar;
    }

    @Override
    public void onComplete(boolean success) {
        // On failure nothing is saved and the current screen stays open.
        if (success) {
            customer.managerDeviceId = registrar.getDeviceId();
            // Saving step 2 makes SplashScreen.navigateNext open FormRegisterStep3 on later
            // starts.
            customer.registerStep = 2;
            AppHelper.saveCustomer(this.activity, customer);
            this.activity.finish();
            Intent intent = new Intent(this.activity.getApplicationContext(), FormRegisterStep3.class);
            intent.putExtra("Status", "Register");
            this.activity.startActivity(intent);
        }
    }
}
