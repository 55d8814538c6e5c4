/*
 * Routes a chosen side-menu entry from MainActivity. onSelected switches on value: fixed command
 * names open settings, company info, password change, report update, login or about. Any other
 * value is stored as the report group id, resolved to a report menu through the data source, and
 * opened in ReportActivity.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.search.SelectionCallback;

import android.content.Intent;

class MenuActionHandler implements SelectionCallback {
    final MainActivity activity;

    MenuActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The fixed names are menu commands, and any other value is taken as a report group id. On first
     * launch Setting, ChangePassword, UpdateReport and ChangeFiscalYear do nothing, while the rest
     * still work.
     */
    @Override
    public void onSelected(String type, String value, String text) {
        switch (value) {
            case "Setting":
                // MainActivity is finished before FormSetting starts, so it is removed from the
                // back stack rather than left underneath.
                if (!MainActivity.firstLaunch) {
                    this.activity.finish();
                    Intent setting = new Intent(this.activity.getApplicationContext(),
                            FormSetting.class);
                    this.activity.startActivity(setting);
                }
                break;

            case "CompanyInfo":
                this.activity.openCompanyInfo();
                break;

            case "ChangePassword":
                if (!MainActivity.firstLaunch) {
                    this.activity.showChangePassword();
                }
                break;

            case "UpdateReport":
                if (!MainActivity.firstLaunch) {
                    this.activity.finish();
                    Intent intent = new Intent(this.activity.getApplicationContext(),
                            FormRegisterStep3.class);
                    // With Status "Update", UpdateViewRunnable shows reportsMessage instead of the
                    // activeMessage it uses for "Register".
                    intent.putExtra("Status", "Update");
                    this.activity.startActivity(intent);
                }
                break;

            case "ChangeFiscalYear":
                if (!MainActivity.firstLaunch) {
                    this.activity.finish();
                    // Reopens FormLogin in place of MainActivity, the same screen that
                    // LogoutConfirmCallback opens on Cancel.
                    Intent formLogin = new Intent(this.activity.getApplicationContext(),FormLogin.class);
                    this.activity.startActivity(formLogin);
                }
                break;

            case "About":
                this.activity.openAbout();
                break;

            default:
                // getApplication must return a ClassStaticDashboard, or this cast throws
                // ClassCastException.
                ClassStaticDashboard application = (ClassStaticDashboard) this.activity.getApplication();
                // The id must be set first, since findCategory receives getReportGroupId().
                // Unlike the commands above, MainActivity stays open.
                application.setReportGroupId(value);
                application.setReportMenu(application.getDataSource().findCategory(application.getBranchId(), application.getReportGroupId()));
                Intent intent = new Intent(this.activity.getApplicationContext(), ReportActivity.class);
                // ReportActivity receives the group id and the menu entry's text as the
                // ReportGroupID and ReportTitle extras.
                intent.putExtra("ReportGroupID", value);
                intent.putExtra("ReportTitle", text);
                this.activity.startActivity(intent);
                break;
        }
    }
}
