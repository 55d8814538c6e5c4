/*
 * Reads the stored report configuration and installs it on the application object. load starts a
 * SettingsLoadTask, which calls loadSettings in the background and then tells the single listener
 * whether it worked.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.model.ConfigStorage;

import android.app.Activity;

public class SettingsLoader {

    private StatusCallback listener;
    private Activity activity;
    WaitDialog dialog;

    public SettingsLoader(Activity a) {
        activity = a;
        dialog = new WaitDialog(a);
        dialog.setTitle("بارگذاری فایل تنظیمات گزارش");
    }

    /**
     * Stores the loaded config on the application object, which must be a ClassStaticDashboard.
     */
    final String loadSettings() {
        // Any exception yields "NO", including a failed load or an application object of another
        // type; this loader never returns "Error".
        try {
            dialog.setMessage("در حال بارگذاری ...");
            ConfigStorage storageService = new ConfigStorage();
            ((ClassStaticDashboard) activity.getApplication()).setDataSource(storageService.load(activity.getApplicationContext()));
            return "OK";
        } catch (Exception ex) {
            return "NO";
        }
    }

    public void load() {
        SettingsLoadTask connectTask = new SettingsLoadTask(this);
        connectTask.execute("");
    }

    public void setListener(StatusCallback listener) {
        this.listener = listener;
    }

    protected void notifyListener(boolean result) {
        if (listener != null) {
            listener.onComplete(result);
        }
    }
}
