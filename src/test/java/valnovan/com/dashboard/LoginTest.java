/*
 * Drives the login screen against DashboardWebService as a device that has finished registration,
 * then checks where connecting and logging in lead. registeredDevice seeds the shared preferences
 * and fetches the device config once into a field. open() saves that config and rebuilds
 * FormLogin, so a test can edit the field and call open() again to change what the screen connects
 * to. connectAndLogin fixes the order the screen needs: connect, wait for the database spinner to
 * be enabled, and only then type the password and press login.
 */
package valnovan.com.dashboard;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import dashboardservice.DashboardService;
import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.model.ConfigStorage;
import valnovan.com.dashboard.model.SectionList;
import valnovan.com.dashboard.report.DashboardWebService;
import valnovan.com.dashboard.search.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServiceTestBase {
    FormLogin login;
    SectionList config;

    @Before
    public void registeredDevice() throws Exception {
        // CustomerID, ManagerDeviceID and RegisterStep 3 are the values RegisterTest expects step
        // 3 to leave, so the login screen can be built straight away.
        RegisterTest.prefs().edit().putString("CustomerID", "1").putString("ManagerDeviceID", "11").putInt("RegisterStep", 3).commit();
        // The FormAbout activity is built only to serve as a context for the request. The returned
        // config is kept so later tests can change it before reopening.
        config = DashboardWebService.selectManagerDevice(Robolectric.buildActivity(FormAbout.class).get(), "11");
        open();
    }

    void open() throws Exception {
        // Must run before the activity is built on the next line so the screen reads this config,
        // including any edit a test made to the field.
        new ConfigStorage().save(null, config);
        login = Robolectric.buildActivity(FormLogin.class).setup().get();
        Spinner branches = login.findViewById(R.id.cmb_CustomerBranch);
        // The branch adapter fills asynchronously. Two entries is what this device's config
        // yields, so waiting for that count means loading has finished.
        waitFor(() -> branches.getAdapter() != null && branches.getAdapter().getCount() == 2);
    }

    void connectAndLogin(String password) throws Exception {
        login.findViewById(R.id.btn_Connect).performClick();
        // Typing and pressing login before the spinner is enabled would race the connect request
        // that fills it.
        waitFor(() -> login.databaseSpinner.isEnabled());
        ((EditText) login.findViewById(R.id.txt_Password)).setText(password);
        login.findViewById(R.id.btn_Login).performClick();
    }

    @Test
    public void loginOpensMainWithChosenBranch() throws Exception {
        ((Spinner) login.findViewById(R.id.cmb_CustomerBranch)).setSelection(1);
        // Lets the spinner's selection settle on the main looper before connect reads the chosen
        // branch.
        ShadowLooper.idleMainLooper();
        connectAndLogin("1234");
        // After connecting on branch index 1, the database list holds three entries.
        assertEquals(3, login.databaseSpinner.getAdapter().getCount());
        assertEquals(MainActivity.class.getName(), RegisterTest.next(login).getComponent().getClassName());
        ClassStaticDashboard app = (ClassStaticDashboard) login.getApplication();
        // Branch index 1 leaves session title "2" and fiscal year "1401". Login also stores the
        // typed password in preferences.
        assertEquals("2", app.getSession().title);
        assertEquals("1401", app.getFiscalYear());
        assertEquals("1234", RegisterTest.prefs().getString("Password", ""));
    }

    @Test
    public void wrongPasswordAndUnreachableServerAreShown() throws Exception {
        connectAndLogin("0000");
        assertEquals("رمز عبور وارد شده صحیح نمی باشد.", RegisterTest.alertText());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The config's first option icon carries the address connect uses. Port 1 on the loopback
        // host gives a connection that cannot succeed.
        config.get(0).options.get(0).icon = "127.0.0.1:1";
        // Reopening is required because the edited config only reaches the screen through the save
        // inside open().
        open();
        login.findViewById(R.id.btn_Connect).performClick();
        // Only connect is pressed here, so the alert must be the network error and not a password
        // error.
        assertEquals("خطا در ارتباط با شبکه\nارتباط شبکه دستگاه را کنترل نمایید.", RegisterTest.alertText());
    }

    @Test
    public void companyNetworkLoginChecksSavedPassword() throws Exception {
        RegisterTest.prefs().edit().putString("Password", "1234").commit();
        ((Spinner) login.findViewById(R.id.cmb_TypeConnection)).setSelection(1);
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.btn_Connect).performClick();
        waitFor(() -> login.databaseSpinner.isEnabled());
        // With the service stopped after the databases arrive, the login can only succeed by
        // checking the Password preference saved above.
        DashboardService.stop();
        ((EditText) login.findViewById(R.id.txt_Password)).setText("1234");
        login.findViewById(R.id.btn_Login).performClick();
        assertEquals(MainActivity.class.getName(), RegisterTest.next(login).getComponent().getClassName());
        // This path uses the default branch selection, which gives session title "1".
        assertEquals("1", ((ClassStaticDashboard) login.getApplication()).getSession().title);
    }

    @Test
    public void changePasswordFromMenu() throws Exception {
        connectAndLogin("1234");
        // Waits for and consumes the intent that login starts before MainActivity is built
        // separately.
        RegisterTest.next(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMenu).performClick();
        // The popup's content view holds a group whose first child holds the menu ListView.
        ListView menu = (ListView) ((ViewGroup) ((ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (((MenuItem) menu.getAdapter().getItem(i)).code.equals("ChangePassword")) menu.performItemClick(null, i, i);
        Dialog d = ShadowDialog.getLatestDialog();
        // Each case is old password, new, confirmation and expected alert. The cases run in
        // validation order: wrong old password, new password under 3 characters, mismatch, then
        // success. Success must come last because the dialog closes on it.
        String[][] cases = {{"9999", "abcd", "abcd", "رمز عبور قبلی صحیح نمی باشد."}, {"1234", "ab", "ab", "رمز عبور جدید حداقل باید 3 کارکتر باشد."},
                {"1234", "abcd", "abce", "رمز عبور با تکرار رمز عبور یکسان نیست."}, {"1234", "abcd", "abcd", "رمز عبور با موفقیت تغییر یافت."}};
        for (String[] c : cases) {
            ((EditText) d.findViewById(R.id.txt_OldPassword)).setText(c[0]);
            ((EditText) d.findViewById(R.id.txt_Password)).setText(c[1]);
            ((EditText) d.findViewById(R.id.txt_ConfirmPassword)).setText(c[2]);
            d.findViewById(R.id.button_Save).performClick();
            assertEquals(c[3], RegisterTest.alertText());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // A successful change closes the dialog, saves the new password locally and makes the
        // server accept it for device 11.
        assertTrue(!d.isShowing());
        assertEquals("abcd", RegisterTest.prefs().getString("Password", ""));
        assertTrue(DashboardWebService.authenticateDevice(main, "11", "abcd").success);
    }
}
