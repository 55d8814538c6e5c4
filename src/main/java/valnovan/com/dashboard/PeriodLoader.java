/*
 * Fetches a list of periods through ReportService.getDatabases and keeps each one as a menu item
 * built from its SalMali and NamesalMali properties. load hands the work to a ConnectTask.
 * loadPeriods returns a status string, and notifyListener tells the single listener whether the
 * load worked.
 */
package valnovan.com.dashboard;

import org.ksoap2.serialization.SoapObject;

import valnovan.com.dashboard.report.ReportResult;
import valnovan.com.dashboard.report.ReportService;
import valnovan.com.dashboard.search.MenuItem;

import android.app.Activity;

import java.util.ArrayList;

public class PeriodLoader {

    private StatusCallback listener;
    private ArrayList<MenuItem> periods = new ArrayList<MenuItem>();
    ReportResult response = null;
    Activity activity;
    WaitDialog dialog;

    public PeriodLoader(Activity a) {
        activity = a;
        dialog = new WaitDialog(a);
        dialog.setTitle("فراخوانی دوره مالی");
    }

    /**
     * Returns "OK" after reading every row, "NO" when the service reports failure, and "Error" on
     * any exception, such as a missing property.
     */
    final String loadPeriods() {
        try {
            dialog.setMessage("در حال دریافت دوره های مالی شرکت ...");
            response = ReportService.getDatabases(activity);
            if (response.success) {

                for (int r = 0; r < response.documentElement.getPropertyCount(); r++) {
                    SoapObject row = (SoapObject) response.documentElement.getProperty(r);

                    String SalMali = row.getProperty("SalMali").toString();
                    // The key is read as NamesalMali with a lower-case s; the lookup by name needs
                    // the exact spelling the service returns.
                    String NameSalMali = row.getProperty("NamesalMali").toString();

                    periods.add(new MenuItem(SalMali, NameSalMali));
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
        ConnectTask connectTask = new ConnectTask(this);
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

    public ArrayList<MenuItem> getPeriods() {
        return periods;
    }
}
