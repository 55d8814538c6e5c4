/*
 * Tests the three-step device registration and provides helpers that the other tests share.
 * prefs() opens the preferences file the screens use, next() waits for an activity's next started
 * intent, and alertText() waits for a showing alert and returns its message. Each test seeds
 * RegisterStep and the IDs as the previous step would leave them, builds that step's activity, and
 * checks what it writes back and which screen it opens.
 */
package valnovan.com.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import dashboardservice.DashboardService;
import valnovan.com.dashboard.model.ConfigStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServiceTestBase {

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. The file name must match the one the screens use character for
        // character, or the tests would read a separate, empty file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("DashbordAminDevice", 0);
    }

    static Intent next(Activity a) throws InterruptedException {
        // A one-element array lets the lambda store its result. getNextStartedActivity removes the
        // intent from the queue, so the first non-null result is kept rather than polled again.
        Intent[] got = new Intent[1];
        waitFor(() -> got[0] != null || (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }

    static String alertText() throws InterruptedException {
        // Requires isShowing as well as non-null, because an alert dismissed in an earlier case
        // remains the latest one until a new alert appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void step1SavesCustomerAndOpensStep2() throws Exception {
        FormRegisterStep1 a = Robolectric.buildActivity(FormRegisterStep1.class).setup().get();
        ((EditText) a.findViewById(R.id.txt_CustomerCode)).setText("1001");
        a.findViewById(R.id.btn_Validate).performClick();
        // Customer code 1001 is accepted. It saves CustomerID "1" and moves RegisterStep to 1
        // before opening step 2.
        assertEquals(FormRegisterStep2.class.getName(), next(a).getComponent().getClassName());
        assertEquals("1", prefs().getString("CustomerID", ""));
        assertEquals(1, prefs().getInt("RegisterStep", 0));
    }

    @Test
    public void step1ShowsServerRefusal() throws Exception {
        FormRegisterStep1 a = Robolectric.buildActivity(FormRegisterStep1.class).setup().get();
        ((EditText) a.findViewById(R.id.txt_CustomerCode)).setText("9999");
        a.findViewById(R.id.btn_Validate).performClick();
        // Code 9999 is refused, so the step shows an alert instead of navigating.
        assertEquals("کد شرکت وارد شده معتبر نمی باشد.", alertText());
    }

    @Test
    public void step2ValidatesAndRegistersDevice() throws Exception {
        prefs().edit().putString("CustomerID", "1").putInt("RegisterStep", 1).commit();
        FormRegisterStep2 a = Robolectric.buildActivity(FormRegisterStep2.class).setup().get();
        Spinner types = a.findViewById(R.id.cmb_ManagerType);
        // The manager type adapter fills asynchronously with three entries. Selecting before that
        // would be overwritten or out of range.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.setSelection(1);
        ShadowLooper.idleMainLooper();
        // Each case is name, password, confirmation and expected alert, in the order the form
        // checks them: empty name, a two-letter name (must be longer than 2), missing password,
        // missing confirmation, then a mismatch.
        String[][] cases = {{"", "", "", "نام کاربری را درج نمایید."}, {"ab", "", "", "نام کاربری شما حداقل باید از 2 حرف بیشتر باشد."},
                {"علی", "", "", "رمز کاربری را درج نمایید."}, {"علی", "99", "", "تایید رمز کاربری را درج نمایید."},
                {"علی", "99", "98", "رمز کاربری با تایید رمز یکسان نیست."}};
        for (String[] c : cases) {
            type(a, c[0], c[1], c[2]);
            a.findViewById(R.id.btn_FinReg).performClick();
            assertEquals(c[3], alertText());
            // Dismissing lets the next alertText wait for a fresh alert instead of returning this
            // one.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        type(a, "علی", "99", "99");
        a.findViewById(R.id.btn_FinReg).performClick();
        // Valid input opens step 3 with Status "Register", saves ManagerDeviceID "22" and sets
        // RegisterStep to 2.
        Intent i = next(a);
        assertEquals(FormRegisterStep3.class.getName(), i.getComponent().getClassName());
        assertEquals("Register", i.getStringExtra("Status"));
        assertEquals("22", prefs().getString("ManagerDeviceID", ""));
        assertEquals(2, prefs().getInt("RegisterStep", 0));
    }

    /**
     * Sets all three fields every time, so values from a previous case never carry over.
     */
    static void type(Activity a, String name, String pass, String confirm) {
        ((EditText) a.findViewById(R.id.txt_FullName)).setText(name);
        ((EditText) a.findViewById(R.id.txt_Password)).setText(pass);
        ((EditText) a.findViewById(R.id.txt_ConfirmPassword)).setText(confirm);
    }

    @Test
    public void step3ActiveDeviceDownloadsConfigAndOpensLogin() throws Exception {
        prefs().edit().putString("CustomerID", "1").putString("ManagerDeviceID", "11").putInt("RegisterStep", 2).commit();
        FormRegisterStep3 a = Robolectric.buildActivity(FormRegisterStep3.class, new Intent().putExtra("Status", "Register")).setup().get();
        // The button is enabled once the registration status for device 11 has arrived. The label
        // then shows the activity's active message.
        waitFor(() -> a.checkRegisterStatus.isEnabled());
        assertEquals(a.activeMessage, ((TextView) a.findViewById(R.id.lbl_Message)).getText().toString());
        a.checkRegisterStatus.performClick();
        assertEquals(FormLogin.class.getName(), next(a).getComponent().getClassName());
        assertEquals(3, prefs().getInt("RegisterStep", 0));
        // Clicking downloads the config and saves it. Here it holds two entries, and the step is
        // advanced to 3 before the login screen opens.
        assertEquals(2, new ConfigStorage().load(a).size());

        // an update whose download fails keeps the saved config and stays on the screen
        FormRegisterStep3 update = Robolectric.buildActivity(FormRegisterStep3.class, new Intent().putExtra("Status", "Update")).setup().get();
        waitFor(() -> update.checkRegisterStatus.isEnabled());
        // Stopping the service after the button is enabled makes the update's download fail.
        DashboardService.stop();
        update.checkRegisterStatus.performClick();
        // The latest dialog right after the click is the wait dialog. Its closing marks the end of
        // the failed attempt.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        // No screen is opened and the saved config still has its two entries.
        assertNull(shadowOf(update).getNextStartedActivity());
        assertEquals(2, new ConfigStorage().load(a).size());
    }

    @Test
    public void step3InactiveDeviceKeepsButtonOff() throws Exception {
        prefs().edit().putString("CustomerID", "1").putString("ManagerDeviceID", "12").putInt("RegisterStep", 2).commit();
        FormRegisterStep3 a = Robolectric.buildActivity(FormRegisterStep3.class, new Intent().putExtra("Status", "Update")).setup().get();
        // With Status "Update" the button shows the update label, which is asserted before the
        // status check completes.
        assertEquals("به روز رسانی گزارشات", a.checkRegisterStatus.getText().toString());
        // For device 12 the label reaches the success message, yet the button stays disabled.
        waitFor(() -> a.successMessage.equals(((TextView) a.findViewById(R.id.lbl_Message)).getText().toString()));
        assertEquals(false, a.checkRegisterStatus.isEnabled());
    }
}
