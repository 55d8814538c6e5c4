/*
 * start hands this object to a SettingsTask. downloadSettings fetches a SectionList for the stored
 * customer's manager device, posts a SavingMessageRunnable to the UI thread, then saves the list
 * with ConfigStorage. notifyListener passes the final status to whatever listener is set at that
 * moment, so setListener has to be called before the task completes.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ColumnInfo;
import valnovan.com.dashboard.model.ConfigStorage;
import valnovan.com.dashboard.model.SectionList;
import valnovan.com.dashboard.report.DashboardWebService;

import android.app.Activity;

/**
 * Downloads the settings from the server and saves them on the device.
 *
 */
public class SettingsDownloader {

    private Activity activity;
    private StatusCallback listener;
    /**
     * Package-private and built in the constructor with its title set once; downloadSettings only
     * changes its message.
     */
    WaitDialog waitDialog ;
    public SettingsDownloader(Activity activity) {
        this.activity = activity;
        waitDialog = new WaitDialog(activity);

        waitDialog.setTitle("دریافت تنظیمات");
    }

    /**
     * Runs on SettingsTask's background thread. Returns "OK" only when both the download and the
     * save finish; any exception gives "NO".
     */
    final String downloadSettings() {
        String status = "NO";
        try {
            waitDialog.setMessage("در حال دریافت تنظیمات ...");

            // Settings are requested for the ManagerDeviceID held in the stored customer record.
            SectionList sectionList = DashboardWebService.selectManagerDevice(activity, AppHelper.loadCustomer(activity).managerDeviceId);
            // Posted once the download returns; it runs later on the UI thread, possibly while the
            // save below is already under way.
            activity.runOnUiThread(new SavingMessageRunnable(this));

            ConfigStorage configStorage = new ConfigStorage();
            configStorage.save(activity.getApplicationContext(), sectionList);

            status = "OK";
        } catch (Exception e) {
        }
        return status;
    }


    public void start(){
        new SettingsTask(this).execute("");
    }

    /**
     * Read when the task completes; with no listener the result is dropped.
     */
    public void setListener(StatusCallback listener) {
        this.listener = listener;
    }

    protected void notifyListener(boolean status) {
        if(listener!=null)
            listener.onComplete(status);
    }
}
