/*
 * Registers the device with the dashboard web service and keeps the returned device ID. register
 * starts a DeviceRegisterTask, which calls registerDevice in the background and then notifies the
 * single listener. dialog and response are package-visible so that task can show the wait dialog
 * and read the server message.
 */
package valnovan.com.dashboard;

import org.ksoap2.serialization.SoapObject;

import valnovan.com.dashboard.Classes.DeviceRegistrationInfo;
import valnovan.com.dashboard.report.DashboardWebService;
import valnovan.com.dashboard.report.ReportResult;

import android.app.Activity;

public class DeviceRegistrar {

    private StatusCallback listener;
    ReportResult response = null;
    Activity activity;
    WaitDialog dialog;
    private DeviceRegistrationInfo device;

    public DeviceRegistrar(Activity a, DeviceRegistrationInfo di) {
        activity = a;
        device = di;
        dialog = new WaitDialog(a);
        dialog.setTitle("ثبت اطلاعات");
    }

    /**
     * Maps the outcome to a status string that the task checks: "OK" on a successful response,
     * "NO" when the service reports failure, and "Error" when any exception is thrown.
     */
    final String registerDevice() {
        try {
            dialog.setMessage("در حال ثبت اطلاعات کاربری داشبورد ...");
            response = DashboardWebService.regDevice(activity, device);
            if (response.success) {

                for (int r = 0; r < response.documentElement.getPropertyCount(); r++) {
                    SoapObject row = (SoapObject) response.documentElement.getProperty(0);
                    deviceId = row.getProperty("ManagerDeviceID").toString();
                }

                return "OK";
            } else {
                return "NO";
            }
        } catch (Exception ex) {
            return "Error";
        }
    }

    private String deviceId;

    public void register() {
        DeviceRegisterTask connectTask = new DeviceRegisterTask(this);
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

    public String getDeviceId() {
        return deviceId;
    }
}
