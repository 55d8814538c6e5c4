/*
 * Loads one report's definition and data for MainActivity's charts. The constructor immediately
 * passes this object to ListLoadTask. A listener registered through setListener receives success
 * and justSum via notifyListener, then reads the public report and dataResult fields.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.listener.ReportLoadListener;
import valnovan.com.dashboard.model.Column;
import valnovan.com.dashboard.model.Report;
import valnovan.com.dashboard.model.Tag;
import valnovan.com.dashboard.report.ReportResult;
import valnovan.com.dashboard.report.ReportService;

import android.app.Activity;

import java.util.ArrayList;

public class ReportLoader {
    private Activity activity;
    public Report report;
    /**
     * Starts with success false, so readers see a failed result until a fetch replaces it.
     */
    public ReportResult dataResult = new ReportResult();
    private ArrayList<Tag> groups =null;
    private ReportLoadListener listener;
    private String reportId;

    public ReportLoader(Activity activity, String reportId) {
        this.activity = activity;
        this.reportId = reportId;
        dataResult.success = false;
        startLoad();
    }

    /**
     * Returns "OK" or "NO". Any exception gives "NO".
     */
    final String loadReport() {
        String mode = "OK";

        try {
            // If findItem returns null, reading report.grouped throws, and the catch turns that
            // into "NO".
            report = ((ClassStaticDashboard) activity.getApplication()).getSession().categories.findItem(reportId);
            if (report.grouped) {
                // Grouped reports get one Tag per enabled column, built from its label.
                groups = new ArrayList<>();
                for (Column col : report.columns) {
                    if (!col.enabled)
                        continue;
                    groups.add(new Tag(col.label, col.label, 1));
                }
            }

            // Skipped on a first launch before reports are ready, in which case the chart
            // callbacks read the cached report file instead.
            if (!MainActivity.firstLaunch || MainActivity.reportsReady)
                dataResult = ReportService.fetchReport(activity, reportId, report.grouped ? 0 : 50,
                        report.grouped ? 0 : 1, report.getFilters(), null, groups);
        } catch (Exception exx) {
            mode = "NO";
        }
        return mode;
    }

    public void startLoad() {
        new ListLoadTask(this).execute("");
    }

    public void setListener(ReportLoadListener listener) {
        this.listener = listener;
    }

    protected void notifyListener(boolean success, boolean justSum) {
        if (this.listener != null)
            this.listener.onLoad(success, justSum);
    }

}
