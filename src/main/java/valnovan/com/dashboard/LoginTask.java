/*
 * Checks a password for this device against the dashboard web service and, on success, stores it
 * with the customer. startLogin passes this object to LoginAsyncTask. That task shows the wait
 * dialog, runs doLogin in doInBackground, and then hands the listener, through notifyCallback,
 * whether doLogin returned "OK". The result field is shared with LoginAsyncTask so it can show the
 * service's failure messages.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ColumnInfo;
import valnovan.com.dashboard.report.DashboardWebService;
import valnovan.com.dashboard.report.ReportResult;

import android.app.Activity;

//---------------- به کمک این کلاس اطلاعات لازم برای ورود به سامانه بدست می آوریم

public class LoginTask {
    private ResultCallback listener;
    WaitDialog dialog;
    Activity activity;
    private String password;
    /**
     * Stays null if loading the customer throws before the service is called.
     */
    ReportResult result;

    public LoginTask(Activity activity, String password) {
        this.activity = activity;
        this.password = password;
        this.dialog = new WaitDialog(activity);
        this.dialog.setTitle("بررسی هویت");
    }

    final String doLogin() {
        String response = null;
        ColumnInfo settings = null;

        try {
            dialog.setMessage("در حال بررسی اطلاعات کاربر ...");
            settings = AppHelper.loadCustomer(activity);
            result = DashboardWebService.authenticateDevice(activity, settings.managerDeviceId, password);
            // Boolean.valueOf returns true only for the text "true", in any letter case, so any
            // other Logined value counts as a failed login.
            if (!result.success || !Boolean.valueOf(((org.ksoap2.serialization.SoapObject) result.documentElement.getProperty(0)).getProperty("Logined").toString())) {
                response = "NO";
                return response;
            }
        } catch (Exception exx) {
            response = "NO";
            return response;
        }
        // the login already succeeded, so a failed save still reports "OK"
        try {
            response = "OK";
            // The accepted password is saved with the customer.
            settings.password = this.password;
            AppHelper.saveCustomer(this.activity, settings);
        } catch (Exception exx) {
        }
        return response;
    }

    public void startLogin() {
        new LoginAsyncTask(this).execute("");
    }

    public void setCallback(ResultCallback callback) {
        this.listener = callback;
    }

    /**
     * With a null listener the outcome is dropped.
     */
    protected void notifyCallback(boolean status) {
        if (this.listener != null)
            this.listener.onResult(status);
    }
}
