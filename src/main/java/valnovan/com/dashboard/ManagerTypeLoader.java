/*
 * Fetches the list of manager types from the dashboard web service and keeps each one as an ID and
 * name menu item. load starts a ManagerTypeLoadTask, which runs loadManagerTypes in the background
 * and then reports to the single listener. response and dialog are package-visible so that task
 * can show the dialog and read the failure message.
 */
package valnovan.com.dashboard;

import org.ksoap2.serialization.SoapObject;

import valnovan.com.dashboard.report.DashboardWebService;
import valnovan.com.dashboard.report.ReportResult;
import valnovan.com.dashboard.search.MenuItem;

import android.app.Activity;

import java.util.ArrayList;

public class ManagerTypeLoader {

    private StatusCallback listener;
    private ArrayList<MenuItem> managerTypes = new ArrayList<MenuItem>();
    ReportResult response = null;
    Activity activity;
    WaitDialog dialog;

    public ManagerTypeLoader(Activity a) {
        activity = a;
        dialog = new WaitDialog(a);
        dialog.setTitle("فراخوانی سمت کاربر");
    }

    /**
     * Returns "OK" after rebuilding the list, "NO" when the service reports failure, and "Error"
     * on any exception.
     */
    final String loadManagerTypes() {
        try {
            dialog.setMessage("در حال دریافت سمت های کاربر ...");
            response = DashboardWebService.listManagerTypes(activity);
            if (response.success) {
                // Clearing first means a repeated load replaces the list instead of appending to
                // it; if a row fails to parse, the list keeps the rows read before it.
                managerTypes.clear();

                for (int r = 0; r < response.documentElement.getPropertyCount(); r++) {
                    SoapObject row = (SoapObject) response.documentElement.getProperty(r);

                    String ManagerTypeID = row.getProperty("ManagerTypeID").toString();
                    String ManagerTypeName = row.getProperty("ManagerTypeName").toString();

                    managerTypes.add(new MenuItem(ManagerTypeID, ManagerTypeName));
                }

                return "OK";
            } else {
                return "NO";
            }
        } catch (Exception ex) {
            return "Error";
        }
    }

    public void load() {
        ManagerTypeLoadTask connectTask = new ManagerTypeLoadTask(this);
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

    public ArrayList<MenuItem> getManagerTypes() {
        return managerTypes;
    }
}
