/*
 * Tests FormSetting's two spinners. The font scale pick is written to shared preferences, the
 * application object and the resources configuration, and Back opens MainActivity. The fiscal year
 * spinner lists eleven years ending with the current one, selects the stored year, and saves a new
 * pick. MainActivity.firstLaunch decides whether the year row is shown, so the @After hook resets
 * that static flag.
 */
package valnovan.com.dashboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import valnovan.com.DateHelper;
import valnovan.com.dashboard.search.MenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The year test turns firstLaunch off; resetting it keeps the font test, which relies on the
     * default, independent of test order.
     */
    @After
    public void reset() {
        MainActivity.firstLaunch = true;
    }

    /**
     * The preference file name must match the app's exactly, spelling included.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DashbordAminDevice", Activity.MODE_PRIVATE);
    }

    @Test
    public void fontScalePickIsSavedAndAppliedAndBackOpensDashboard() {
        FormSetting activity = Robolectric.buildActivity(FormSetting.class).setup().get();
        // With firstLaunch on, the row that holds the year spinner is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.LinearLayout_1).getVisibility());
        Spinner scale = activity.findViewById(R.id.cmb_FontScale);
        // Entry 3 of the scale list is 1.15.
        scale.setSelection(3);
        // The selection listener runs only when the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(1.15f, prefs().getFloat("FontScale", 0), 0);
        assertEquals(1.15f, activity.app.getFontScale(), 0);
        assertEquals(1.15f, activity.getResources().getConfiguration().fontScale, 0);

        // Back both finishes the screen and starts MainActivity.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fiscalYearSpinnerListsLastTenYearsAndSavesPick() {
        MainActivity.firstLaunch = false;
        int current = new DateHelper().getCurrentYear();
        // the stored year picks the entry, also when no earlier screen has put it in the app object
        prefs().edit().putInt("Year", current - 3).commit();
        FormSetting activity = Robolectric.buildActivity(FormSetting.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearLayout_1).getVisibility());
        Spinner year = activity.findViewById(R.id.cmb_Year);
        // Eleven entries: position p holds current - 10 + p, so position 0 is ten years back and
        // position 10 is the current year.
        assertEquals(11, year.getCount());
        assertEquals(String.valueOf(current - 10), ((MenuItem) year.getItemAtPosition(0)).value);
        assertEquals(String.valueOf(current), ((MenuItem) year.getItemAtPosition(10)).value);
        // The stored year current - 3 sits at position 10 - 3 = 7.
        assertEquals(7, year.getSelectedItemPosition());

        // Position 9 is current - 1; the pick is written to preferences and to the app object.
        year.setSelection(9);
        ShadowLooper.idleMainLooper();
        assertEquals(current - 1, prefs().getInt("Year", 0));
        assertEquals(current - 1, activity.app.getYear());
    }
}
